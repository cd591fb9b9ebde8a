/*
 * Checks TV focus behaviour across pages. Focus is moved with focusSearch and requestFocus, the
 * main looper is idled for animations, and assertions read view scale, border visibility and
 * position, routed intents and pager indices. Covered are the login page border, home and
 * second-page tiles that scroll a banner and route on OK, the home clock, FocusBorder on menu and
 * grid cells, picture paging that wraps, and MPicListView's focus listener.
 */
package com.zenvotia.milaqi.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.ui.TestActivity;
import com.zenvotia.milaqi.ui.home.MHomePage;
import com.zenvotia.milaqi.ui.third.MThirdPage;
import com.zenvotia.milaqi.utils.DateUtil;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;
import com.zenvotia.milaqi.widgets.focus.FocusBorder;
import com.zenvotia.milaqi.widgets.pics.MPicListView;
import com.zenvotia.milaqi.widgets.pics.adapter.PicInfo;
import com.zenvotia.milaqi.widgets.tv.widget.BorderView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TvWidgetsTest extends AppTestBase {

    @Test
    public void loginFocusScalesRowAndBorderFollows() throws Exception {
        ARouter.getInstance().build("/login/loginIndex").navigation();
        Activity login = launch(nextStarted());
        ViewGroup main = (ViewGroup) field(login, "mMain");
        // The focus border is taken to be the last child of mMain.
        BorderView border = (BorderView) main.getChildAt(main.getChildCount() - 1);
        View phone = (View) field(login, "mEtPhone"), pwd = (View) field(login, "mEtPwd");
        phone.focusSearch(View.FOCUS_DOWN).requestFocus();
        // 300 ms lets the scale and border move finish before reading them.
        idle(300);
        assertEquals(pwd, focus(login));
        // Focus on the password field scales its row container to 1.05, and moving on returns it
        // to 1.
        assertEquals(1.05f, ((View) field(login, "mLlPwd")).getScaleX(), 0.001f);
        assertBorderOver(main, border, pwd);
        pwd.focusSearch(View.FOCUS_DOWN).requestFocus();
        idle(300);
        View button = (View) field(login, "mFlLogin");
        assertEquals(button, focus(login));
        assertEquals(1f, ((View) field(login, "mLlPwd")).getScaleX(), 0.001f);
        assertEquals(1.05f, button.getScaleY(), 0.001f);
        assertBorderOver(main, border, button);
    }

    private static void assertBorderOver(ViewGroup main, View border, View target) {
        // The target's bounds are mapped into main's coordinates. The border's rect, with x and y
        // truncated to int, must match exactly.
        Rect r = new Rect(0, 0, target.getWidth(), target.getHeight());
        main.offsetDescendantRectToMyCoords(target, r);
        assertEquals(View.VISIBLE, border.getVisibility());
        assertEquals(r, new Rect((int) border.getX(), (int) border.getY(),
                (int) border.getX() + border.getWidth(), (int) border.getY() + border.getHeight()));
    }

    @Test
    public void homeTileFocusMovesBannerOkRoutesAndClockShowsTime() throws Exception {
        // 主线程消息在测试之间被清掉，时钟轮询需重新开始
        Field loop = DateUtil.class.getDeclaredField("sLoopStart");
        loop.setAccessible(true);
        // Reflection clears the private static flag. Left true from an earlier test, the clock
        // would never start polling again.
        loop.set(null, false);
        login();
        MHomePage home = Robolectric.buildActivity(MHomePage.class).setup().get();
        Intent next = focusSecondTileAndPressOk(home);
        assertEquals(MThirdPage.class.getName(), next.getComponent().getClassName());
        // The home page's second tile routes to the third-level page with pid 2.
        assertEquals(2, next.getIntExtra("pid", 0));
        idle(1000);
        String shown = ((TextView) home.findViewById(R.id.tv_time)).getText().toString();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        // Either the current or the previous second is accepted, because a tick can fall between
        // the label update and this read.
        assertTrue(shown, Arrays.asList(format.format(now), format.format(now - 1000)).contains(shown));
    }

    @Test
    public void secondPageTileFocusMovesBannerAndOkRoutes() throws Exception {
        login();
        // The second page, routed with pid 1, sends its second tile to pid 12.
        ARouter.getInstance().build("/page/second").withInt("pid", 1).navigation();
        Intent next = focusSecondTileAndPressOk(launch(nextStarted()));
        assertEquals(12, next.getIntExtra("pid", 0));
    }

    /** 焦点从第一个磁贴右移：背景列表滚到第二项，确认键打开它 */
    private static Intent focusSecondTileAndPressOk(Activity page) throws Exception {
        TvRecyclerView tiles = (TvRecyclerView) field(page, "mTvRecyclerView");
        RecyclerView banner = (RecyclerView) field(page, "mBannerView");
        // Waits until initial focus sits on tile 0 as a direct child of the tile list.
        waitUntil(() -> focus(page) != null && focus(page).getParent() == tiles && tiles.getChildAdapterPosition(focus(page)) == 0);
        focus(page).focusSearch(View.FOCUS_RIGHT).requestFocus();
        idle(1000);
        assertEquals(1, tiles.getChildAdapterPosition(focus(page)));
        // Focusing tile 1 scrolls the banner so item 1 is its last completely visible item.
        assertEquals(1, ((LinearLayoutManager) banner.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        press(page, KeyEvent.KEYCODE_DPAD_CENTER);
        return nextStarted();
    }

    @Test
    public void routeMenuBorderOnListedCellsOnly() throws Exception {
        ARouter.getInstance().build("/main/home").navigation();
        Activity menu = launch(nextStarted());
        assertBorderFollowsCells(menu, menu.findViewById(R.id.left_cell_1), menu.findViewById(R.id.left_cell_61));
    }

    @Test
    public void focusGridBorderOnCellsOnly() throws Exception {
        TestActivity grid = Robolectric.buildActivity(TestActivity.class).setup().get();
        RecyclerView cells = grid.findViewById(R.id.recyclerview);
        // 100 ms lets the grid lay out its first cells.
        idle(100);
        View first = cells.findViewHolderForAdapterPosition(0).itemView;
        assertBorderFollowsCells(grid, first, first.focusSearch(View.FOCUS_DOWN));
    }

    /** 焦点在列出的格子上：框显示、格子放大；移到别的控件：框隐藏、格子复原 */
    private static void assertBorderFollowsCells(Activity page, View cell, View nextCell) {
        ViewGroup content = page.findViewById(android.R.id.content);
        // The FocusBorder is taken to be the last child of the content frame.
        FocusBorder border = (FocusBorder) content.getChildAt(content.getChildCount() - 1);
        cell.requestFocus();
        idle(400);
        assertEquals(View.VISIBLE, border.getVisibility());
        // Cells scale to 1.2 on focus and back to 1 when focus leaves.
        assertEquals(1.2f, cell.getScaleX(), 0.001f);
        nextCell.requestFocus();
        idle(400);
        assertEquals(View.VISIBLE, border.getVisibility());
        assertEquals(1f, cell.getScaleX(), 0.001f);
        assertEquals(1.2f, nextCell.getScaleY(), 0.001f);
        View other = new View(page);
        other.setFocusable(true);
        // Inserted at index 0 so the border stays the last child. Focus on a view outside the cell
        // list must hide the border.
        content.addView(other, 0, new ViewGroup.LayoutParams(10, 10));
        other.requestFocus();
        idle(400);
        assertEquals(View.INVISIBLE, border.getVisibility());
        assertEquals(1f, nextCell.getScaleX(), 0.001f);
    }

    @Test
    public void picturesWrapAtBothEnds() throws Exception {
        ARouter.getInstance().build("/page/fullscreen/pic")
                .withObject("picList", Arrays.asList(apiUrl() + "/pics/pic_a.png", apiUrl() + "/pics/pic_b.png", apiUrl() + "/pics/page.png"))
                .navigation();
        Activity pics = launch(nextStarted());
        ViewPager pager = pics.findViewById(R.id.viewpager);
        // Left from the first picture wraps to index 2, and right from the last wraps to 0.
        press(pics, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, pager.getCurrentItem());
        press(pics, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pictureListGivenInfosReportsTheSelectedPicture() throws Exception {
        // A plain Activity only supplies a context for the view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPicListView list = new MPicListView(activity);
        List<PicInfo> infos = new Gson().fromJson("[{\"url\":\"" + apiUrl() + "/pics/pic_a.png\"},{\"url\":\"" + apiUrl() + "/pics/pic_b.png\"}]",
                new TypeToken<List<PicInfo>>() {}.getType());
        Object[] selected = new Object[1];
        list.setOnItemFocuseChangeListener((view, hasFocuse, position, model) -> selected[0] = model);
        list.setDataList(infos);
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Selecting page 1 reports its model, here the second picture's URL string.
        assertEquals(apiUrl() + "/pics/pic_b.png", selected[0]);
    }

    private static void press(Activity page, int key) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        // Down then up, then 500 ms of idling so handlers and animations run before assertions.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        idle(500);
    }

    private static View focus(Activity page) {
        // The decor view's findFocus gives the focused view, or null when nothing has focus.
        return page.getWindow().getDecorView().findFocus();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
