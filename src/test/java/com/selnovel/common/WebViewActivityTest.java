/*
 * Checks that WebViewActivity.start builds an intent for WebViewActivity carrying a title and a
 * URL. It also checks that the activity launched from that intent shows the title in its toolbar
 * and loads the URL into a WebView with JavaScript enabled.
 */
package com.selnovel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.selnovel.common.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void startShowsTheTitleAndLoadsTheUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing listens on port 1; only the requested URL is compared, because the shadow
        // WebView records it rather than fetching it.
        WebViewActivity.start(caller, "用户协议", "http://127.0.0.1:1/agreement.html");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://127.0.0.1:1/agreement.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("用户协议", page.toolbar.center_tv.getText().toString());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
    }
}
