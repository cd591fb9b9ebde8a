/*
 * Binds the title, path and time text views of MPageHeaderNavigatorView by id and releases them on
 * unbind.
 */
package com.zenvotia.milaqi.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MPageHeaderNavigatorView_ViewBinding implements Unbinder {
  private MPageHeaderNavigatorView target;

  @UiThread
  public MPageHeaderNavigatorView_ViewBinding(MPageHeaderNavigatorView target) {
    // The view itself is the search root, so all three ids must lie within its own hierarchy.
    this(target, target);
  }

  @UiThread
  public MPageHeaderNavigatorView_ViewBinding(MPageHeaderNavigatorView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view found is not a TextView, naming the field
    // in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'mTvPath'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MPageHeaderNavigatorView target = this.target;
    // A second unbind throws, because the target was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvPath = null;
    target.mTvTime = null;
  }
}
