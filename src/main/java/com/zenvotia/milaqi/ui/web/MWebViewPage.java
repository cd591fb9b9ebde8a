/*
 * Activity that loads its url into a WebView and hides the loading indicator once the page
 * finishes, unless a load error was reported before that.
 */
package com.zenvotia.milaqi.ui.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zenvotia.milaqi.R;
import com.zenvotia.milaqi.common.activity.BaseActivity;

/**
 * 网页页：WebView 显示 url
 */
public class MWebViewPage extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;

    @Autowired
    String url;

    /**
     * Set by onReceivedError and read only in onPageFinished.
     */
    boolean mLoadError;

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client is installed before loadUrl so that the callbacks for this first load are
        // delivered to it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLoadError = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 加载完成后隐藏加载图，出错时保留
                if (!mLoadError) {
                    hideLoading();
                }
            }
        });
        // mWebView is used right after super.onCreate(), so it must already be bound by then; url
        // is whatever the route extras supplied.
        mWebView.loadUrl(url);
    }
}
