/*
 * Static helpers: a user counts as logged in when UserInfoUtils holds user info, and openLogin
 * routes to the login screen in a new task that clears the existing back stack.
 */
package com.zenvotia.milaqi.ui.login;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.utils.UserInfoUtils;

public class LoginUtil {

    public static boolean isLogin(){
        return UserInfoUtils.hasUserInfo();
    }

    public static void openLogin(){
        ARouter.getInstance()
                .build(RouterPath.LOGIN)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }
}
