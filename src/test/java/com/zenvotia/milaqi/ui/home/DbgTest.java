package com.zenvotia.milaqi.ui.home;
import android.app.Dialog;
import android.view.KeyEvent;
import com.zenvotia.milaqi.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
public class DbgTest extends AppTestBase {
    @Test public void t() throws Exception {
        MHomePage home = Robolectric.buildActivity(MHomePage.class).setup().get();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DBG attached=" + d.getWindow().getDecorView().isAttachedToWindow() + " state=" + d.getWindow().getDecorView().getKeyDispatcherState()
          + " cancelable=" + org.robolectric.Shadows.shadowOf(d).isCancelable());
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        System.out.println("DBG down=" + d.dispatchKeyEvent(down) + " tracking=" + down.isTracking());
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        System.out.println("DBG up=" + d.dispatchKeyEvent(up) + " tracking=" + up.isTracking() + " showing=" + d.isShowing());
    }
}
