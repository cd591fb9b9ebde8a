/*
 * Checks that the web page loads exactly the URL passed in its "url" extra.
 */
package com.zenvotia.milaqi.ui.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvotia.milaqi.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MWebViewPageTest extends AppTestBase {

    @Test
    public void loadsItsUrl() {
        String url = apiUrl() + "/pics/page.png";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MWebViewPage.class).putExtra("url", url);
        MWebViewPage page = Robolectric.buildActivity(MWebViewPage.class, intent).setup().get();
        // The shadow records the last URL handed to the web view.
        assertEquals(url, shadowOf(page.mWebView).getLastLoadedUrl());
    }
}
