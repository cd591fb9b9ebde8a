/*
 * Looks up the page's six views by id and stores them in its fields; Utils.findRequiredViewAsType
 * fails when a view is missing or of the wrong type, and its message names the field. unbind
 * clears the fields and the stored target.
 */
package com.zenvotia.milaqi.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.widgets.playerview.AliyunRenderView;

public class MFullScreenPlayerPage_ViewBinding implements Unbinder {
  private MFullScreenPlayerPage target;

  public MFullScreenPlayerPage_ViewBinding(MFullScreenPlayerPage target) {
    // The one-argument form searches the window's decor view, so it needs the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public MFullScreenPlayerPage_ViewBinding(MFullScreenPlayerPage target, View source) {
    this.target = target;

    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.aliyunRenderView, "field 'mAliyunVodPlayerView'", AliyunRenderView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", ProgressBar.class);
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.number_pb, "field 'mNumberProgressBar'", ProgressBar.class);
    target.mTvWater = Utils.findRequiredViewAsType(source, R.id.tv_water, "field 'mTvWater'", TextView.class);
    target.mLlControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'mLlControl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MFullScreenPlayerPage target = this.target;
    // A second unbind throws, since the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the page's references to its views after unbinding.
    target.mAliyunVodPlayerView = null;
    target.mIvPlay = null;
    target.mPbLoading = null;
    target.mNumberProgressBar = null;
    target.mTvWater = null;
    target.mLlControl = null;
  }
}
