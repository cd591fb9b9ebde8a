/*
 * Single helper that turns a Java string into Base64 text; a null argument throws
 * NullPointerException.
 */
package com.zenvotia.milaqi.utils;

import android.util.Base64;

import java.nio.charset.Charset;

public class Base64Utils {

    // UTF-8 文本转 base64，不换行
    public static String encodeToString(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
