/*
 * Shows a category's child categories as a horizontal row of tabs and, below it, a four-column
 * grid of courses for the focused tab. onCreate sets up the header, both lists and their
 * listeners, then loads the children of pid, each of which becomes an MTab that later caches its
 * own course list. When a tab gains focus, showTab shows its cached list at once or fetches the
 * first page and stores it on the tab. Clicking a course routes to the detail page with its id.
 * mCurrentTab records the tab now shown, so repeated focus events and late responses can be told
 * apart.
 */
package com.zenvotia.milaqi.ui.third;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.bean.MCategory;
import com.zenvotia.milaqi.ui.bean.MCourse;
import com.zenvotia.milaqi.ui.bean.MCourseList;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.third.adapter.MCourseAdapter;
import com.zenvotia.milaqi.ui.third.adapter.MTabAdapter;
import com.zenvotia.milaqi.ui.third.bean.MTab;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级页：一行子分类标签，下方为获得焦点的标签下的课程
 */
public class MThirdPage extends BaseActivity {

    // 每个标签只取第一页课程
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.head_navigator)
    MPageHeaderNavigatorView mNavigatorView;
    @BindView(R.id.tv_recyclerview)
    TvRecyclerView mTabRecyclerView;
    @BindView(R.id.recyclerview)
    TvRecyclerView mCourseRecyclerView;

    /**
     * Parent category whose children become the tabs; sent to the category request along with
     * isTenant.
     */
    @Autowired
    int pid;
    @Autowired
    int isTenant;
    /**
     * Shown as the header path; null if the route gave no value.
     */
    @Autowired
    String categoryPath;
    @Autowired
    int uiType;

    MTabAdapter mTabAdapter;
    MCourseAdapter mCourseAdapter;
    /**
     * Null until the categories load, which showTab treats as nothing to show.
     */
    List<MTab> mTabList;
    // 当前显示课程的标签位置
    int mCurrentTab = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_third;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNavigatorView.setDefaultColor(getResources().getColor(R.color.white))
                .setChoicedColor(getResources().getColor(R.color.white))
                .setTimeTextColor(getResources().getColor(R.color.white))
                .setPath(categoryPath)
                .setVisibility(View.VISIBLE);

        // Tabs respond only to focus gain, so moving with the remote alone changes the grid, and
        // clicks do nothing.
        mTabRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTabAdapter = new MTabAdapter(this);
        mTabRecyclerView.setAdapter(mTabAdapter);
        mTabRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View view, int position) {
                if (gainFocus) {
                    showTab(position);
                }
            }
        });

        // Positions run row by row, so with four columns position 6 is the second row, third
        // column.
        mCourseRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mCourseAdapter = new MCourseAdapter(this);
        mCourseRecyclerView.setAdapter(mCourseAdapter);
        mCourseRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Reads the adapter's own list, so the click maps to the courses on screen,
                // whichever tab they came from.
                List<MCourse> courses = mCourseAdapter.getData();
                if (courses == null || position >= courses.size()) {
                    return;
                }
                // Passes only the id, under the same "id" key that the detail page's injector
                // reads.
                ARouter.getInstance()
                        .build(RouterPath.COURSE_DETAIL)
                        .withInt("id", courses.get(position).getId())
                        .navigation();
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View view, int position) {
            }
        });
        getData();
    }

    // pid 的子分类作为标签
    private void getData() {
        Api.getMApiImp().categories(pid, isTenant)
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<List<MCategory>>>() {
                    @Override
                    public void onNextExt(BaseModel<List<MCategory>> listBaseModel) {
                        super.onNextExt(listBaseModel);
                        // A fresh list on each response, so the tabs and their cached courses
                        // start over.
                        mTabList = new ArrayList<>();
                        if (listBaseModel.result != null) {
                            for (MCategory category : listBaseModel.result) {
                                // Tabs follow the response order, so tab i is the i-th child
                                // category.
                                mTabList.add(new MTab().setId(category.getId()).setTitle(category.getName()));
                            }
                        }
                        mTabAdapter.setData(mTabList);
                        mTabRecyclerView.requestFocus();
                        // Shows the first tab's courses without waiting for a focus event.
                        // mCurrentTab starts at -1, so position 0 passes the repeat check, and an
                        // empty list stops at the bounds check.
                        showTab(0);
                        // 数据显示后隐藏加载图，出错时保留
                        hideLoading();
                    }
                });
    }

    // 显示标签的课程：已加载过的直接用，否则取第一页
    private void showTab(final int position) {
        // Example: with 3 tabs and mCurrentTab 1, showTab(1) and showTab(3) return at once, while
        // showTab(2) goes on.
        if (position == mCurrentTab || mTabList == null || position < 0 || position >= mTabList.size()) {
            return;
        }
        // Set before any request, so a response for this tab can check whether focus is still
        // here.
        mCurrentTab = position;
        final MTab tab = mTabList.get(position);
        // Set even when null, so the grid empties at once instead of showing the previous tab's
        // courses while the new page loads.
        mCourseAdapter.setData(tab.getCourseList());
        // Any non-null list, even an empty one, counts as loaded and is not fetched again.
        if (tab.getCourseList() != null) {
            return;
        }
        // Always page 1 with PAGE_SIZE 20, and no later page is requested, so a tab shows only
        // what that first page returns.
        Api.getMApiImp().courseList(tab.getId(), 1, PAGE_SIZE)
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<MCourseList>>() {
                    @Override
                    public void onNextExt(BaseModel<MCourseList> courseListBaseModel) {
                        super.onNextExt(courseListBaseModel);
                        // Stored on the captured tab even if focus has moved on, so coming back to
                        // that tab later needs no new request.
                        tab.setCourseList(courseListBaseModel.result.getList());
                        // 期间焦点已移到别的标签时不替换
                        if (position == mCurrentTab) {
                            // position is this call's final parameter, compared with the field's
                            // value at the time the response arrives.
                            mCourseAdapter.setData(tab.getCourseList());
                        }
                    }
                });
    }
}
