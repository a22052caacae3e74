/*
 * Shows a web page full-screen over a transparent background and lets the page's script call back
 * into the app. onCreate reads the URL from the Intent and an optional finish callback from
 * TransportHelper, configures the WebView and registers a script object named "WereWolf" that
 * forwards commands to WebNativeHandler and UnifiedBridgeRouter or opens an award dialog. It then
 * loads the URL with headers, rewritten when GlobalDecorateManager has a header decorator.
 * PageLoadClient shows and hides a loading indicator around each page and refuses navigation to
 * other origins. onDestroy destroys the WebView and then runs the callback.
 */
package com.cybemex.lib_common.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

import logging.Logger2;

import com.garteria.transport.TransportHelper;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.activity.LockAbleActivity;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import app.web.WebNativeHandler;
import cybemex.project.common.ServerNotifyView;

import json.GsonParser;

public class GlobalWebTipsActivity extends LockAbleActivity {

    /**
     * Intent extra key for the page address, read back in onCreate.
     */
    public static final String EXTRA_LOAD_URL = "LOAD_URL";

    /**
     * Key for the callback, which is stored through TransportHelper rather than in the Intent;
     * onCreate fetches it under this same key.
     */
    public static final String EXTRA_ON_FINISH = "ON_FINISH";

    public static final String TAG = "GlobalWebTipsActivity";

    public static void start(Context context, String url) {
        Intent i = new Intent(context, GlobalWebTipsActivity.class);
        i.putExtra(EXTRA_LOAD_URL, url);
        safeStartActivity(context, i);
    }

    /**
     * The callback is stored before the activity starts and is run from onDestroy, so it fires
     * when this screen goes away.
     */
    public static void startWithOnFinish(Context context, String url, Runnable onFinish) {
        Intent i = new Intent(context, GlobalWebTipsActivity.class);
        i.putExtra(EXTRA_LOAD_URL, url);
        TransportHelper.putTransportable(EXTRA_ON_FINISH, onFinish);
        safeStartActivity(context, i);
    }

    // Logs the call and skips a null intent before starting the activity
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Null when nothing was stored under EXTRA_ON_FINISH; otherwise run once at the end of
     * onDestroy.
     */
    private Runnable onFinishCallback;
    private WebView webView;
    private TextView tipsView;
    /**
     * The address as passed in, before any rewrite; shouldOverrideUrlLoading compares later
     * navigations against it.
     */
    private String url;
    /**
     * Kept so that a second award call arriving while this dialog is still visible is dropped.
     */
    private BoxAwardDialog awardDialog;

    /**
     * One handler per activity instance; every sendJSCommend payload passes through it.
     */
    private final WebNativeHandler jsCommandHandler = new WebNativeHandler();

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate");
        // Unchecked cast: whatever is stored under EXTRA_ON_FINISH must be a Runnable or null, or
        // a ClassCastException is thrown here.
        onFinishCallback = (Runnable) TransportHelper.getTransport(EXTRA_ON_FINISH);
        url = getIntent().getStringExtra(EXTRA_LOAD_URL);
        setContentView(R.layout.activity_global_tips_webview);
        CommonUtils.setActivityStatusBarColor(this, R.color.color_translucent_background);
        webView = findViewById(R.id.webview);
        tipsView = findViewById(R.id.tv_tips);
        webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = webView.getSettings();
        // setMixedContentMode exists only from API 21, hence the guard; this mode stops an HTTPS
        // page from loading HTTP subresources.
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
        // A fixed 100 percent text zoom keeps the page layout independent of the system font size
        // setting.
        webSettings.setTextZoom(100);
        webView.setWebViewClient(new PageLoadClient());
        ViewUtils.enableWebDebugging(webView);
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // Only the two methods annotated with @JavascriptInterface are callable from page script;
        // the private helpers are reachable only through them.
        webView.addJavascriptInterface(new Object() {

            // The same JSON goes to both handlers in turn, first WebNativeHandler with this
            // activity, then UnifiedBridgeRouter.
            private void handleCommand(String json) {
                Logger2.d(TAG, "sendJSCommend json =" + json);
                jsCommandHandler.handleJsCommand(json, GlobalWebTipsActivity.this);
                UnifiedBridgeRouter.handleRNMessage(json);
            }

            private void handleAward(String data) {
                Logger2.d(TAG, "data:" + data);
                // A new payload is not queued: while the previous dialog is showing it is
                // discarded.
                if (awardDialog != null && awardDialog.isShowing()) {
                    return;
                }
                // Expects data to be a JSON array of AwardInfo objects.
                ArrayList<AwardInfo> infos = GsonParser.fromJsonList(data, AwardInfo.class);
                awardDialog = new BoxAwardDialog(GlobalWebTipsActivity.this, false, infos);
                // The dialog is built and stored either way, but shown only while the activity is
                // not finishing.
                if (!isFinishing()) {
                    awardDialog.showIfHidden();
                }
            }

            // Bridge methods are called on a WebView background thread, so the work is passed
            // through runOnUiThreadSafely before views or dialogs are touched.
            @JavascriptInterface
            public void sendJSCommend(String json) {
                runOnUiThreadSafely(() -> handleCommand(json));
            }

            @JavascriptInterface
            public void showSuccessDialog(String data) {
                runOnUiThreadSafely(() -> handleAward(data));
            }

        }, "WereWolf");
        // Starts empty and is filled only when a header decorator is registered; the headers apply
        // to this initial request.
        HashMap<String, String> header = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(header);
        }
        Logger2.d(TAG, "loadUrl = " + url + "\n" + header.toString());
        // mUrl carries the possibly rewritten address while the url field keeps the original, so
        // the origin check uses the address before rewriting.
        String mUrl = url;
        // Both branches load with the same header map; they differ only in the rewrite and the
        // second log line.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            mUrl = GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(mUrl);
            Logger2.d(TAG, "loadUrl = " + mUrl + "\n" + header.toString());
            webView.loadUrl(mUrl, header);
        } else {
            webView.loadUrl(mUrl, header);
        }
    }


    @Override
    public void onDestroy() {
        Logger2.d(TAG, "onDestroy");
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and the callback runs last, once the
        // page is torn down.
        webView.destroy();
        if (onFinishCallback != null) {
            onFinishCallback.run();
        }
    }

    /**
     * Called by PageLoadClient after hideLoading each time a page finishes.
     */
    private void onPageFinishedHook() {
        // Empty
    }

    /**
     * Called for both load failures and HTTP error responses; it does not hide the loading
     * indicator, which only onPageFinished does.
     */
    private void onPageErrorHook() {
        // Empty
    }

    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.d(TAG, "onPageFinished");
            hideLoading();
            onPageFinishedHook();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.d(TAG, "onPageStarted " + url);
            // Runs for every page start, including same-origin navigations that
            // shouldOverrideUrlLoading lets through.
            showLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true leaves a page of another site unloaded, as this screen carries the WereWolf bridge
            return !ServerNotifyView.isSameOrigin(url, GlobalWebTipsActivity.this.url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // errorCode is one of the WebViewClient ERROR_ constants.
            Logger2.d(TAG, "onReceivedError: " + errorCode);
            onPageErrorHook();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Fires for any resource that returns an HTTP error status, not just the main page, so
            // a failed image also reaches onPageErrorHook.
            Logger2.d(TAG, "onReceivedHttpError: " + errorResponse);
            onPageErrorHook();
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }
}
