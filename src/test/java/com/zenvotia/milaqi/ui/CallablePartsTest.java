/*
 * Calls shared pieces directly and checks their observable results: key handling in MKeyListener,
 * DateUtil's duration text and clock listeners, the course content presenter's size and focus
 * callback, SubscriberWithError disposal, and PicLoadTask on a failed load.
 */
package com.zenvotia.milaqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.Presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadTask;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadTaskOnlyNotifyCallback;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.constant.MKeyListener;
import com.zenvotia.milaqi.ui.coursedetail.adapter.MCourseContentPresenter;
import com.zenvotia.milaqi.utils.DateUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 其它代码可调用的部分按原样工作
 */
public class CallablePartsTest extends AppTestBase {

    @Test
    public void keyListenerPresenterAndDurationWorkAsCalled() {
        final StringBuilder keys = new StringBuilder();
        MKeyListener listener = new MKeyListener() {
            @Override
            public boolean onEnter() {
                keys.append("enter ");
                return true;
            }

            @Override
            public boolean onBack() {
                keys.append("back ");
                return true;
            }
        };
        // 一次按键：按下与抬起各一次，只响应一次
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BUTTON_B, KeyEvent.KEYCODE_DPAD_LEFT}) {
            // A down event is handled only for the center and B keys, which run onEnter and
            // onBack; left falls through. Up events always return false and run no callback, so
            // each key is logged at most once.
            assertEquals(code != KeyEvent.KEYCODE_DPAD_LEFT, listener.onKey(null, code, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
            assertFalse(listener.onKey(null, code, new KeyEvent(KeyEvent.ACTION_UP, code)));
        }
        assertEquals("enter back ", keys.toString());

        // 5400 gives 1.5 and 0 gives 0.0, which is consistent with a division by 3600 shown to one
        // decimal place.
        assertEquals("1.5h", DateUtil.formatDuration(5400));
        assertEquals("0.0h", DateUtil.formatDuration(0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] focused = new Object[1];
        // The override captures the item that the presenter hands to onFocusChange.
        MCourseContentPresenter presenter = new MCourseContentPresenter(activity) {
            @Override
            public void onFocusChange(View v, boolean hasFocus, Object item) {
                focused[0] = item;
            }
        };
        Presenter.ViewHolder holder = presenter.onCreateViewHolder(new FrameLayout(activity));
        // 全屏大小：960x540dp，xhdpi
        assertEquals(1920, holder.view.getLayoutParams().width);
        assertEquals(1080, holder.view.getLayoutParams().height);
        // Gson builds a single image bean that points at the stub server's page.png.
        List<MCourse.ImagesBean> pages = new Gson().fromJson(
                "[{\"imagePath\":\"" + apiUrl() + "/pics/page.png\",\"type\":1}]",
                new TypeToken<List<MCourse.ImagesBean>>() {}.getType());
        presenter.onBindViewHolder(holder, pages.get(0));
        // Calls the presenter's focus listener directly, so no real focus traversal is needed.
        holder.view.getOnFocusChangeListener().onFocusChange(holder.view, true);
        assertSame(pages.get(0), focused[0]);
    }

    @Test
    public void clockListenerMayUnregisterItselfInItsTick() throws Exception {
        // Forces DateUtil's static sLoopStart flag back to false, because static state survives
        // from earlier tests in the same class loader.
        Field loop = DateUtil.class.getDeclaredField("sLoopStart");
        loop.setAccessible(true);
        loop.set(null, false);
        final int[] ticks = new int[1];
        // Two listeners each unregister themselves inside their own callback. A count of exactly 2
        // after two simulated seconds shows that removing a listener during the tick neither
        // throws, nor skips the other listener, nor calls either one twice.
        for (int i = 0; i < 2; i++) {
            DateUtil.registTimeChangeListener(new DateUtil.OnTimeChangeListener() {
                @Override
                public void onTimeChangeListener(long time) {
                    ticks[0]++;
                    DateUtil.unregistTimeChangeListener(this);
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, ticks[0]);
    }

    @Test
    public void disposedSubscriberCancelsItsSource() {
        PublishSubject<String> source = PublishSubject.create();
        final StringBuilder got = new StringBuilder();
        SubscriberWithError<String> subscriber = new SubscriberWithError<String>() {
            @Override
            public void onNextExt(String s) {
                got.append(s);
            }
        };
        source.subscribe(subscriber);
        source.onNext("a");
        // After dispose, hasObservers is false, which shows the subscription to the subject was
        // cut, so "b" never reaches onNextExt.
        subscriber.dispose();
        assertTrue(subscriber.isDisposed());
        assertFalse(source.hasObservers());
        source.onNext("b");
        assertEquals("a", got.toString());
    }

    @Test
    public void notifyOnlyPicTaskWaitsForTheLoadAndSkipsAFailedOne() throws Exception {
        final int[] notified = new int[1];
        PicLoadTaskOnlyNotifyCallback callback = new PicLoadTaskOnlyNotifyCallback() {
            @Override
            public void picLoadTaskOnlyNotifyCallback() {
                notified[0]++;
            }
        };
        // 载入在工作线程上同步进行
        Thread load = new Thread(new PicLoadTask(apiUrl() + "/pics/missing.png", callback));
        // join waits at most 10 s. Idling the main looper afterwards runs any notification the
        // task posted, and none is expected for the missing picture.
        load.start();
        load.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notified[0]);
    }
}
