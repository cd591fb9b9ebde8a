/*
 * Binds the splash page's iv_content view to mIvContent, looking it up in the window's decor view
 * unless another root view is passed in; unbind clears both the field and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.zenvotia.milaqi.ui.splash;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MSplashPage_ViewBinding implements Unbinder {
  private MSplashPage target;

  public MSplashPage_ViewBinding(MSplashPage target) {
    this(target, target.getWindow().getDecorView());
  }

  public MSplashPage_ViewBinding(MSplashPage target, View source) {
    this.target = target;

    target.mIvContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIvContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    MSplashPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvContent = null;
  }
}
