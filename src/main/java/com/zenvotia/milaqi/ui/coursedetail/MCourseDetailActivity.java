/*
 * Shows one course, fetched by the routed id, as a pager of pages with a side menu of section
 * names. onCreate sets the watermark text, posts its start, wires the pager and then the menu, and
 * requests data last, so the response always finds both adapters in place. The response fills
 * mImages and mMenuPositions; menu index i maps to pager position mMenuPositions.get(i). Focus or
 * click on a menu item moves the pager, and each page change updates the picture and video hint
 * icons. onDestroy stops the watermark and releases the pager adapter.
 */
package com.zenvotia.milaqi.ui.coursedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.coursedetail.adapter.MCourseMenuAdapter;
import com.zenvotia.milaqi.ui.coursedetail.adapter.MViewPagerAdapter;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;
import com.zenvotia.milaqi.widgets.pics.MPicListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 课程详情页：课程各页在 ViewPager 中，左侧菜单列表跳到菜单的第一页
 */
public class MCourseDetailActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.recyclerview_menu)
    TvRecyclerView mRecyclerViewMenu;
    @BindView(R.id.v_flow)
    View mFlow;
    @BindView(R.id.iv_pic_show)
    ImageView mIvPicShow;
    @BindView(R.id.iv_video_show)
    ImageView mIvVideoShow;
    @BindView(R.id.tv_water)
    TextView mTvWater;
    @BindView(R.id.pic_list)
    MPicListView mMPicListView;

    /**
     * Filled from the route's "id" extra; as an int it stays 0 when absent, and that value is
     * still sent to the course request.
     */
    @Autowired
    int id;

    MViewPagerAdapter mAdapter;
    MCourseMenuAdapter mMenuAdapter;
    /**
     * Assigned only inside the posted runnable, so it can still be null when the activity is
     * destroyed first.
     */
    WaterMarkManager mWaterMarkManager;
    /**
     * Pages from the last successful response; null until then, which showPageType treats as type
     * 0.
     */
    List<MCourse.ImagesBean> mImages;
    // 各菜单第一页的位置，与菜单列表一一对应
    List<Integer> mMenuPositions = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mTvWater.setText(RouterPath.sTenantName);// 水印
        // post runs the start later on the main thread, after the text above is set and the view
        // has been attached and laid out.
        mTvWater.post(new Runnable() {
            @Override
            public void run() {
                mWaterMarkManager = WaterMarkManager.getInstance().start(mTvWater);
            }
        });
        initViewPager();
        initMenu();
        // Runs last because the response callback uses mAdapter and mMenuAdapter, which the two
        // init calls create.
        getData();
    }

    private void initViewPager() {
        mAdapter = new MViewPagerAdapter(this);
        // 图片页点击：全屏查看该页的图片（视频页由适配器打开播放器）
        mAdapter.setCickPicListener(new MViewPagerAdapter.CickPicListener() {
            @Override
            public void onCickPicListener(List<String> paths) {
                // The path list goes through withObject, so it is turned into JSON by the
                // serialization service and read back on the receiving page.
                ARouter.getInstance().build(RouterPath.PAGE_FULLSCREEN_PIC).withObject("picList", paths).navigation();
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls made by showMenu.
                showPageType(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 翻页中暂停其它页的图片加载，停下后恢复
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mAdapter.reStartGlideLoadTask();
                } else {
                    mAdapter.stopGlideLoadTask(mViewPager.getCurrentItem());
                }
            }
        });
    }

    private void initMenu() {
        mRecyclerViewMenu.setLayoutManager(new LinearLayoutManager(this));
        mMenuAdapter = new MCourseMenuAdapter(this);
        mRecyclerViewMenu.setAdapter(mMenuAdapter);
        mRecyclerViewMenu.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Click and focus gain both jump, so moving remote focus down the menu already
                // pages the pager.
                showMenu(position);
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View view, int position) {
                if (gainFocus) {
                    showMenu(position);
                }
            }
        });
    }

    // 翻到该菜单的第一页
    private void showMenu(int position) {
        // Ignores positions outside the list, such as focus events that arrive before data loads,
        // while mMenuPositions is still empty.
        if (position >= 0 && position < mMenuPositions.size()) {
            mViewPager.setCurrentItem(mMenuPositions.get(position));
        }
    }

    // 图片页（type 1）显示图片提示，视频页（type 2）显示视频提示
    private void showPageType(int position) {
        // Example: mImages of size 3 and position 5 gives type 0 and hides both icons; a null list
        // does the same.
        int type = mImages == null || position >= mImages.size() ? 0 : mImages.get(position).getType();
        mIvPicShow.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        mIvVideoShow.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    private void getData() {
        Api.getMApiImp().course(id)
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<MCourse>>() {
                    @Override
                    public void onNextExt(BaseModel<MCourse> courseBaseModel) {
                        super.onNextExt(courseBaseModel);
                        // Returns before any adapter gets data, so an unsuccessful or result-less
                        // response leaves the pager and menu empty.
                        if (!courseBaseModel.isSuccess() || courseBaseModel.result == null) {
                            return;
                        }
                        mImages = courseBaseModel.result.getImages();
                        // 按页顺序取不重复（按名称）的菜单
                        List<MCourse.ImagesBean.MenuBean> menus = new ArrayList<>();
                        Set<String> names = new HashSet<>();
                        if (mImages != null) {
                            for (int i = 0; i < mImages.size(); i++) {
                                MCourse.ImagesBean.MenuBean menu = mImages.get(i).getMenu();
                                // HashSet.add returns false for a name already seen, so only the
                                // first page with each menu name adds an entry. Example: page
                                // menus A, A, B, A give menus [A, B] and positions [0, 2], so
                                // choosing A always jumps to page 0.
                                if (menu != null && names.add(menu.getName())) {
                                    menus.add(menu);
                                    mMenuPositions.add(i);
                                }
                            }
                        }
                        // Pager data is set before showPageType, so the hints match the page that
                        // is now showing.
                        mAdapter.setData(mImages);
                        mMenuAdapter.setData(menus);
                        showPageType(mViewPager.getCurrentItem());
                        // Focus starts on the menu so that remote input begins there.
                        mRecyclerViewMenu.requestFocus();
                        // 数据显示后隐藏加载图，出错时保留
                        hideLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Null when the activity closes before the posted runnable has run.
        if (mWaterMarkManager != null) {
            mWaterMarkManager.stop();
        }
        // Released before super.onDestroy, while the activity and its views still exist.
        mAdapter.release();
        super.onDestroy();
    }
}
