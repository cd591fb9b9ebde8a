/*
 * Caches the logged-in UserInfo in memory and persists it as JSON in a SharedPreferences file
 * through SPUtils. Saving updates both the cache and the stored JSON, and clear empties both.
 * Reads fill the cache from storage on first use.
 */
package com.zenvotia.milaqi.utils;

import com.google.gson.Gson;
import com.zenvotia.milaqi.MApplication;
import com.zenvotia.milaqi.ui.bean.UserInfo;

public class UserInfoUtils {

    public static UserInfo getUserInfo() {
        if (null == sUserInfo) {
            SPUtils spUtils = new SPUtils(MApplication.sContext, SP_USERINFO);
            // When nothing is stored, the default "" is passed to Gson, which yields null. The
            // cache then stays null, and storage is read again on the next call.
            sUserInfo = new Gson().fromJson(spUtils.getString(KEY_USERINFO, ""), UserInfo.class);
        }
        return sUserInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
        SPUtils spUtils = new SPUtils(MApplication.sContext, SP_USERINFO);
        // The cache and storage are updated together. Passing null caches null and stores Gson's
        // JSON for null.
        spUtils.putString(KEY_USERINFO, new Gson().toJson(userInfo));
    }

    public static boolean hasUserInfo() {
        // A non-null cache answers true right away. Otherwise storage is consulted, and the answer
        // is true only if a stored user could be parsed.
        if (null == sUserInfo) {
            sUserInfo = getUserInfo();
            return null != sUserInfo;
        }
        return true;
    }

    public static void clear() {
        sUserInfo = null;
        SPUtils spUtils = new SPUtils(MApplication.sContext, SP_USERINFO);
        spUtils.remove(KEY_USERINFO);
    }

    private static UserInfo sUserInfo;
    private static final String KEY_USERINFO = "userinfo";
    private static final String SP_USERINFO = "sp_userinfo";
}
