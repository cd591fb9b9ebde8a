/*
 * Builds and shows a TV-style exit dialog with two buttons, "quit app" and "quit account". It is
 * sized from the screen width and driven by remote-control focus and OK keys. Focus listeners
 * restyle each button as focus moves. The key listener finishes the activity, first clearing
 * stored user info when the account button is chosen. hide dismisses the dialog and drops the
 * reference, so isShowing turns false and the next show builds a new dialog.
 */
package com.zenvotia.milaqi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.utils.UserInfoUtils;

/**
 * 首页退出dialog
 */
public class HomePageQuiteDialog {


    private Dialog mDialog;
    private boolean mCanQuite;

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void show(final Activity activity) {
        // Width is 450/960 of the screen and height keeps a 450:125 ratio, using integer division.
        // For example, a 1920 screen gives 900 by 250.
        int dialogWidth = DisplayUtil.getScreenWidth(activity) * 450 / 960;
        int dialogHeight = dialogWidth * 125 / 450;

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_homepage_quite, null);
        // Resizes the layout's first child, not the root, so the root can fill the dialog and keep
        // the panel centered at the computed size.
        View childRelativeLayout = viewGroup.getChildAt(0);
        ViewGroup.LayoutParams layoutParams = childRelativeLayout.getLayoutParams();
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        childRelativeLayout.setLayoutParams(layoutParams);

        mDialog = new Dialog(activity, R.style.CustomerDialog);
        mDialog.setContentView(viewGroup, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        final TextView quiteApp = mDialog.findViewById(R.id.tv_quite_app);
        final TextView quiteAccount = mDialog.findViewById(R.id.tv_quite_account);


        // The starting styles are set by hand to match the initial focus on "quit app", because
        // the listeners only react to later focus changes.
        quiteApp.requestFocus();
        quiteAccount.clearFocus();
        quiteApp.setBackgroundResource(R.drawable.shape_home_quite_choiced);
        quiteApp.setTextColor(activity.getResources().getColor(R.color.color_withe));
        quiteAccount.setBackgroundResource(R.drawable.shape_home_quite_unchoiced);
        quiteAccount.setTextColor(activity.getResources().getColor(R.color.color_666666));


        quiteApp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                quiteApp.setBackgroundResource(hasFocus ? R.drawable.shape_home_quite_choiced : R.drawable.shape_home_quite_unchoiced);
                quiteApp.setTextColor(activity.getResources().getColor(hasFocus ? R.color.color_withe : R.color.color_666666));
            }
        });

        quiteAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                quiteAccount.setBackgroundResource(hasFocus ? R.drawable.shape_home_quite_choiced : R.drawable.shape_home_quite_unchoiced);
                quiteAccount.setTextColor(activity.getResources().getColor(hasFocus ? R.color.color_withe : R.color.color_666666));
            }
        });
        mDialog.show();
        // Window attributes are changed after show, once the dialog window is set up, to make it
        // transparent and full-screen.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        WindowManager.LayoutParams windowParams = mDialog.getWindow().getAttributes();
        windowParams.windowAnimations = R.style.default_style;
        mDialog.getWindow().setAttributes(windowParams);

        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER/*获取点击事件keycode为23,而真正遥控器OK键是keycode的66*/) {
                    // Acting only on key-up lets the matching key-down pass through unconsumed.
                    // Only key-up on these two keys returns true.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (quiteApp.isFocused()) {
                            activity.finish();
                        } else if (quiteAccount.isFocused()) {

                            // Stored user info is cleared before finishing, which sets the account
                            // option apart from a plain exit.
                            UserInfoUtils.clear();

                            activity.finish();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

    }

    public void hide() {
        // Clearing mDialog makes isShowing return false and makes hide safe to call twice.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }


}
