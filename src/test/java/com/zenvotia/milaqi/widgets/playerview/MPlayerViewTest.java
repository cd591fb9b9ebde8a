/*
 * Drives an MPlayerView inside a Robolectric activity through start, pause and stop, and checks
 * that the play icon and the spinner switch visibility at each step, including after queued
 * main-looper work runs.
 */
package com.zenvotia.milaqi.widgets.playerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.zenvotia.milaqi.AppTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MPlayerViewTest extends AppTestBase {

    /**
     * Compares the play icon's and the progress bar's visibility with the expected View constants,
     * in that order.
     */
    private static void ui(MPlayerView view, int play, int loading) {
        assertEquals(play, view.mIvPlay.getVisibility());
        assertEquals(loading, view.mProgressBar.getVisibility());
    }

    @Test
    public void startPauseStopShowAndHidePlayIconAndSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPlayerView view = new MPlayerView(activity);
        activity.setContentView(view);
        view.initPlayer();

        view.start();
        ui(view, View.GONE, View.VISIBLE);
        // Runs the main-looper tasks due now, so work posted to the main thread is delivered
        // before the next check.
        shadowOf(Looper.getMainLooper()).idle();
        ui(view, View.GONE, View.GONE);
        view.pause();
        ui(view, View.VISIBLE, View.GONE);

        // 还在准备时停下：之后不会再有第一帧把播放图标藏起来
        view.start();
        ui(view, View.GONE, View.VISIBLE);
        view.stop();
        // Moves the paused main-looper clock forward one second and runs every task due in that
        // time, so delayed work also runs before the icon check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ui(view, View.VISIBLE, View.GONE);
    }
}
