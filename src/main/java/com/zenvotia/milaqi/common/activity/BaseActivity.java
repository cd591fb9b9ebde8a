/*
 * Base screen that injects routed extras, inflates the layout named by getLayout, binds views with
 * ButterKnife, lays a full-screen loading image over the content and then calls the no-argument
 * onCreate hook for subclass setup. showLoading and hideLoading only toggle that overlay's
 * visibility, and it starts visible, so it covers the screen until hideLoading is called.
 */
package com.zenvotia.milaqi.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvotia.milaqi.R;

public abstract class BaseActivity extends Activity {

    ImageView ivLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // The overlay is made unfocusable so D-pad focus stays on the real content beneath it.
        ivLoading = new ImageView(this);
        ivLoading.setFocusable(false);
        ivLoading.setFocusableInTouchMode(false);
        ivLoading.setBackgroundResource(R.color.transparent);
        ivLoading.setImageResource(R.drawable.icon_data_loading);

        // The layout must be set before ButterKnife.bind, which looks its views up in the inflated
        // content.
        setContentView(getLayout());
        ButterKnife.bind(this);

        // 加载中图片覆盖在内容之上
        FrameLayout frameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
        // Added after setContentView, so it is the content frame's last child and is drawn above
        // the layout.
        frameLayout.addView(ivLoading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public void onCreate() {

    }

    /**
     * Subclasses override this to return the layout resource id passed to setContentView.
     */
    public int getLayout() {
        return 0;
    }

    public void showLoading() {
        if (ivLoading != null)
            ivLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (ivLoading != null)
            ivLoading.setVisibility(View.GONE);
    }

}
