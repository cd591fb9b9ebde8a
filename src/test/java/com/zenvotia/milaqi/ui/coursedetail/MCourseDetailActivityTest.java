/*
 * Opens the course detail page for course 201 or for an unknown id and checks how its menu, pager,
 * hint icons and loading image relate. Focusing a menu row turns the pager, and the picture or
 * video hint follows the page's type. Clicking a video page starts the player with its vid, and an
 * unknown course leaves an empty pager with loading still shown.
 */
package com.zenvotia.milaqi.ui.coursedetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.ui.player.MFullScreenPlayerPage;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MCourseDetailActivityTest extends AppTestBase {

    private static MCourseDetailActivity start(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCourseDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(MCourseDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the visibility of child 1 of the content frame, which is the loading image.
     */
    private static int loading(MCourseDetailActivity page) {
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(1).getVisibility();
    }

    private static void assertHints(MCourseDetailActivity page, int pic, int video) {
        assertEquals(pic, page.mIvPicShow.getVisibility());
        assertEquals(video, page.mIvVideoShow.getVisibility());
    }

    @Test
    public void menusMovePagerHintsFollowTypeAndVideoPageOpensPlayer() throws Exception {
        login();
        MCourseDetailActivity page = start(201);
        ViewPager pager = page.mViewPager;
        RecyclerView menu = page.mRecyclerViewMenu;
        // Polls until menu row 1 has a view holder; the counts below are checked only after that.
        waitUntil(() -> menu.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, menu.getAdapter().getItemCount());
        assertEquals("视频讲解", ((TextView) menu.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertEquals(View.GONE, loading(page));
        assertHints(page, View.GONE, View.GONE);

        // 菜单获焦：翻到该菜单的第一页（视频页）
        menu.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        assertEquals(2, pager.getCurrentItem());
        assertHints(page, View.GONE, View.VISIBLE);
        // 布局后点击当前页（页按位置横排，宽为 pager 宽）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Only the child at currentItem times the pager width is clicked; with item 2 and
            // width W, that is the child whose left is 2W.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) child.performClick();
        }
        Intent player = nextStarted();
        assertEquals(MFullScreenPlayerPage.class.getName(), player.getComponent().getClassName());
        // Expects the vid that the stub data gives for course 201.
        assertEquals("v1001", player.getStringExtra("vid"));

        pager.setCurrentItem(1);
        assertHints(page, View.VISIBLE, View.GONE);
    }

    @Test
    public void unknownCourseKeepsLoading() throws Exception {
        login();
        // 请求在调用处同步完成，结果随主线程消息送达
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            // With the io scheduler replaced by trampoline, io work runs inline on the subscribing
            // thread, so one idle is enough to handle the unknown-course result.
            MCourseDetailActivity page = start(999);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, page.mViewPager.getAdapter().getCount());
            assertEquals(View.VISIBLE, loading(page));
        } finally {
            // Reset in finally so later tests get the normal io scheduler even when an assertion
            // fails.
            RxJavaPlugins.reset();
        }
    }
}
