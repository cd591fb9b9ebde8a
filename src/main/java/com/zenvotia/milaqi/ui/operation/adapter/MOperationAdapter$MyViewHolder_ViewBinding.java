/*
 * Binds a holder's picture and title views from its item view, and can clear them once. Both
 * lookups throw if the id is absent or the view has another type. unbind sets both fields back to
 * null, and a second call throws.
 */
package com.zenvotia.milaqi.ui.operation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

/**
 * 绑定条目的图片和名称
 */
public class MOperationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MOperationAdapter.MyViewHolder target;

  @UiThread
  public MOperationAdapter$MyViewHolder_ViewBinding(MOperationAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mImageView'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MOperationAdapter.MyViewHolder target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvTitle = null;
  }
}
