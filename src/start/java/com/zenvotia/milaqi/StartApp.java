/*
 * One Robolectric test drives the launch loop below; show only logs a page, save captures one, and
 * the shared mShot counter orders the captures.
 */
package com.zenvotia.milaqi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zenvotia.milaqi.stubs.api.ApiServer;
import com.zenvotia.milaqi.ui.splash.MSplashPage;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * 启动示例（宿主的部分）：在 Robolectric 中从启动页开始运行应用，像用户和 Android 那样。
 * 启动 API 替身服务并把 milaqi.api.base 指向它；打开启动页；允许存储权限；运行主线程；
 * 应用每启动一个页面就启动它；打印当前页面，并把到达的每个页面截图保存到 target/screens/；
 * 停在第一个等待用户操作的页面。运行：mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartApp {

    /**
     * Counts the screenshots taken so far; save increments it before use, so the first file name
     * starts with 01 and the tenth with 10.
     */
    private int mShot;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("milaqi.api.base", server.baseUrl());
        // 电视用遥控器操作，不在触摸模式
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Activity current = show(Robolectric.buildActivity(MSplashPage.class).setup().get());

        // Only the splash page's last request is answered: every permission it asked for is
        // granted and reported back with a matching array of PERMISSION_GRANTED results.
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        // 模拟时间 30 秒内没有新页面启动，当前页面就在等待用户
        for (int quiet = 0; quiet < 300; quiet++) {
            // Each pass moves the main looper 100 ms of simulated time, so 300 quiet passes make
            // the wait. The real 20 ms sleep lets threads outside the simulated clock deliver
            // their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // 没有组件的 Intent 是系统界面（如权限请求），不是应用的页面
            if (next != null && next.getComponent() != null) {
                // The page being left is captured before the next one is built, so every page
                // reached gets one screenshot.
                save(current);
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = show(Robolectric.buildActivity(cls, next).setup().get());
                // Resetting the counter restarts the full quiet wait for each new page.
                quiet = 0;
            }
        }
        save(current);
        System.out.println("waiting for the user on: " + current.getClass().getSimpleName());
        server.stop();
    }

    private Activity show(Activity activity) {
        System.out.println("showing: " + activity.getClass().getSimpleName());
        return activity;
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so the decor view must already be laid
        // out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++mShot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file);
    }
}
