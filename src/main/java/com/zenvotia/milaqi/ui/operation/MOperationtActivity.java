/*
 * Shows the operation entries for the routed id in a four-column grid, under a white header that
 * shows the tenant name. onCreate sets up the header and the grid listener, attaches the adapter,
 * and requests data last. The response stores the list in mOperationList, and the click handler
 * reads that list to pick the paths to open. Only clicks act; focus changes are ignored.
 */
package com.zenvotia.milaqi.ui.operation;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.api.Api;
import com.zenvotia.milaqi.api.BaseModel;
import com.zenvotia.milaqi.common.activity.BaseActivity;
import com.zenvotia.milaqi.ui.bean.MOperation;
import com.zenvotia.milaqi.ui.constant.RouterPath;
import com.zenvotia.milaqi.ui.operation.adapter.MOperationAdapter;
import com.zenvotia.milaqi.utils.RxUtil;
import com.zenvotia.milaqi.utils.SubscriberWithError;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

import java.util.List;

/**
 * 运营页：分类下的运营条目（图片 + 名称），点击全屏查看其图片
 */
public class MOperationtActivity extends BaseActivity {

    @BindView(R.id.head_navigator)
    MPageHeaderNavigatorView mNavigatorView;
    @BindView(R.id.recyclerview)
    TvRecyclerView mTvRecyclerView;

    /**
     * Filled from the route's "id" extra and sent as the request parameter; stays 0 when absent.
     */
    @Autowired
    int id;

    MOperationAdapter mAdapter;
    /**
     * Shared between the response and the click handler; null until the response arrives.
     */
    List<MOperation> mOperationList;

    @Override
    public int getLayout() {
        return R.layout.activity_operation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNavigatorView.setDefaultColor(getResources().getColor(R.color.white))
                .setChoicedColor(getResources().getColor(R.color.white))
                .setTimeTextColor(getResources().getColor(R.color.white))
                .setPath(RouterPath.sTenantName)
                .setVisibility(View.VISIBLE);

        // Positions run row by row, so with four columns position 5 is the second row, second
        // column.
        mTvRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mTvRecyclerView.setOnItemStateListener(new TvRecyclerView.OnItemStateListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Guards against clicks that arrive before the list has loaded, or at a position
                // past its end.
                if (mOperationList == null || position >= mOperationList.size()) {
                    return;
                }
                // The paths go through withObject and so through the JSON serialization service.
                ARouter.getInstance()
                        .build(RouterPath.PAGE_FULLSCREEN_PIC)
                        .withObject("picList", mOperationList.get(position).getPaths())
                        .navigation();
            }

            @Override
            public void onItemViewFocusChanged(boolean gainFocus, View view, int position) {
            }
        });
        mAdapter = new MOperationAdapter(this);
        mTvRecyclerView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        Api.getMApiImp().operation(id)
                .compose(RxUtil.schedulersIoAndMain())
                .subscribe(new SubscriberWithError<BaseModel<List<MOperation>>>() {
                    @Override
                    public void onNextExt(BaseModel<List<MOperation>> listBaseModel) {
                        super.onNextExt(listBaseModel);
                        // A null result leaves this field null and the grid empty, since the
                        // adapter counts a null list as zero items.
                        mOperationList = listBaseModel.result;
                        mAdapter.setData(mOperationList);
                        mTvRecyclerView.requestFocus();
                        // 数据显示后隐藏加载图，出错时保留
                        hideLoading();
                    }
                });
    }
}
