/*
 * Opens the third-level page for pid 11 and waits until both lists are laid out. It checks three
 * tabs and the first tab's single course. Moving focus to the second tab must swap in that tab's
 * courses. Clicking the course starts the detail page with id 1201.
 */
package com.zenvotia.milaqi.ui.third;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.coursedetail.MCourseDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MThirdPageTest extends AppTestBase {

    private static String title(RecyclerView list, int position) {
        // Returns null while the row isn't laid out, so a waitUntil condition can keep polling
        // instead of throwing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void tabsShowTheirCoursesAndCourseClickOpensCoursePage() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MThirdPage.class)
                .putExtra("pid", 11).putExtra("isTenant", 0).putExtra("categoryPath", "课程体系>入门").putExtra("uiType", 4);
        MThirdPage page = Robolectric.buildActivity(MThirdPage.class, intent).setup().get();
        RecyclerView tabs = page.mTabRecyclerView;
        RecyclerView courses = page.mCourseRecyclerView;
        // Both lists load on their own, so the wait covers the course title and the second tab row
        // together.
        waitUntil(() -> "入门课程".equals(title(courses, 0)) && tabs.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, tabs.getAdapter().getItemCount());
        assertEquals("提高", ((TextView) tabs.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertEquals(1, courses.getAdapter().getItemCount());

        // 另一个标签获焦：显示它的课程
        tabs.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        // Focus alone, with no click, is what switches the course list.
        waitUntil(() -> "进阶课程".equals(title(courses, 0)));
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        MCourseDetailActivity course = launch(nextStarted());
        assertEquals(1201, field(course, "id"));
    }
}
