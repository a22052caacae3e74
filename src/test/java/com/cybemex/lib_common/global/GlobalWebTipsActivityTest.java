package com.cybemex.lib_common.global;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cybemex.gamewolfenglish.start.AppStart;
import com.cybemex.lib_common.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The tips page, which carries the WereWolf bridge, loads links of the site it was opened with and no other site. */
@RunWith(RobolectricTestRunner.class)
public class GlobalWebTipsActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void linksOfItsOwnSiteLoadInTheTipsPageAndOtherSitesDoNot() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GlobalWebTipsActivity.class)
                .putExtra(GlobalWebTipsActivity.EXTRA_LOAD_URL, "https://tips.invalid/box");
        ActivityController<GlobalWebTipsActivity> tips = Robolectric.buildActivity(GlobalWebTipsActivity.class, intent).setup();
        WebView webView = tips.get().findViewById(R.id.webview);
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://tips.invalid/next"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.invalid/"));
        tips.destroy();
    }
}
