/*
 * Binds the three view fields of an MSecondPage to views found by id, either in the activity
 * window's decor view or in a given root, and clears them again on unbind. Each lookup throws if
 * the id is missing or the view has the wrong type, and the error names the field.
 */
package com.zenvotia.milaqi.ui.second;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

public class MSecondPage_ViewBinding implements Unbinder {
  private MSecondPage target;

  @UiThread
  public MSecondPage_ViewBinding(MSecondPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MSecondPage_ViewBinding(MSecondPage target, View source) {
    this.target = target;

    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBannerView'", RecyclerView.class);
    target.mNavigatorView = Utils.findRequiredViewAsType(source, R.id.head_navigator, "field 'mNavigatorView'", MPageHeaderNavigatorView.class);
    target.mTvRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mTvRecyclerView'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    MSecondPage target = this.target;
    // A second unbind throws, since the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mNavigatorView = null;
    target.mTvRecyclerView = null;
  }
}
