/*
 * Shows a long toast through the application Context.
 */
package com.zenvotia.milaqi.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.zenvotia.milaqi.MApplication;

public class ToastUtil {

    public static void showToastLong(String msg) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast toast = Toast.makeText(MApplication.sContext, msg, Toast.LENGTH_LONG);
        toast.show();
    }

}
