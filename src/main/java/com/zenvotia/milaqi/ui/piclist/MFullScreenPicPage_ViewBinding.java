/*
 * Binds the picture strip, cover image and watermark text of an MFullScreenPicPage and clears them
 * again. Each constructor stores the target and assigns all three fields from the root view.
 * unbind nulls those same fields and then refuses to run a second time.
 */
package com.zenvotia.milaqi.ui.piclist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.pics.MPicListView;

public class MFullScreenPicPage_ViewBinding implements Unbinder {
  private MFullScreenPicPage target;

  public MFullScreenPicPage_ViewBinding(MFullScreenPicPage target) {
    // Uses the window's decor view as the search root when no other view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  public MFullScreenPicPage_ViewBinding(MFullScreenPicPage target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing or its view has another type. The quoted field name
    // is used in that message.
    target.mMPicListView = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mMPicListView'", MPicListView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'mTvWater'", TextView.class);
  }

  @Override
  public void unbind() {
    MFullScreenPicPage target = this.target;
    // The target is cleared before the fields, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMPicListView = null;
    target.mIvCover = null;
    target.mTvWater = null;
  }
}
