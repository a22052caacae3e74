/*
 * Shows a web popup in a translucent activity, loading the URL from the launch intent with headers
 * and URL rewriting supplied by a global decorator when one is registered. A finish callback is
 * passed through TransportHelper under a fixed key and runs when the activity is destroyed. Page
 * JavaScript reaches native code through an object registered as WereWolf. Commands go to the
 * WebNativeHandler and the unified bridge router, and award data opens a BoxAwardDialog, both on
 * the UI thread. After a page finishes loading, showNextPopup looks at the queued web action in
 * ShowMiriVia and either starts another instance or finishes this one.
 */
package com.cybemex.lib_common.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.config2.RoomGameChecker;

import log.Logger2;

import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.action.ServerActionShowWeb;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.util.ArrayList;
import java.util.HashMap;

import app.web.WebNativeHandler;

import app.mirivia.ShowMiriVia;

import json.GsonParser;

public class GlobalWebActivity extends SafeActivity {
    public static final String TAG = "GlobalWebActivity";
    public static final String EXTRA_LOAD_URL = "LOAD_URL";
    public static final String EXTRA_ON_FINISH = "ON_FINISH";

    public String url;
    public WebView webView;
    public TextView tipsView;
    public Runnable finishCallback;
    public BoxAwardDialog awardDialog;
    public final WebNativeHandler commandHandler = new WebNativeHandler();


    /**
     * Peeks at the next queued web action and removes it only when it will be shown. Level 5 or
     * higher: the entry is polled and a new instance started, even during a game. Level 3 while
     * RoomGameChecker reports a game type: this activity finishes and the entry stays queued.
     * Level 3 with no game: the entry is polled and a new instance started. Empty queue: this
     * activity finishes. When a new instance starts, this one is not finished.
     */
    public final void showNextPopup() {
        ServerActionShowWeb showWeb = ShowMiriVia.peekWeb();
        if (showWeb != null) {
            if (showWeb.pop_data.popup_level >= 5) {
                ShowMiriVia.pollWeb();
                // The intent has no LOAD_URL extra, so the new instance reads a null url.
                startActivity(new Intent(this, GlobalWebActivity.class));
            } else if (RoomGameChecker.INSTANCE.hasGameType()) {
                finish();
            } else {
                ShowMiriVia.pollWeb();
                startActivity(new Intent(this, GlobalWebActivity.class));
            }
        } else {
            finish();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the call from a non-Activity context; setFlags replaces any
     * flags already on the intent. The Runnable is stored in TransportHelper under EXTRA_ON_FINISH
     * and read back in onCreate.
     */
    public static void launch(Context context, String url, Runnable onFinish) {
        Intent intent = new Intent(context, GlobalWebActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        TransportHelper.putTransportable(EXTRA_ON_FINISH, onFinish);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug(TAG, "onCreate");
        // Read from TransportHelper before the layout is set, so onDestroy can run it; a null
        // value is skipped there.
        this.finishCallback = (Runnable) TransportHelper.getTransport(EXTRA_ON_FINISH);
        this.url = getIntent().getStringExtra(EXTRA_LOAD_URL);
        setContentView(R.layout.activity_global_tips_webview);
        setupExtras();
        CommonUtils.setActivityStatusBarColor(this, R.color.color_translucent_background);
        webView = findViewById(R.id.webview);
        tipsView = findViewById(R.id.tv_tips);
        webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21. Below that, the WebView's own default
        // handling of mixed content applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setTextZoom(100);
        webView.setWebViewClient(new GlobalWebViewClient());
        ViewUtils.enableWebDebugging(webView);
        // A transparent colour plus a zero-alpha background lets the translucent activity show
        // through wherever the page draws nothing.
        webView.setBackgroundColor(0x00000000);
        webView.getBackground().setAlpha(0);
        // Only the two public @JavascriptInterface methods are callable from page script. The
        // WebView calls them on a background thread, so each one posts its work to the UI thread
        // through runOnUiThreadSafely.
        webView.addJavascriptInterface(new Object() {

            private void handleCommand(String json) {
                Logger2.debug(TAG, "sendJSCommend json =" + json);
                commandHandler.handleJsCommand(json, GlobalWebActivity.this);
                UnifiedBridgeRouter.handleRNMessage(json);
            }

            private void showAwardDialog(final String data) {
                Logger2.debug(TAG, "data:" + data);
                // While a dialog is showing, later award data is dropped rather than opening a
                // second dialog over it.
                if (awardDialog != null && awardDialog.isShowing()) {
                    return;
                }
                ArrayList<AwardInfo> list = GsonParser.fromJsonList(data, AwardInfo.class);
                awardDialog = new BoxAwardDialog(GlobalWebActivity.this, false, list);
                // The dialog is still built while the activity is finishing, but it is only shown
                // if the activity is not finishing.
                if (!isFinishing()) {
                    awardDialog.showIfHidden();
                }
            }

            @JavascriptInterface
            public void sendJSCommend(final String json) {
                runOnUiThreadSafely(() -> handleCommand(json));
            }

            @JavascriptInterface
            public void showSuccessDialog(String data) {
                runOnUiThreadSafely(() -> showAwardDialog(data));
            }
        }, "WereWolf");
        // Without a decorator the page loads the original url with an empty header map; with one,
        // the decorator fills the headers and rewrites the url.
        HashMap<String, String> header = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(header);
        Logger2.debug(TAG, "loadUrl = " + url + "\n" + header.toString());
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            String newUrl = GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(url);
            Logger2.debug(TAG, "loadUrl = " + newUrl + "\n" + header.toString());
            webView.loadUrl(newUrl, header);
        } else {
            webView.loadUrl(url, header);
        }
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy");
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the finish callback runs last.
        webView.destroy();
        if (finishCallback != null) finishCallback.run();
    }


    public final void setupExtras() {
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    public static void onPageLoaded(GlobalWebActivity activity) {
        activity.showNextPopup();
    }

    public class GlobalWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            Logger2.debug(TAG, "onPageFinished");
            onPageLoaded(GlobalWebActivity.this);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            Logger2.debug(TAG, "onPageStarted " + url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            Logger2.debug(TAG, "onReceivedError: " + errorCode);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            Logger2.debug(TAG, "onReceivedHttpError: " + webResourceResponse);
        }
    }
}
