/*
 * Opens the home and second-level pages through ARouter against the stub server and checks what
 * they bind and where they route. It also covers the quit dialog's choices, pages with tenant,
 * banners or categories removed, and cached pictures that survive holder reuse. The helpers open a
 * page and wait for its first tile, click a tile and take the started Intent, and send a key as a
 * down-up pair.
 */
package com.zenvotia.milaqi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zenvotia.milaqi.AppTestBase;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.dialog.HomePageQuiteDialog;
import com.zenvotia.milaqi.ui.bean.MCategory;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.home.adapter.MBannerAdapter;
import com.zenvotia.milaqi.ui.home.adapter.MHomeAdapter;
import com.zenvotia.milaqi.ui.home.bean.MHome;
import com.zenvotia.milaqi.ui.operation.MOperationtActivity;
import com.zenvotia.milaqi.ui.second.MSecondPage;
import com.zenvotia.milaqi.ui.third.MThirdPage;
import com.zenvotia.milaqi.utils.UserInfoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTestBase {

    /**
     * Logs in, routes with pid and categoryPath, then launches the queued Intent, because
     * Robolectric records started activities instead of creating them. Returns once tile 0 has a
     * bound view holder.
     */
    private static <T extends android.app.Activity> T open(String path, int pid, String categoryPath) throws Exception {
        login();
        ARouter.getInstance().build(path).withInt("pid", pid).withString("categoryPath", categoryPath).navigation();
        T page = launch(nextStarted());
        RecyclerView tiles = (RecyclerView) field(page, "mTvRecyclerView");
        waitUntil(() -> tiles.getAdapter().getItemCount() > 0 && tiles.findViewHolderForAdapterPosition(0) != null);
        return page;
    }

    /**
     * Throws NullPointerException when the position has no bound holder, and fails when the click
     * queues no Intent.
     */
    private static Intent click(Object page, int position) throws Exception {
        ((RecyclerView) field(page, "mTvRecyclerView")).findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted();
    }

    /**
     * Sends down then up, idling the main looper after each; any target other than a Dialog is
     * cast to MHomePage.
     */
    private static void key(Object target, int code) {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, code);
            if (target instanceof Dialog) ((Dialog) target).dispatchKeyEvent(event);
            else ((MHomePage) target).dispatchKeyEvent(event);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void homeBindsInitTilesBannersFromBackgroundsAndTenant() throws Exception {
        MHomePage home = open("/page/home", 0, null);
        // Reads the page's bound MHome model so that the banner and picture checks use the page's
        // own beans.
        MHome data = (MHome) field(home, "mMHome");
        assertEquals(4, home.homeAdapter.getItemCount());
        assertEquals("产品了解", home.homeAdapter.getData().get(2).getName());
        // 背景类型 "2"：2 张轮播图换成分类背景，并补足到分类个数
        assertEquals(4, home.mBannerAdapter.getItemCount());
        for (MHome.BannersBean banner : data.getBanners()) {
            assertEquals(apiUrl() + "/pics/bg.png", banner.getImage());
        }
        // The tenant name is both shown in tv_path and kept in the static RouterPath.sTenantName,
        // which outlives this page.
        assertEquals("示例学院", ((TextView) home.findViewById(R.id.tv_path)).getText().toString());
        assertEquals("示例学院", RouterPath.sTenantName);
        // 图片经 PicLoadExcuter 载入后交给各自的 bean
        waitUntil(() -> {
            // Indexes 0 to 3 match the four categories and, after padding, the four banners.
            for (int i = 0; i < 4; i++) {
                if (data.getCategories().get(i).getDrawableWeakReference() == null
                        || data.getBanners().get(i).getDrawableWeakReference() == null) return false;
            }
            return true;
        });
    }

    /**
     * True when child 1 of the content frame, the loading image, is GONE.
     */
    private static boolean loadingHidden(MHomePage home) {
        return ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(1).getVisibility() == View.GONE;
    }

    @Test
    public void homeWithoutTenantBannersOrCategoriesStillShows() throws Exception {
        // apiData is the server's live object, so these removals change the next responses.
        // categories is only saved here and removed later, and finally puts all three back.
        JsonObject data = apiData();
        JsonElement tenant = data.remove("tenant");
        JsonElement banners = data.remove("banners");
        JsonElement categories = data.get("categories");
        try {
            MHomePage home = open("/page/home", 0, null);
            assertTrue(loadingHidden(home));
            assertEquals(4, home.homeAdapter.getItemCount());
            assertEquals(0, home.mBannerAdapter.getItemCount());
            // Tile 0 still routes to the second page without a tenant.
            assertEquals(MSecondPage.class.getName(), click(home, 0).getComponent().getClassName());

            data.remove("categories");
            // Built directly, with no ARouter extras, after categories were removed; the page must
            // still hide loading and show no tiles.
            MHomePage empty = Robolectric.buildActivity(MHomePage.class).setup().get();
            waitUntil(() -> loadingHidden(empty));
            assertEquals(0, empty.homeAdapter.getItemCount());
        } finally {
            data.add("tenant", tenant);
            data.add("banners", banners);
            data.add("categories", categories);
        }
    }

    /** 复用的 holder 改绑到已有图片的一项：之前那项未完成的加载不得再盖掉它 */
    @Test
    public void reboundTileAndBannerKeepTheirCachedPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 本测试专用的地址，不会命中之前测试的内存缓存
        String url = apiUrl() + "/pics/tile.png?rebound";
        // The first item has the URL to load, and the second has no URL but a cached drawable.
        // Binding 0 and then 1 on one holder leaves item 0's load pending after the holder is
        // rebound.
        List<MHome.CategoriesBean> tiles = new Gson().fromJson("[{\"icon\":\"" + url + "\"},{}]",
                new TypeToken<List<MHome.CategoriesBean>>() {}.getType());
        List<MHome.BannersBean> banners = new Gson().fromJson("[{\"image\":\"" + url + "\"},{}]",
                new TypeToken<List<MHome.BannersBean>>() {}.getType());
        // The local variable keeps a strong reference, so the weak references stay set through the
        // wait.
        Drawable cached = new ColorDrawable(Color.RED);
        tiles.get(1).setDrawableWeakReference(new WeakReference<>(cached));
        banners.get(1).setDrawableWeakReference(new WeakReference<>(cached));
        MHomeAdapter tileAdapter = new MHomeAdapter(activity).setData(tiles);
        MBannerAdapter bannerAdapter = new MBannerAdapter(activity).setData(banners);
        RecyclerView.ViewHolder tile = tileAdapter.onCreateViewHolder(new FrameLayout(activity), 0);
        RecyclerView.ViewHolder banner = bannerAdapter.onCreateViewHolder(new FrameLayout(activity), 0);
        tileAdapter.onBindViewHolder(tile, 0);
        bannerAdapter.onBindViewHolder(banner, 0);
        tileAdapter.onBindViewHolder(tile, 1);
        bannerAdapter.onBindViewHolder(banner, 1);
        // Gives the pending load two real seconds, while idling the main looper, to deliver before
        // the check.
        long loaded = System.currentTimeMillis() + 2000;
        waitUntil(() -> System.currentTimeMillis() > loaded);
        // assertSame requires the very cached instance, not just any drawable.
        assertSame(cached, ((ImageView) tile.itemView.findViewById(R.id.iv_pic)).getDrawable());
        assertSame(cached, ((ImageView) banner.itemView).getDrawable());
    }

    @Test
    public void homeTileClickRoutesByOperationThenTotalLevel() throws Exception {
        MHomePage home = open("/page/home", 0, null);
        // 经路由表启动，ARouter 把参数注入二级页
        MSecondPage second = launch(click(home, 0));
        // Values come back boxed, so each one is compared as an Integer or String through equals.
        assertEquals(1, field(second, "pid"));
        assertEquals(0, field(second, "isTenant"));
        assertEquals("课程体系", field(second, "categoryPath"));
        assertEquals("示例学院", field(second, "tenantName"));
        assertEquals(0, field(second, "uiType"));
        // Tiles 1 and 2 are checked by their Intents only; the third and operation pages are not
        // launched.
        Intent third = click(home, 1);
        assertEquals(MThirdPage.class.getName(), third.getComponent().getClassName());
        assertEquals(2, third.getIntExtra("pid", 0));
        assertEquals(1, third.getIntExtra("uiType", 0));
        Intent operation = click(home, 2);
        assertEquals(MOperationtActivity.class.getName(), operation.getComponent().getClassName());
        assertEquals(3, operation.getIntExtra("id", 0));
    }

    @Test
    public void backShowsQuitDialogWhereLogOutClearsUserAndCloses() throws Exception {
        MHomePage home = open("/page/home", 0, null);
        // Kept from the page so that isShowing can be checked on the instance the page owns.
        HomePageQuiteDialog quit = (HomePageQuiteDialog) field(home, "mHomePageQuiteDialog");
        key(home, KeyEvent.KEYCODE_BACK);
        assertTrue(quit.isShowing());
        // Back sent to the dialog that is shown closes it.
        key(ShadowDialog.getLatestDialog(), KeyEvent.KEYCODE_BACK);
        assertFalse(quit.isShowing());

        key(home, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Moving right from the quit-app button must reach the log-out button, and the next check
        // confirms that focus moved.
        dialog.findViewById(R.id.tv_quite_app).focusSearch(View.FOCUS_RIGHT).requestFocus();
        assertTrue(dialog.findViewById(R.id.tv_quite_account).isFocused());
        // Center on log-out must both clear the saved user and finish the home page.
        key(dialog, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(UserInfoUtils.hasUserInfo());
        assertTrue(home.isFinishing());
    }

    @Test
    public void okOnExitClosesHomeAndKeepsUser() throws Exception {
        MHomePage home = open("/page/home", 0, null);
        key(home, KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ENTER on quit-app, unlike log-out, finishes the page and keeps the saved user.
        dialog.findViewById(R.id.tv_quite_app).requestFocus();
        key(dialog, KeyEvent.KEYCODE_ENTER);
        assertTrue(home.isFinishing());
        assertTrue(UserInfoUtils.hasUserInfo());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void secondPageBindsChildrenOfPidAndClickOpensThirdWithPath() throws Exception {
        // pid 1 is home tile 0's id, so the page lists that category's three children in order.
        MSecondPage second = open("/page/second", 1, "课程体系");
        List<String> names = new ArrayList<>();
        for (MCategory c : (List<MCategory>) field(second, "mMCategoryList")) names.add(c.getName());
        assertEquals("[入门, 进阶, 高阶]", names.toString());
        assertEquals(3, ((RecyclerView) field(second, "mTvRecyclerView")).getAdapter().getItemCount());
        Intent third = click(second, 1);
        assertEquals(MThirdPage.class.getName(), third.getComponent().getClassName());
        assertEquals(12, third.getIntExtra("pid", 0));
        // The third page's path joins the parent path and the clicked child's name with '>'.
        assertEquals("课程体系>进阶", third.getStringExtra("categoryPath"));
        assertEquals(4, third.getIntExtra("uiType", 0));
    }
}
