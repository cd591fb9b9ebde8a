/*
 * Binds the tile image of an MSecondAdapter row holder to iv_pic inside its item view, throwing if
 * that view is missing, and nulls it on unbind.
 */
package com.zenvotia.milaqi.ui.second.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MSecondAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MSecondAdapter.MyViewHolder target;

  @UiThread
  public MSecondAdapter$MyViewHolder_ViewBinding(MSecondAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MSecondAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
