/*
 * Binds two views from the layout into an MOperationtActivity and clears them again. Each
 * constructor stores the target and assigns both fields from the given root view. unbind nulls
 * both fields and can run only once.
 */
package com.zenvotia.milaqi.ui.operation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.MPageHeaderNavigatorView;
import com.zenvotia.milaqi.widgets.app.com.tvrecyclerview.TvRecyclerView;

public class MOperationtActivity_ViewBinding implements Unbinder {
  private MOperationtActivity target;

  public MOperationtActivity_ViewBinding(MOperationtActivity target) {
    // With no root given, the window's decor view is searched, so the whole activity layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  public MOperationtActivity_ViewBinding(MOperationtActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent or the view has a different type. The
    // quoted field name appears in that error.
    target.mNavigatorView = Utils.findRequiredViewAsType(source, R.id.head_navigator, "field 'mNavigatorView'", MPageHeaderNavigatorView.class);
    target.mTvRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mTvRecyclerView'", TvRecyclerView.class);
  }

  @Override
  public void unbind() {
    MOperationtActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigatorView = null;
    target.mTvRecyclerView = null;
  }
}
