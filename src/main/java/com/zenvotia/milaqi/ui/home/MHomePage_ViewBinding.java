/*
 * Connects MHomePage's three view fields to the views with matching ids under a root view. unbind
 * releases them again.
 */
package com.zenvotia.milaqi.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

public class MHomePage_ViewBinding implements Unbinder {
  private MHomePage target;

  public MHomePage_ViewBinding(MHomePage target) {
    // With no root given, the search runs in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MHomePage_ViewBinding(MHomePage target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBannerView'", RecyclerView.class);
    target.mNavigatorView = Utils.findRequiredViewAsType(source, R.id.head_navigator, "field 'mNavigatorView'", MPageHeaderNavigatorView.class);
    target.mTvRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mTvRecyclerView'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    MHomePage target = this.target;
    // A second unbind throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerView = null;
    target.mNavigatorView = null;
    target.mTvRecyclerView = null;
  }
}
