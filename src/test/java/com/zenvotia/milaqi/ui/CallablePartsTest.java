package com.zenvotia.milaqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.Presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.constant.MKeyListener;
import com.zenvotia.milaqi.ui.coursedetail.adapter.MCourseContentPresenter;
import com.zenvotia.milaqi.utils.DateUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * J14：其它代码可调用的部分按原样工作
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
        assertTrue(listener.onKey(null, KeyEvent.KEYCODE_DPAD_CENTER, null));
        assertTrue(listener.onKey(null, KeyEvent.KEYCODE_BUTTON_B, null));
        assertFalse(listener.onKey(null, KeyEvent.KEYCODE_DPAD_LEFT, null));
        assertEquals("enter back ", keys.toString());

        assertEquals("1.5h", DateUtil.formatDuration(5400));
        assertEquals("0.0h", DateUtil.formatDuration(0));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] focused = new Object[1];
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
        List<MCourse.ImagesBean> pages = new Gson().fromJson(
                "[{\"imagePath\":\"" + apiUrl() + "/pics/page.png\",\"type\":1}]",
                new TypeToken<List<MCourse.ImagesBean>>() {}.getType());
        presenter.onBindViewHolder(holder, pages.get(0));
        holder.view.getOnFocusChangeListener().onFocusChange(holder.view, true);
        assertSame(pages.get(0), focused[0]);
    }
}
