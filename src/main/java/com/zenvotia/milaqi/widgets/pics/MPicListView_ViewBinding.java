/*
 * Binds the ViewPager and picture frame of MPicListView by id and clears both on unbind.
 */
package com.zenvotia.milaqi.widgets.pics;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MPicListView_ViewBinding implements Unbinder {
  private MPicListView target;

  @UiThread
  public MPicListView_ViewBinding(MPicListView target) {
    // The view itself is the search root, so both ids must lie within its own hierarchy.
    this(target, target);
  }

  @UiThread
  public MPicListView_ViewBinding(MPicListView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mFlPic = Utils.findRequiredViewAsType(source, R.id.fl_pic, "field 'mFlPic'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MPicListView target = this.target;
    // Calling unbind again throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFlPic = null;
  }
}
