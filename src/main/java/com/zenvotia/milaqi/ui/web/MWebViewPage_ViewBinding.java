/*
 * Binds the WebView field of MWebViewPage by id and clears it on unbind.
 */
package com.zenvotia.milaqi.ui.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvotia.milaqi.R;

/**
 * 按 id 绑定 MWebViewPage 的 WebView，缺少 id 或类型不符时抛出异常
 */
public class MWebViewPage_ViewBinding implements Unbinder {
  private MWebViewPage target;

  @UiThread
  public MWebViewPage_ViewBinding(MWebViewPage target) {
    // Searches from the window's decor view, so the WebView is found anywhere in the activity's
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MWebViewPage_ViewBinding(MWebViewPage target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    MWebViewPage target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
