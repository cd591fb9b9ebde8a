/*
 * Drives the splash page through its storage permission request. answer() builds the page and
 * replies as the system would. With permission, the page copies the intro video from assets into
 * Downloads unless something is already there, plays it, and after the end opens login, or home
 * when a user is saved. Other tests cover a path that can't be played or copied, where the page
 * still moves on, and a refused permission, where it toasts and stays.
 */
package com.zenvotia.milaqi.ui.splash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.ui.home.MHomePage;
import com.zenvotia.milaqi.ui.login.MLoginActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MSplashPageTest extends AppTestBase {

    /**
     * The file the page copies into. Tests that assert on it expect it absent at start.
     */
    private final File video = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/FinalVideo_2.mp4");

    /** 启动闪屏，像系统一样回答它的权限请求 */
    private static MSplashPage answer(boolean allow) {
        MSplashPage page = Robolectric.buildActivity(MSplashPage.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        // Robolectric records the permission dialog as a started activity. It is consumed here so
        // later nextStarted calls see only the page's own navigation.
        nextStarted(); // 系统的权限对话框
        // One result per requested permission, all granted or all denied.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted app-wide before the callback, so the page's own permission checks pass and a
        // later page built in the same test finds the grant.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return page;
    }

    /** 播放替身的片长 15 s：14 s 时还在闪屏，播完才走 */
    private static void playToEnd(MSplashPage page) throws Exception {
        // A duration above 0 shows the player has prepared. Then 14 s and another 1.5 s bracket
        // the 15 s end.
        waitUntil(() -> page.mAliyunVodPlayerView.getDuration() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(page.isFinishing());
    }

    @Test
    public void copiesIntroVideoPlaysItThenOpensLogin() throws Exception {
        assertFalse(video.exists());
        MSplashPage page = answer(true);
        playToEnd(page);
        byte[] copied = Files.readAllBytes(video.toPath());
        // One spare byte: if the asset were longer than the copy, read could return more than
        // copied.length.
        byte[] asset = new byte[copied.length + 1];
        try (InputStream in = page.getAssets().open("FinalVideo_2.mp4")) {
            assertEquals(copied.length, in.read(asset));
        }
        assertArrayEquals(Arrays.copyOf(asset, copied.length), copied);
        assertEquals(MLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void playsVideoAlreadyInDownloadsThenOpensHomeForSavedUser() throws Exception {
        login();
        video.getParentFile().mkdirs();
        // Three bytes that must survive, showing an existing file is played and not overwritten.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        playToEnd(answer(true));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(video.toPath()));
        assertEquals(MHomePage.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void videoThatCannotPlayOrBeCopiedStillMovesOn() throws Exception {
        // 下载目录里同名的是个目录：视频放不了
        assertTrue(video.mkdirs());
        // The path is a directory, so the video can't play. The page must still start login.
        answer(true);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Removes both the directory and Downloads itself so Downloads can be recreated as a plain
        // file.
        assertTrue(video.delete() && video.getParentFile().delete());

        // 下载目录是个文件：复制失败
        Files.write(video.getParentFile().toPath(), new byte[0]);
        // No answer() call here: the grant from earlier in this test still holds.
        MSplashPage page = Robolectric.buildActivity(MSplashPage.class).setup().get(); // 权限已给
        waitUntil(() -> page.isFinishing());
        // A failed copy shows the error toast and then moves on to login.
        assertEquals("发生错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedStorageToastsAndStays() throws Exception {
        MSplashPage page = answer(false);
        assertEquals("您已拒绝本地存储权限", ShadowToast.getTextOfLatestToast());
        // Twenty seconds is more than a full 15 s play, yet nothing is copied and no page is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(video.exists());
        assertFalse(page.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
