/*
 * Assigns the third-level page's header view and two list views from a root view, and can clear
 * them once. The one-argument constructor uses the window's decor view as the root. unbind sets
 * all three fields back to null and throws on a second call.
 */
package com.zenvotia.milaqi.ui.third;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

/**
 * 按 id 绑定 MThirdPage 的视图，缺少 id 或类型不符时抛出异常
 */
public class MThirdPage_ViewBinding implements Unbinder {
  private MThirdPage target;

  @UiThread
  public MThirdPage_ViewBinding(MThirdPage target) {
    // The decor view holds the layout only after it has been set on the window, so binding earlier
    // fails the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MThirdPage_ViewBinding(MThirdPage target, View source) {
    this.target = target;

    target.mNavigatorView = Utils.findRequiredViewAsType(source, R.id.head_navigator, "field 'mNavigatorView'", MPageHeaderNavigatorView.class);
    // The two TvRecyclerViews are told apart only by id: tv_recyclerview is the tab row and
    // recyclerview is the course grid.
    target.mTabRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mTabRecyclerView'", TvRecyclerView.class);
    target.mCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mCourseRecyclerView'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    MThirdPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.mNavigatorView = null;
    target.mTabRecyclerView = null;
    target.mCourseRecyclerView = null;
  }
}
