/*
 * Links MHomeAdapter.MyViewHolder's mImageView to the iv_pic view, failing with a message naming
 * the field if that view is missing or is not an ImageView. unbind nulls the field, and a second
 * unbind throws IllegalStateException.
 */
package com.zenvotia.milaqi.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MHomeAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MHomeAdapter.MyViewHolder target;

  public MHomeAdapter$MyViewHolder_ViewBinding(MHomeAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MHomeAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
