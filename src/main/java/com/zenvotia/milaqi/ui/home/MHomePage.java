/*
 * Home screen activity that shows a horizontal banner strip above a horizontal, focus-driven
 * category list, both filled from one home API reply. onCreate sets up both lists and their
 * adapters and then requests the data. The reply is kept in mMHome, which click handling, banner
 * behavior and cleanup all read later. The tenant's background type decides the banners: with "2"
 * each category's background image goes into the banner at the same index, with "1" a main-thread
 * Handler scrolls the banners on a timer, and with any other type the strip follows the focused
 * category. Back toggles an exit dialog, and onDestroy stops the timer and clears the picture
 * setters on every bean.
 */
package com.zenvotia.milaqi.ui.home;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadExcuter;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadTask;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadTaskCallback;
import com.zenvotia.milaqi.dialog.HomePageQuiteDialog;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.home.adapter.MBannerAdapter;
import com.zenvotia.milaqi.ui.home.adapter.MHomeAdapter;
import com.zenvotia.milaqi.ui.home.bean.MHome;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.utils.GridSpaceItemDecoration;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MHomePage extends BaseActivity {
    @BindView(R.id.viewpager)
    RecyclerView mBannerView;

    @BindView(R.id.head_navigator)
    MPageHeaderNavigatorView mNavigatorView;
    @BindView(R.id.tv_recyclerview)
    TvRecyclerView mTvRecyclerView;

    MBannerAdapter mBannerAdapter;
    MHomeAdapter homeAdapter;
    MHome mMHome;
    HomePageQuiteDialog mHomePageQuiteDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHomePageQuiteDialog = new HomePageQuiteDialog();

        mNavigatorView.setDefaultColor(getResources().getColor(R.color.white))
                .setChoicedColor(getResources().getColor(R.color.white))
                .setTimeTextColor(getResources().getColor(R.color.white))
                .setVisibility(View.VISIBLE);
        initBanner();
        initCategoryView();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initBanner() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setInitialPrefetchItemCount(10);

        mBannerView.setLayoutManager(linearLayoutManager);

        mBannerAdapter = new MBannerAdapter(this);
        mBannerView.setItemViewCacheSize(6);
        mBannerView.setAdapter(mBannerAdapter);
    }

    private void initCategoryView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setInitialPrefetchItemCount(10);
        mTvRecyclerView.setLayoutManager(linearLayoutManager);
        // 9 dp in pixels, used as the left and right gap of every category item.
        int padding = DisplayUtil.dip2px(this, 9);
        mTvRecyclerView.addItemDecoration(new GridSpaceItemDecoration(padding, 0, padding, 0) {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = left;
                outRect.top = top;
                outRect.right = right;
                outRect.bottom = bottom;
            }
        });

        // Side margins are 32 dp minus the 9 dp item gap minus 2 px, so the outer items' own 9 dp
        // gap is taken out of the 32 dp edge. The bottom margin is the full 32 dp.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mTvRecyclerView.getLayoutParams();
        lp.setMargins(
                (int) (DisplayUtil.dpToPx(getResources(), 24 + 8) - DisplayUtil.dpToPx(getResources(), 9)) - 2,
                0,
                (int) (DisplayUtil.dpToPx(getResources(), 24 + 8) - DisplayUtil.dpToPx(getResources(), 9)) - 2,
                (int) DisplayUtil.dpToPx(getResources(), 24 + 8)
        );

        mTvRecyclerView.setSelectPadding(9, 9, 9, 9);
        mTvRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Clicks can arrive before the reply has been stored, and then nothing opens.
                // Otherwise position is used directly as an index into the categories given to
                // homeAdapter.
                if (mMHome == null || mMHome.getCategories() == null) {
                    return;
                }
                MHome.CategoriesBean categoriesBean = mMHome.getCategories().get(position);
                // Operation categories open the product page. Three-level categories open the
                // second-level page and also pass the tenant's name, when the reply has a tenant.
                // All other categories open the third-level page.
                if (categoriesBean.getIsOperation() == 1) {
                    ARouter.getInstance().build(RouterPath.PAGE_OPERATION)
                            .withInt("id", categoriesBean.getId())
                            .navigation();
                } else if (categoriesBean.getTotalLevel() == 3) {
                    ARouter.getInstance()
                            .build(RouterPath.PAGE_SECOND)
                            .withInt("pid", categoriesBean.getId())
                            .withInt("isTenant", categoriesBean.getIsTenant())
                            .withString("categoryPath", categoriesBean.getName())
                            .withString("tenantName", mMHome.getTenant() == null ? null : mMHome.getTenant().getName())
                            .withInt("uiType", categoriesBean.getUiType())
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build(RouterPath.PAGE_THIRD)
                            .withInt("pid", categoriesBean.getId())
                            .withInt("isTenant", categoriesBean.getIsTenant())
                            .withString("categoryPath", categoriesBean.getName())
                            .withInt("uiType", categoriesBean.getUiType())
                            .navigation();
                }
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, final View item, final int focusChangedPosition) {
                // Only a gain of focus matters. showContentPic then moves the banner strip to the
                // same index unless the banners are on the timer.
                if (gainFocus) {
                    showContentPic(focusChangedPosition);
                }
            }
        });

        homeAdapter = new MHomeAdapter(this);
        mTvRecyclerView.setItemViewCacheSize(6);
        mTvRecyclerView.setAdapter(homeAdapter);
        // Focus is taken at once so key input reaches the category list even before data arrives.
        mTvRecyclerView.requestFocus();
    }

    private void getData() {
        Api.getMApiImp().home()
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<MHome>>() {
                    @Override
                    public void onNextExt(BaseModel<MHome> mHomeBaseModel) {
                        super.onNextExt(mHomeBaseModel);
                        // A failed or empty reply leaves mMHome as it was, and hideLoading is not
                        // called, since it is only reached at the end.
                        if (!mHomeBaseModel.isSuccess() || mHomeBaseModel.result == null) {
                            return;
                        }
                        // The merge below changes this reply object in place, so mMHome and the
                        // adapters see the changed banners.
                        mMHome = mHomeBaseModel.result;
                        // background type "2": each category's background image becomes a banner
                        if (mMHome.getTenant() != null && "2".equals(mMHome.getTenant().getBackgroundType())) {
                            List<MHome.CategoriesBean> categoriesBeanList = mMHome.getCategories();
                            if (categoriesBeanList != null) {
                                // p walks the banners in step with the categories. With 3 banners
                                // and 5 categories, banners 0 to 2 get the first three background
                                // images and two new banners are added for the rest, leaving 5.
                                // With more banners than categories, the extra banners keep their
                                // own images.
                                int p = 0;
                                if (mMHome.getBanners() == null) {
                                    mMHome.setBanners(new ArrayList<>());
                                }
                                for (MHome.CategoriesBean categoriesBean : categoriesBeanList) {
                                    if (p < mMHome.getBanners().size()) {
                                        MHome.BannersBean bannersBean = mMHome.getBanners().get(p);
                                        bannersBean.setImage(categoriesBean.getBackgroundImage());
                                    }else {
                                        MHome.BannersBean bannersBean = new MHome.BannersBean();
                                        bannersBean.setImage(categoriesBean.getBackgroundImage());
                                        mMHome.getBanners().add(bannersBean);
                                    }
                                    p ++;
                                }
                            }
                        }
                        // For each category index p, this preloads the icon and, when a banner
                        // exists at p, that banner's image at 80% of the screen: 1536 by 864 on a
                        // 1920 by 1080 screen. Banners past the category count are not preloaded
                        // here.
                        for (int p = 0; mMHome.getCategories() != null && p < mMHome.getCategories().size() ; p ++){
                            MHome.CategoriesBean categories = mMHome.getCategories().get(p);
                            List<MHome.BannersBean> banners = mMHome.getBanners();
                            PicLoadExcuter.load(new PicLoadTask(categories.getIcon(), new PicLoadTaskCallback(categories)));
                            if (banners != null && p < banners.size()) {
                                MHome.BannersBean bannersBean = banners.get(p);
                                PicLoadExcuter.load(new PicLoadTask(bannersBean.getImage(),
                                        new PicLoadTaskCallback(bannersBean)).setWidth(DisplayUtil.getScreenWidth(MHomePage.this) * 8 / 10).setHeight(DisplayUtil.getScreenHeight(MHomePage.this) * 8 / 10));
                            }
                        }
                        // The banner strip is made unfocusable, so key focus cannot land on it.
                        mBannerView.setFocusable(false);
                        mBannerAdapter.setData(mMHome.getBanners());
                        homeAdapter.setData(mMHome.getCategories());

                        if (mMHome.getCategories() != null && mMHome.getCategories().size() > 0) {
                            // Posted so it runs after the list has laid out the new items. Only
                            // then does child 0 exist to take focus and be marked selected.
                            mTvRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mTvRecyclerView.getChildAt(0).requestFocus();
                                    mTvRecyclerView.setItemSelected(0);
                                }
                            });
                        }
                        if (mMHome.getTenant() != null) {
                            // The name is also stored in a static field on RouterPath, which
                            // outlives this activity.
                            RouterPath.sTenantName = mMHome.getTenant().getName();
                            mNavigatorView.setPath(mMHome.getTenant().getName());
                        }
                        // The first automatic scroll comes after 3000 ms, and the Handler then
                        // reschedules itself.
                        if (canBannerLoop()) {
                            startViewpagerAnimation(true);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onErrorExt(Throwable e) {
                        super.onErrorExt(e);
                    }
                });
    }

    // background type "1": banners scroll on their own instead of following the focused category
    private boolean canBannerLoop(){
        return mMHome != null && mMHome.getTenant() != null && "1".equals(mMHome.getTenant().getBackgroundType());
    }

    private void showContentPic(int position){
        if (!canBannerLoop()) {
            mBannerView.smoothScrollToPosition(position);
        }
    }

    private void startViewpagerAnimation(boolean isFirstComing) {
        // 100 is the only message code mUIHandler is sent, and the same code that
        // stopViewpageAnimation removes.
        Message message = Message.obtain();
        message.what = 100;
        mUIHandler.sendMessageDelayed(message, isFirstComing ? 3000 : 5000);
    }

    private void stopViewpageAnimation() {
        mUIHandler.removeMessages(100);
    }

    /**
     * Index of the next banner the timer scrolls to. It persists across messages, and the handler
     * reads it rather than the message's arg1.
     */
    int position;

    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Index 0 jumps without animation, so after the last banner the strip snaps back
            // instead of scrolling across every item. Later indexes scroll smoothly.
            if (position == 0) {
                mBannerView.scrollToPosition(position);
            } else {
                mBannerView.smoothScrollToPosition(position);
            }
            Message message = Message.obtain();
            // Advances and wraps at the adapter's count, so with 4 banners the order is 0, 1, 2,
            // 3, 0 and so on, one step every 3000 ms. With no banners the count is 0, so position
            // stays 0.
            position++;
            if (position >= mBannerAdapter.getItemCount()) {
                position = 0;
            }
            message.arg1 = position;
            message.what = 100;
            // The handler reschedules itself, so the loop runs until message 100 is removed in
            // onDestroy.
            mUIHandler.sendMessageDelayed(message, 3000);

        }
    };

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back toggles the exit dialog and is consumed by returning true, so super.onKeyUp does
        // not get it. With no dialog the key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mHomePageQuiteDialog != null){
                if (mHomePageQuiteDialog.isShowing()) {
                    mHomePageQuiteDialog.hide();
                } else {
                    mHomePageQuiteDialog.show(this);
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending message 100 is removed first so the Handler cannot scroll views after the
        // activity is destroyed.
        stopViewpageAnimation();
        if (mHomePageQuiteDialog != null){
            mHomePageQuiteDialog.hide();
        }
        if (mMHome != null){
            List<MHome.CategoriesBean> categoriesBeans = mMHome.getCategories();
            List<MHome.BannersBean> bannersBeans = mMHome.getBanners();
            if (categoriesBeans != null){
                for (MHome.CategoriesBean categoriesBean: categoriesBeans){
                    // Clears the picture setter in each category's and banner's notifier. These
                    // beans were handed to the image load callbacks in getData.
                    if (categoriesBean.getINotifyPic() != null)
                        categoriesBean.getINotifyPic().setISetPic(null);
                }
            }
            if (bannersBeans != null){
                for (MHome.BannersBean bannersBean: bannersBeans){
                    if (bannersBean.getINotifyPic() != null){
                        bannersBean.getINotifyPic().setISetPic(null);
                    }
                }
            }
        }
        super.onDestroy();
    }
}
