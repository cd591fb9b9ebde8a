/*
 * setUpApp starts the stub server once and clears the user before each test, and resetRouter tears
 * ARouter down after it. The static helpers let subclasses read fields by reflection, poll the
 * main looper and launch the next queued page.
 */
package com.zenvotia.milaqi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.stubs.api.ApiServer;
import com.zenvotia.milaqi.utils.UserInfoUtils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 测试公共部分：API 替身服务（本机端口）、ARouter 复位、等待主线程与 io 线程、按 Android 的方式启动下一个页面
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public abstract class AppTestBase {

    public static final String USER = "13800000000";
    /**
     * Started by the first test and reused by the later ones while this class stays loaded; it is
     * never stopped here.
     */
    private static ApiServer sServer;

    @Before
    public void setUpApp() throws Exception {
        if (sServer == null) {
            sServer = ApiServer.start(0);
            System.setProperty("milaqi.api.base", sServer.baseUrl());
        }
        // Clearing the user before each test means every test begins logged out unless it calls
        // login.
        UserInfoUtils.clear();
        // 电视用遥控器操作，不在触摸模式
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @After
    public void resetRouter() {
        ARouter.getInstance().destroy();
    }

    public static String apiUrl() {
        // Throws NullPointerException before the first setUpApp, since sServer is still null.
        return sServer.baseUrl();
    }

    /** 替身服务回答所用的数据（测试可临时改动，用完还原） */
    public static JsonObject apiData() throws Exception {
        // Returns the server's own object rather than a copy, so edits change later answers until
        // they are restored.
        return (JsonObject) field(sServer, "data");
    }

    /** 运行主线程消息并等待，直到条件成立（最多 10 秒） */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle, so a condition that is already true returns
        // without running the looper. Otherwise each pass idles the looper and then sleeps 10 ms
        // so background threads can progress.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** 用替身服务登录并保存用户，之后的接口带上 token */
    public static void login() {
        UserInfoUtils.saveUserInfo(Api.getMApiImp().login(USER, "123456").blockingFirst().result);
    }

    /** 读页面的包内字段（如 ARouter 注入的参数） */
    public static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** 应用启动的下一个页面的 Intent */
    public static Intent nextStarted() {
        // Robolectric removes the Intent from its queue as it returns it, so each started page can
        // be taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** 像 Android 一样启动这个 Intent 指向的页面 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
