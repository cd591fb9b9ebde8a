/*
 * Exercises the full-screen video page through D-pad key events. Frames are paused before each
 * test, so the clock moves only through play() and frames(), in steps of at most 16 ms. The tests
 * compare currentPosition, the play/pause icon and the progress bar against elapsed time for a
 * 15000 ms video. They cover pause and resume, a held key that seeks on release, replay after the
 * end, seek keys pressed before preparation ends, and an unknown video id.
 */
package com.zenvotia.milaqi.ui.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

public class MFullScreenPlayerPageTest extends AppTestBase {

    /** 水印（一趟 30 s）和控制栏在做动画：Robolectric 默认每帧把时钟推进 15 ms，setup() 里的 idle 就推过 30 s，15 s 的视频在按键前已播完。暂停帧后时钟只由 play() 推进 */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Logs in first, since the page's request needs a saved user.
     */
    private static MFullScreenPlayerPage open(String vid) {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFullScreenPlayerPage.class).putExtra("vid", vid);
        return Robolectric.buildActivity(MFullScreenPlayerPage.class, intent).setup().get();
    }

    private static void key(MFullScreenPlayerPage page, int action, int code, int repeat) {
        // Down and event times are 0. Only action, key code and repeat count vary, and a repeat
        // above 0 marks an auto-repeated down of a held key.
        page.dispatchKeyEvent(new KeyEvent(0, 0, action, code, repeat));
    }

    private static void ok(MFullScreenPlayerPage page) {
        // A full press is down then up, so handlers bound to either half see a complete click.
        key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        key(page, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0);
    }

    /** 帧暂停时，帧只在时钟推进时才跑：按帧推进，主线程消息才不被 ViewRootImpl 的同步屏障压住 */
    private static void play(long ms) {
        // Steps never overshoot. For ms = 40 the loop idles 16, 16, then 8 ms, exactly 40 in
        // total.
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
    }

    private static void frames(Callable<Boolean> condition) throws Exception {
        // Each poll first advances one frame, so conditions that depend on time can become true.
        // With frames paused, plain waiting would never move the clock.
        waitUntil(() -> {
            play(16);
            return condition.call();
        });
    }

    private static int icon(MFullScreenPlayerPage page) {
        // The resource id the drawable was created from tells the play icon from the pause icon.
        return shadowOf(page.mIvPlay.getDrawable()).getCreatedFromResId();
    }

    /** 位置在 500 ms 一次的进度回调里更新；等待逐帧推进，容差一帧多 */
    private static void at(long ms, MFullScreenPlayerPage page) {
        assertEquals(ms, page.currentPosition, 20);
    }

    @Test
    public void playsPausesResumesSeeksAndReplays() throws Exception {
        MFullScreenPlayerPage page = open("v1001");
        frames(() -> page.currentPosition > 0);
        // While playing, the button shows the pause icon (the resource name is spelled as it
        // stands).
        assertEquals(R.drawable.icon_player_pasue, icon(page));
        long p = page.currentPosition;
        play(2000);
        at(p + 2000, page);
        // Progress is the rounded percentage of 15000 ms. At position 3000 it would be 20.
        assertEquals(Math.round(page.currentPosition * 100f / 15000), page.mNumberProgressBar.getProgress());
        assertEquals(100, page.mNumberProgressBar.getSecondaryProgress());

        // First OK pauses. Position must then stay exactly put through 2 s of clock.
        ok(page);
        assertEquals(R.drawable.icon_player_play, icon(page));
        p = page.currentPosition;
        play(2000);
        assertEquals(p, page.currentPosition);
        ok(page);
        assertEquals(R.drawable.icon_player_pasue, icon(page));
        play(1000);
        at(p + 1000, page);

        // 按住右键（按下三次，后两次是重复），松开才跳：3 × 3 s
        long target = page.currentPosition + 9000;
        // Downs with repeat counts 0, 1 and 2 move the bar to the target at once. From position
        // 4000 the target is 13000 and the bar shows 13000 * 100 / 15000 = 86 under integer
        // division.
        for (int i = 0; i < 3; i++) key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, i);
        assertEquals(target * 100 / 15000, page.mNumberProgressBar.getProgress());
        play(1000);
        // Playback goes on from the old position while the key is held: target - 9000 + 1000 =
        // target - 8000.
        at(target - 8000, page);
        key(page, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        play(600);
        // Release performs the seek. With updates every 500 ms, 600 ms of play reports exactly
        // target + 500.
        assertEquals(target + 500, page.currentPosition);
        assertEquals(R.drawable.icon_player_pasue, icon(page));

        // 播完停下，OK 从头再播
        play(15000 - target);
        // Position stops at 15000 and the icon goes back to play.
        assertEquals(15000, page.currentPosition);
        assertEquals(R.drawable.icon_player_play, icon(page));
        ok(page);
        // After replay the position must be strictly between 0 and 15000, which shows playback
        // restarted.
        frames(() -> page.currentPosition > 0 && page.currentPosition < 15000);
        assertEquals(R.drawable.icon_player_pasue, icon(page));
    }

    @Test
    public void seekKeysWhileStillPreparingLeaveTheBarAtZero() throws Exception {
        login();
        // 凭证答复先扣住，页面建好后再放行
        CountDownLatch answer = new CountDownLatch(1);
        // Each io task runs on its own new thread that blocks on the latch, so the server reply
        // can't be handled until the page is built.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> new Thread(() -> {
            try {
                answer.await();
            } catch (InterruptedException e) {
                // An interrupted thread returns without running its task.
                return;
            }
            task.run();
        }).start()));
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFullScreenPlayerPage.class).putExtra("vid", "v1001");
            MFullScreenPlayerPage page = Robolectric.buildActivity(MFullScreenPlayerPage.class, intent).setup().get();
            // Releases every held io task now that setup() has finished.
            answer.countDown();
            // 答复一到，状态已是播放、片长还是 0：在准备完成之前按左、右键
            boolean[] pressed = new boolean[1];
            Handler main = new Handler(Looper.getMainLooper());
            // Re-posts itself on the main looper until the page reports status 0 with duration 0,
            // then presses left and right once inside that window.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (page.playerStatus == 0 /* PLAYER_START */ && page.mAliyunVodPlayerView.getDuration() == 0) {
                        key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0);
                        key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
                        pressed[0] = true;
                    } else {
                        main.post(this);
                    }
                }
            });
            // Frames move the clock so the posted runnable keeps running until it has pressed.
            frames(() -> pressed[0]);
            // Seek keys pressed while the duration is 0 must leave the bar at 0.
            assertEquals(0, page.mNumberProgressBar.getProgress());
        } finally {
            // This class has no @After reset, so the io hook is cleared here even when the test
            // fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void unknownVideoPlaysNothingAndKeysDoNothing() throws Exception {
        MFullScreenPlayerPage page = open("v9999");
        // Gives the server about one wall-clock second to answer, advancing frames meanwhile.
        long answered = System.currentTimeMillis() + 1000;
        frames(() -> System.currentTimeMillis() > answered);
        ok(page);
        // Two downs, the second a repeat, then a release.
        for (int i = 0; i < 2; i++) key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, i);
        key(page, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        play(3000);
        // With nothing to play, the play button stays hidden, loading stays visible and neither
        // bar nor position moves.
        assertEquals(View.INVISIBLE, page.mIvPlay.getVisibility());
        assertEquals(View.VISIBLE, page.mPbLoading.getVisibility());
        assertEquals(0, page.mNumberProgressBar.getProgress());
        assertEquals(0, page.currentPosition);
    }
}
