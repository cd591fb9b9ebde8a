/*
 * Turns key-down presses into two hooks: any of five confirm keys calls onEnter, and back or
 * gamepad B calls onBack. Subclasses override these hooks, and their return value becomes the
 * listener's result.
 */
package com.zenvotia.milaqi.ui.constant;

import android.view.KeyEvent;
import android.view.View;

public class MKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 一次按键只在按下时响应，抬起不再触发
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Returning false for key-up and repeat-style actions leaves those events to other
            // handlers.
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                keyCode == KeyEvent.KEYCODE_ENTER ||
                keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ||
                keyCode == KeyEvent.KEYCODE_BUTTON_SELECT ||
                keyCode == KeyEvent.KEYCODE_BUTTON_A
                ) {
            return onEnter();
        } else if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_BUTTON_B)
            return onBack();
        // Keys outside both groups are never consumed.
        return false;
    }

    /**
     * Default does nothing and returns false; an override returns true to consume the key.
     */
    public boolean onEnter(){
        return false;
    }

    public boolean onBack(){
        return false;
    }
}
