/*
 * Fills MPlayerView's three view fields by id and type when ButterKnife binds the view, and clears
 * them again on unbind.
 */
package com.zenvotia.milaqi.widgets.playerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MPlayerView_ViewBinding implements Unbinder {
  private MPlayerView target;

  public MPlayerView_ViewBinding(MPlayerView target) {
    // A view that binds itself searches its own hierarchy, so the target also serves as the
    // source.
    this(target, target);
  }

  public MPlayerView_ViewBinding(MPlayerView target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the field in
    // its message.
    target.mAliyunRenderView = Utils.findRequiredViewAsType(source, R.id.aliyunRenderView, "field 'mAliyunRenderView'", AliyunRenderView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MPlayerView target = this.target;
    // A second unbind fails, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAliyunRenderView = null;
    target.mIvPlay = null;
    target.mProgressBar = null;
  }
}
