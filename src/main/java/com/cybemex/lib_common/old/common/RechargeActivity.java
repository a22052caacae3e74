/*
 * Activity that shows a recharge web page in a WebView and links it to native payment code.
 * onCreate loads the page with the user token and decorated parameters, and installs a script
 * bridge whose calls start pay screens or request SKU details. Pay results and command strings
 * arrive as RxToolKit events and are pushed back into the page by loading javascript: URLs. Links
 * to other hosts leave the view through an ACTION_VIEW intent. onDestroy tears the WebView down.
 */
package com.cybemex.lib_common.old.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.R;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayManager2;
import com.cybemex.lib_common.old.common.union.StringWrapper;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import app.game2.UrlBuilder;

import app.event.PaymentEvents.PayResultEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;

import http.HttpExecutor;

import okhttp3.Request;
import okhttp3.Response;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

public class RechargeActivity extends SafeActivity {

    public static final String TAG = "RechargeActivity";

    public WebView webView;

    /**
     * Uses the localized default title; the one-argument form is equivalent to passing that string
     * explicitly.
     */
    public static void Launch(Context context) {
        String title = OnlineStatusFormatter.getLocalizedString(R.string.str_please_recharge);
        Launch(context, title);
    }

    public static void Launch(Context context, String title) {
        Intent intent = new Intent(context, RechargeActivity.class);
        // The extra key is the class name, and initExtras reads the same key; a missing or empty
        // title falls back to the default string resource.
        intent.putExtra("RechargeActivity", title);
        context.startActivity(intent);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_small);
        // webView must be assigned before initView and initListener run, since both use it without
        // a null check.
        webView = findViewById(R.id.id_webview);
        initExtras();
        setCloseListener();
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is cleared and destroyed after super.onDestroy, and is not reused
        // afterwards.
        webView.removeAllViews();
        webView.clearHistory();
        webView.onPause();
        webView.destroyDrawingCache();
        webView.destroy();
        RxToolKit.publish(this);
    }

    private void initExtras() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("RechargeActivity");
        TextView txtTitle = findViewById(R.id.title);
        if (TextUtils.isEmpty(title)) {
            txtTitle.setText(R.string.str_please_recharge);
        } else {
            txtTitle.setText(title);
        }
    }

    private void setCloseListener() {
        findViewById(R.id.id_close).setOnClickListener(v -> finish());
        findViewById(R.id.id_container).setOnClickListener(v -> onContainerClick(v));
    }

    private void dispatchPayResult(final PayResultEvent event) {
        runSafely(() -> onPayResult(event));
    }

    private void onPayResult(PayResultEvent event) {
        loadPayResult(event.getCode(), event.getMessage());
    }

    public final void loadPayResult(int errorCode, String message) {
        if (webView != null) {
            // For example, code 0 and message it's ok give payCallBack('0','it\'s ok'). A null
            // message becomes the text null inside the quotes, because escapeJs returns null and
            // string concatenation prints it.
            String url = "javascript: payCallBack('" + errorCode + "','" + escapeJs(message) + "')";
            Logger2.d(TAG, "loadPayResult: " + url);
            webView.loadUrl(url);
        }
    }

    private void dispatchNativeCommand(final StringWrapper wrapper) {
        runSafely(() -> onNativeCommand(wrapper));
    }

    private void onNativeCommand(StringWrapper wrapper) {
        sendNativeCommand(wrapper.getValue());
    }

    public final void sendNativeCommand(String command) {
        if (webView != null) {
            Logger2.d(TAG, "sendNativeCommend " + command);
            // Calls the page function sendNativeCommend with the escaped command as its only
            // string argument.
            webView.loadUrl("javascript:sendNativeCommend('" + escapeJs(command) + "')");
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first; otherwise the backslashes added before quotes would be
        // doubled again. For example, a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    // Drops the query part so that tokens in it stay out of the log
    private static String stripQuery(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index >= 0 ? url.substring(0, index) : url;
    }

    public final void initListener() {
        // Both subscriptions are keyed to this activity as their owner object; one carries pay
        // results and the other carries command strings for the page.
        RxToolKit.createFromObject(this, PayResultEvent.class)
                .accept(event -> dispatchPayResult(event)).subscribe();
        RxToolKit.createFromObject(this, StringWrapper.class)
                .accept(wrapper -> dispatchNativeCommand(wrapper))
                .subscribe();
    }

    private void onContainerClick(View v) {
        finish();
    }

    private void initView() {
        webView.setDrawingCacheEnabled(true);
        WebSettings settings = this.webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            private void loadPageUrl(final String url) {
                // Matching hosts are reloaded in this same WebView; every other URL is handed to
                // the system.
                if (isRechargePage(url)) {
                    getWebView(RechargeActivity.this).loadUrl(url);
                } else {
                    openExternally(url);
                }
            }

            // Pages on the recharge host stay in this view, which carries the payment bridge
            private boolean isRechargePage(String url) {
                String host = Uri.parse(UrlBuilder.getGameTypePath()).getHost();
                // The comparison ignores case. If the base path has no host, every URL stays in
                // the view. If the target URL has no host while the base does,
                // equalsIgnoreCase(null) is false, so the URL is opened externally.
                return host == null || host.equalsIgnoreCase(Uri.parse(url).getHost());
            }

            private void openExternally(String url) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtils.error(TAG, "openExternally: " + e.getMessage());
                }
            }

            private void showError() {

            }

            private void hideLoading() {

            }

            private void showLoading() {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(TAG, "shouldOverrideUrlLoading: ");
                runOnUiThreadSafely(() -> loadPageUrl(url)
                );
                // Returning true stops the WebView from loading the URL itself; the loading or
                // external open happens in the posted loadPageUrl call.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, final int errorCode, String description, String failingUrl) {
                LogUtils.info(TAG, "onReceivedError: " + errorCode);
                runOnUiThreadSafely(() ->
                        showError()
                );
            }


            @Override
            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                LogUtils.info(TAG, "onPageStarted: ");
                runOnUiThreadSafely(() ->
                        showLoading()
                );
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                LogUtils.info(TAG, "onPageFinished: ");
                runOnUiThreadSafely(() ->
                        hideLoading()
                );
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + stripQuery(url));
                // Only on API 16-19 are https requests loaded through the decorated HTTP client
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                        || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    // Outside that API range, for an empty or non-https URL, or after any
                    // exception, the request falls back to the default WebView loading.
                    return super.shouldInterceptRequest(view, url);
                }

                if (TextUtils.isEmpty(url))
                    return super.shouldInterceptRequest(view, url);
                if (url.startsWith("https")) {
                    Response response = null;
                    try {
                        Request.Builder builder = new Request.Builder().url(url);
                        // If getHeaderDecorate() returns null, the resulting exception is caught
                        // below and the request falls back to default loading.
                        GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateRequestBuilder(builder);
                        Request request = builder.build();
                        response = HttpExecutor.execute(request);
                        InputStream inputStream = response.body().byteStream();
                        response.body().contentType().toString();
                        response.header("encoding", "UTF-8");
                        // MIME type and encoding are left null, and the body stream is handed to
                        // the WebView to read, so the response is closed only on the failure path.
                        return new WebResourceResponse(null, null, inputStream);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (response != null) {
                            response.close();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                // On API 21 and above the WebView calls this overload, which only logs and defers,
                // so nothing is intercepted there.
                return super.shouldInterceptRequest(view, request);
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        ViewUtils.enableWebDebugging(webView);
        // Annotated methods are callable from page script under the name given as the second
        // argument. They run on a WebView background thread, so buy and purchase hop to the UI
        // thread, while getPros and reportEvent run directly on that thread.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void buy(final String pid) {
                runOnUiThreadSafely(() -> handleBuy(pid));
            }

            @JavascriptInterface
            public void getPros(String rec) {
                LogUtils.error(TAG, "getPros: " + rec);
                // rec is expected to be a JSON array of product id strings; the resulting details
                // are stored by onSkuDetails.
                querySkusFrom(RechargeActivity.this, rec);
            }

            @JavascriptInterface
            public void purchase(final String pid, final String paytype) {
                runOnUiThreadSafely(() -> handlePurchase(pid, paytype));
            }

            @JavascriptInterface
            public void reportEvent(String event_id) {
                ReportEventUtils2.reportEvent(event_id);
            }

            private void handleBuy(String pid) {
                LogUtils.info(TAG, "buy: " + pid);
                SkuDetailsManager.INSTANCE.findSkuDetails(pid);
                // buy starts in-app payment with the product id alone, while purchase also passes
                // the pay type the page chose.
                PayActivity.startInAppPay(RechargeActivity.this, pid);
            }

            private void handlePurchase(String productId, String productType) {
                LogUtils.info(TAG, "purchase productId=" + productId + " type= " + productType);
                SkuDetailsManager.INSTANCE.findSkuDetails(productId);
                PayActivity.startPayActivity(RechargeActivity.this, productId, productType);
            }

        }, "WereWolf");
        // A transparent background color and a zero background alpha let the activity behind show
        // through the empty page areas.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        String url = UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() +
                "&channel=roomrecharge";

        Map<String, String> map = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            // The decorator fills the map, which loadUrl sends as extra HTTP request headers; only
            // the key names are logged.
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(map);
        }
        LogUtils.info(TAG, "loadUrl = " + stripQuery(url) + "\n" + map.keySet());

        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            // rewriteUrl may change the URL before loading; without a decorator the URL is loaded
            // unchanged with an empty header map.
            webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(url), map);
        } else {
            webView.loadUrl(url, map);
        }
    }

    public static void onSkuDetails(BillingResult result, List skuDetails) {
        // Details are stored only on an OK response code; any other result leaves the previously
        // stored details untouched.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SkuDetailsManager.INSTANCE.setSkuDetails(skuDetails);
        }
    }

    public final void querySkus(String json) {
        List<String> SKUs = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray array = parser.parse(json).getAsJsonArray();
            for (JsonElement jsonElement : array) {
                String item = jsonElement.getAsString();
                SKUs.add(item);
                // A non-string element makes getAsString throw, which ends the loop. For example,
                // ["a",{}] leaves the list as [a], and the query still runs below.
                LogUtils.error(TAG,"sendBill: " + item);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG,"error when sendBill:" + e.getMessage());
        }

        // A new manager is created on each call. Even an empty or partial list is requested as the
        // "inapp" type, and the result goes to the static onSkuDetails.
        GooglePayManager2 manager2 = new GooglePayManager2(this, null);
        manager2.requestSkuDetailsList("inapp",SKUs, (result, skuDetails) -> onSkuDetails(result, skuDetails));
    }

    /**
     * Used by the anonymous WebViewClient to reach the activity's webView field.
     */
    public static WebView getWebView(RechargeActivity activity) {
        return activity.webView;
    }

    /**
     * Entry point for the script bridge's getPros, which passes its JSON string through unchanged.
     */
    public static void querySkusFrom(RechargeActivity activity, String json) {
        activity.querySkus(json);
    }
}
