/*
 * Looks up seven views by ID and assigns them to fields of an MCourseDetailActivity, then clears
 * them again on unbind. Lookups go through ButterKnife's Utils, which fail with an exception
 * naming the field if a view is missing or has the wrong type. unbind may run only once per
 * binding.
 */
package com.zenvotia.milaqi.ui.coursedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;
import com.zenvotia.milaqi.widgets.pics.MPicListView;

public class MCourseDetailActivity_ViewBinding implements Unbinder {
  private MCourseDetailActivity target;

  @UiThread
  public MCourseDetailActivity_ViewBinding(MCourseDetailActivity target) {
    // The window's decor view is used as the search root, so the views can be found anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MCourseDetailActivity_ViewBinding(MCourseDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mRecyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recyclerview_menu, "field 'mRecyclerViewMenu'", TvRecyclerView.class);
    // Bound as a plain View, so no type check or cast is applied to it.
    target.mFlow = Utils.findRequiredView(source, R.id.v_flow, "field 'mFlow'");
    target.mIvPicShow = Utils.findRequiredViewAsType(source, R.id.iv_pic_show, "field 'mIvPicShow'", ImageView.class);
    target.mIvVideoShow = Utils.findRequiredViewAsType(source, R.id.iv_video_show, "field 'mIvVideoShow'", ImageView.class);
    target.mTvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'mTvWater'", TextView.class);
    target.mMPicListView = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mMPicListView'", MPicListView.class);
  }

  @Override
  public void unbind() {
    MCourseDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first makes any later unbind call fail the check above.
    this.target = null;

    target.mViewPager = null;
    target.mRecyclerViewMenu = null;
    target.mFlow = null;
    target.mIvPicShow = null;
    target.mIvVideoShow = null;
    target.mTvWater = null;
    target.mMPicListView = null;
  }
}
