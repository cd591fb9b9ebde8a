package com.zenvotia.milaqi.ui.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

public class MFullScreenPlayerPageTest extends AppTestBase {

    /** 页面的水印和控制栏动画一直在走；不暂停帧时 Robolectric 每帧把时钟推进 15 ms，setup() 里就会走完 30 s，视频提前播完 */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private static MFullScreenPlayerPage open(String vid) {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MFullScreenPlayerPage.class).putExtra("vid", vid);
        return Robolectric.buildActivity(MFullScreenPlayerPage.class, intent).setup().get();
    }

    private static void key(MFullScreenPlayerPage page, int action, int code, int repeat) {
        page.dispatchKeyEvent(new KeyEvent(0, 0, action, code, repeat));
    }

    private static void ok(MFullScreenPlayerPage page) {
        key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        key(page, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0);
    }

    private static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int icon(MFullScreenPlayerPage page) {
        return shadowOf(page.mIvPlay.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsPausesResumesSeeksAndReplays() throws Exception {
        MFullScreenPlayerPage page = open("v1001");
        waitUntil(() -> page.mIvPlay.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.icon_player_pasue, icon(page));
        play(2000);
        assertEquals(2000, page.currentPosition);
        assertEquals(13, page.mNumberProgressBar.getProgress());

        ok(page);
        assertEquals(R.drawable.icon_player_play, icon(page));
        play(2000);
        assertEquals(2000, page.currentPosition);
        ok(page);
        assertEquals(R.drawable.icon_player_pasue, icon(page));
        play(1000);
        assertEquals(3000, page.currentPosition);

        // 按住右键三次（重复），松开才跳：3 s + 3 × 3 s
        for (int i = 0; i < 3; i++) key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, i);
        assertEquals(80, page.mNumberProgressBar.getProgress());
        play(1000);
        assertEquals(3000, page.currentPosition);
        key(page, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        play(500);
        assertEquals(12500, page.currentPosition);
        assertEquals(R.drawable.icon_player_pasue, icon(page));

        play(3000);
        assertEquals(15000, page.currentPosition);
        assertEquals(R.drawable.icon_player_play, icon(page));
        ok(page);
        play(1000);
        assertEquals(1000, page.currentPosition);
        assertEquals(R.drawable.icon_player_pasue, icon(page));
    }

    @Test
    public void unknownVideoPlaysNothingAndKeysDoNothing() throws Exception {
        MFullScreenPlayerPage page = open("v9999");
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        ok(page);
        for (int i = 0; i < 2; i++) key(page, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, i);
        key(page, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        play(3000);
        assertEquals(View.INVISIBLE, page.mIvPlay.getVisibility());
        assertEquals(View.VISIBLE, page.mPbLoading.getVisibility());
        assertEquals(0, page.mNumberProgressBar.getProgress());
        assertEquals(0, page.currentPosition);
    }
}
