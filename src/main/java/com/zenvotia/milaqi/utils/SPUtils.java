/*
 * Wraps one named, app-private SharedPreferences file with string get, put and remove.
 */
package com.zenvotia.milaqi.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class SPUtils {
    private SharedPreferences mSp;

    public SPUtils(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a following getString sees them, while
        // the write to disk happens in the background.
        mSp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }
}
