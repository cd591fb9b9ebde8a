/*
 * Drives navigation through real pages. Course 201's pager hands its picture URLs to the
 * full-screen picture page. The main menu's labelled cells either start their pages with the
 * expected extras or, for the first two cells, start nothing.
 */
package com.zenvotia.milaqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.coursedetail.MCourseDetailActivity;
import com.zenvotia.milaqi.ui.main.MainActivity;
import com.zenvotia.milaqi.ui.operation.MOperationtActivity;
import com.zenvotia.milaqi.ui.piclist.MFullScreenPicPage;
import com.zenvotia.milaqi.ui.web.MWebViewPage;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RoutingTest extends AppTestBase {

    @Test
    public void coursePicturePageDeliversPathsThroughJsonService() throws Exception {
        // login stores the user so that course requests carry its token.
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCourseDetailActivity.class).putExtra("id", 201);
        MCourseDetailActivity course = Robolectric.buildActivity(MCourseDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) field(course, "mViewPager");
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        // Moving to page 1 makes the pager build that page's neighbours too, so more than one
        // child appears.
        pager.setCurrentItem(1);
        waitUntil(() -> pager.getChildCount() > 1);
        MFullScreenPicPage pics = null;
        // Clicks each child until one starts an activity, then launches that page from the
        // recorded Intent.
        for (int i = 0; i < pager.getChildCount() && pics == null; i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) pics = launch(next);
        }
        assertEquals(Arrays.asList(apiUrl() + "/pics/pic_a.png", apiUrl() + "/pics/pic_b.png", apiUrl() + "/pics/page.png"), field(pics, "picList"));
    }

    @Test
    public void routeMenuShowsWordedCellsThatOpenTheirRoutesAndPathsWithoutPageStartNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 加载中图片在内容之后加入，盖在格子上
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(1).getVisibility());
        // Cells and expected labels are paired by index, so both arrays must keep the same order
        // and length.
        int[] cells = {R.id.left_cell_1, R.id.left_cell_2, R.id.left_cell_3, R.id.left_cell_4, R.id.left_cell_5, R.id.left_cell_6, R.id.left_cell_11};
        String[] words = {"课程体系", "收藏", "浏览记录", "运营", "网页", "交互视频", "课程详情"};
        for (int i = 0; i < cells.length; i++) {
            TextView cell = main.findViewById(cells[i]);
            assertTrue(cell.isShown());
            assertEquals(words[i], cell.getText().toString());
        }
        main.findViewById(R.id.left_cell_1).performClick();
        main.findViewById(R.id.left_cell_2).performClick();
        // A null here covers both clicks, since neither left anything in the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        main.findViewById(R.id.left_cell_4).performClick();
        assertEquals(MOperationtActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.left_cell_5).performClick();
        // The web page is launched from the queued Intent so that its url field can be read.
        MWebViewPage web = launch(nextStarted());
        assertEquals("http://www.baidu.com", field(web, "url"));
    }
}
