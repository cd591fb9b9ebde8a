/*
 * Sets up process-wide state once: stores the application context statically, turns on router logs
 * and debug mode in debug builds, then initialises the router and the device helper.
 */
package com.zenvotia.milaqi;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.utils.DeviceUtil;

public class MApplication extends Application {

    public static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before any initialiser runs, so code they trigger can already read sContext.
        sContext = this;
        // 调试模式下打开 ARouter 的日志和调试模式，必须在 init 之前
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        DeviceUtil.init(this);
    }
}
