package com.zenvotia.milaqi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCourseDetailActivity.class).putExtra("id", 201);
        MCourseDetailActivity course = Robolectric.buildActivity(MCourseDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) field(course, "mViewPager");
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(1);
        waitUntil(() -> pager.getChildCount() > 1);
        MFullScreenPicPage pics = null;
        for (int i = 0; i < pager.getChildCount() && pics == null; i++) {
            pager.getChildAt(i).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) pics = launch(next);
        }
        assertEquals(Arrays.asList(apiUrl() + "/pics/pic_a.png", apiUrl() + "/pics/pic_b.png", apiUrl() + "/pics/page.png"), field(pics, "picList"));
    }

    @Test
    public void routeMenuCellsOpenTheirRoutesAndPathsWithoutPageStartNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.left_cell_1).performClick();
        main.findViewById(R.id.left_cell_2).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        main.findViewById(R.id.left_cell_4).performClick();
        assertEquals(MOperationtActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.left_cell_5).performClick();
        MWebViewPage web = launch(nextStarted());
        assertEquals("http://www.baidu.com", field(web, "url"));
    }
}
