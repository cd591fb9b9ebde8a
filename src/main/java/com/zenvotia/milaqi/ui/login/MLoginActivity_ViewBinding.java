/*
 * Binds the login activity's views by id and clears them again. The one-argument constructor
 * searches the window's decor view, while the two-argument one takes any root view. Each of the
 * six lookups throws if its id is missing or the view has the wrong type. unbind sets the same six
 * fields back to null and can succeed only once per binding.
 */
package com.zenvotia.milaqi.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

public class MLoginActivity_ViewBinding implements Unbinder {
  private MLoginActivity target;

  @UiThread
  public MLoginActivity_ViewBinding(MLoginActivity target) {
    // The decor view is the window's top view, so the layout must already be set on the window for
    // the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MLoginActivity_ViewBinding(MLoginActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when R.id.main is missing or is not a
    // RelativeLayout.
    target.mMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMain'", RelativeLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mLlPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLlPhone'", LinearLayout.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mLlPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'mLlPwd'", LinearLayout.class);
    target.mFlLogin = Utils.findRequiredViewAsType(source, R.id.fl_login, "field 'mFlLogin'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MLoginActivity target = this.target;
    // A second unbind fails here because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMain = null;
    target.mEtPhone = null;
    target.mLlPhone = null;
    target.mEtPwd = null;
    target.mLlPwd = null;
    target.mFlLogin = null;
  }
}
