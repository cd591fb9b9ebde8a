/*
 * Pushes cookies into the shared WebView cookie store and then persists them. Input is a map from
 * domain to name/value pairs. syncWebCookie walks the domains and hands each one to
 * setDomainCookie, which writes the cookies and then flushes them to storage.
 */
package com.zenvotia.milaqi.ui.web.utils;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.zenvotia.milaqi.MApplication;

import java.util.Map;

public class CookieManager {

    private static void syncWebCookie(Map<String, Map<String, String>> domainCookies) {
// A null or empty map is a no-op, so cookie acceptance is not switched on in that case.
if (null == domainCookies || domainCookies.size() <= 0) { return; }
// Entries with an empty domain key are skipped, because setCookie needs a URL or domain to attach
// the cookie to.
android.webkit.CookieManager.getInstance().setAcceptCookie(true); for (Map.Entry<String,Map<String,String>> entry : domainCookies.entrySet()) { if (TextUtils.isEmpty(entry.getKey())) { continue; } setDomainCookie(entry.getKey(), entry.getValue()); } }

    private static void setDomainCookie(String domain, Map<String, String> cookies) {
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (null != cookies && cookies.size() > 0) {
            for (Map.Entry<String,String> cookie : cookies.entrySet()) {
                // A pair is dropped when either its name or its value is empty, so a cookie can't
                // be cleared by passing an empty value here.
                if (TextUtils.isEmpty(cookie.getKey()) || TextUtils.isEmpty(cookie.getValue())) {
                    continue;
                }
                // Each cookie is set as a single "name=value" string with no path or expiry
                // attributes, so the WebView applies its own defaults.
                cookieManager.setCookie(domain,cookie.getKey() + "=" + cookie.getValue());
            }
        }
        // Below Lollipop, persistence goes through CookieSyncManager, which must be created with a
        // Context before sync() is called. From Lollipop on, CookieManager.flush() does the same
        // job.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager cookieSyncMngr= CookieSyncManager.createInstance(MApplication.sContext);
            cookieSyncMngr.sync();
        } else {
            cookieManager.flush();
        }
    }

}
