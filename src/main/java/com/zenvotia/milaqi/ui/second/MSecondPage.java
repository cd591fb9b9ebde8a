/*
 * Shows a second-level category screen: a header with the tenant name, a horizontal strip of
 * background images, and a horizontal focusable list of category tiles. onCreate sets up the
 * header, then both lists, then requests the categories for pid and isTenant. The reply is stored
 * in mMCategoryList and handed to both adapters, so tile i and banner image i describe the same
 * category. Moving focus onto a tile scrolls the banner to that index, and clicking a tile opens
 * the third-level page. On destroy, the image notifiers attached to each category have their
 * ISetPic detached.
 */
package com.zenvotia.milaqi.ui.second;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.common.imagecache.picloader.IPic;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadExcuter;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadTask;
import com.zenvotia.milaqi.common.imagecache.picloader.PicLoadTaskCallback;
import com.zenvotia.milaqi.ui.bean.MCategory;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.second.adapter.MSecondAdapter;
import com.zenvotia.milaqi.ui.second.adapter.MyPagerAdapter;
import com.zenvotia.milaqi.utils.DisplayUtil;
import com.zenvotia.milaqi.utils.GridSpaceItemDecoration;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

import java.util.List;

public class MSecondPage extends BaseActivity {

    @BindView(R.id.viewpager)
    RecyclerView mBannerView;
    MyPagerAdapter mBannerAdapter;

    @BindView(R.id.head_navigator)
    MPageHeaderNavigatorView mNavigatorView;

    @BindView(R.id.tv_recyclerview)
    TvRecyclerView mTvRecyclerView;

    /**
     * Filled from the launch intent by the routed injector; pid and isTenant are passed unchanged
     * to the categories request.
     */
    @Autowired
    int pid;
    @Autowired
    int isTenant;
    @Autowired
    String categoryPath;
    @Autowired
    String tenantName;
    /**
     * Forwarded to the third page on click, with 0 replaced by 4.
     */
    @Autowired
    int uiType;

    @Override
    public int getLayout() {
        return R.layout.activity_second;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every header color is white, and tenantName is shown as the header path.
        mNavigatorView.setDefaultColor(getResources().getColor(R.color.white))
                .setChoicedColor(getResources().getColor(R.color.white))
                .setTimeTextColor(getResources().getColor(R.color.white))
                .setPath(tenantName)
                .setVisibility(View.VISIBLE);

        // Both lists are set up before getData, because its reply calls setData on both adapters.
        initBanner();
        initCategoryView();
        getData();
    }

    private void initBanner() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mBannerView.setLayoutManager(linearLayoutManager);

        mBannerAdapter = new MyPagerAdapter(this);

        mBannerView.setItemViewCacheSize(6);
        mBannerView.setAdapter(mBannerAdapter);
    }

    private void initCategoryView() {
        mTvRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        int space = DisplayUtil.dip2px(this, 9);
        // 左、上、右、下
        mTvRecyclerView.addItemDecoration(new GridSpaceItemDecoration(
                space, 0, space, 0) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.left = left;
                outRect.top = top;

                int count = parent.getAdapter().getItemCount() - 1;

                outRect.right = right;
                outRect.bottom = bottom;

            }
        });
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvRecyclerView.getLayoutParams();
        // The side margin is 32 dp minus the 9 dp tile spacing minus 5 px. At density 2 this is 64
        // - 18 - 5 = 41 px on each side, and the bottom margin is a full 32 dp.
        float margin = DisplayUtil.dpToPx(getResources(), 32) - DisplayUtil.dpToPx(getResources(), 9) - 5;
        layoutParams.setMargins((int) margin, 0, (int) margin, (int) DisplayUtil.dpToPx(getResources(), 32));

        // 设置TvRecyclerView选中项的padding
        mTvRecyclerView.setSelectPadding(9,9,9,9);

        mTvRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Ignores clicks that arrive before the data has loaded or at an index past the
                // end of the list.
                if (mMCategoryList == null || position >= mMCategoryList.size()) {
                    return;
                }

                MCategory bean = mMCategoryList.get(position);

                // Opens the third page for the clicked category. categoryPath grows by ">" plus
                // the category name, for example "Movies" becomes "Movies>Action", and a uiType of
                // 0 is sent as 4.
                ARouter.getInstance()
                        .build(RouterPath.PAGE_THIRD)
                        .withInt("pid", bean.getId())
                        .withInt("isTenant", bean.getIsTenant())
                        .withInt("uiType", uiType == 0 ? 4 : uiType)
                        .withString("categoryPath", categoryPath+">"+bean.getName())
                        .navigation();
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View view, int position) {
                // Keeps the banner in step with the focused tile, but only when focus is gained
                // and only for an index inside the loaded list, which the banner adapter shares.
                if (mBannerView != null && gainFocus && mMCategoryList != null && position >= 0 && position < mMCategoryList.size()) {
                    mBannerView.smoothScrollToPosition(position);
                }
            }
        });
        adapter = new MSecondAdapter(this);

        mTvRecyclerView.setItemViewCacheSize(6);
        mTvRecyclerView.setAdapter(adapter);
    }

    MSecondAdapter adapter;

    List<MCategory> mMCategoryList;

    private void getData() {
        Api.getMApiImp().categories(pid, isTenant)
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<List<MCategory>>>() {
                    @Override
                    public void onNextExt(BaseModel<List<MCategory>> listBaseModel) {
                        super.onNextExt(listBaseModel);
                        // A null result skips image preloading but still reaches both adapters,
                        // whose counts treat null as empty.
                        mMCategoryList = listBaseModel.result;
                        if (mMCategoryList != null) {
                            for (MCategory category : mMCategoryList) {
                                // Each category gets two fresh IPic holders, one for the icon and
                                // one for the background, and each is filled by its own
                                // PicLoadTask; onDestroy later reads these same holders back.
                                IPic iconLoader = new IPic();
                                category.setIconIpic(iconLoader);
                                IPic bannerLoader = new IPic();
                                category.setBgIpic(bannerLoader);

                                PicLoadExcuter.load(new PicLoadTask(category.getIcon(), new PicLoadTaskCallback(category.getIconIpic())));
                                PicLoadExcuter.load(new PicLoadTask(category.getBackgroundImage(), new PicLoadTaskCallback(category.getBgIpic())));
                            }
                        }
                        adapter.setData(mMCategoryList);
                        if (mMCategoryList != null && mMCategoryList.size() > 0) {
                            mTvRecyclerView.setItemSelected(0);
                        }
                        // Gives key focus to the tile list so tiles can be moved between right
                        // after loading.
                        mTvRecyclerView.requestFocus();
                        mTvRecyclerView.setItemSelected(0);
                        mBannerAdapter.setData(mMCategoryList);

                        // The loading indicator is hidden only on a successful reply; the error
                        // path just defers to the base handler.
                        hideLoading();
                    }

                    @Override
                    public void onErrorExt(Throwable e) {
                        super.onErrorExt(e);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Every category in the list got both holders in getData's loop, so both getters return a
        // holder here; only notifiers that exist have their ISetPic set to null.
        if (mMCategoryList != null) {
            for (MCategory category : mMCategoryList) {
                IPic iconLoader = category.getIconIpic();
                IPic bannerLoader = category.getBgIpic();

                if (iconLoader.getINotifyPic() != null) {
                    iconLoader.getINotifyPic().setISetPic(null);
                }
                if (bannerLoader.getINotifyPic() != null) {
                    bannerLoader.getINotifyPic().setISetPic(null);
                }
            }
        }
        super.onDestroy();
    }
}
