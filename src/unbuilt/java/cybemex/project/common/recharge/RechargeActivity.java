/*
 * Shows a recharge web page in a WebView and connects it to Google Play billing and the app's pay
 * screens. onCreate configures the view and a client that keeps same-host links inside it, exposes
 * a JavaScript object named WereWolf for buying, price lookup, event reporting and resizing, then
 * loads the recharge URL with the user's token. Answers go back to the page as javascript: URLs:
 * prices to getProsCallBack, pay results to payCallBack and bus commands to sendNativeCommend.
 * initListener subscribes to the event bus, and onDestroy tears down the WebView and purges the
 * subscriptions.
 */
package cybemex.project.common.recharge;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.logging.Logger2;

import com.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.garteria.view.DensityUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayManager2;
import com.cybemex.lib_common.old.common.union.StringWrapper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.model.ResetShopBean;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.safedk.android.utils.Logger;

import app.event.PaymentEvents;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.toolkit.RxToolKit;
import app.toolkit.LogUtils;

import app.http.HttpExecutor;

import okhttp3.Request;
import okhttp3.Response;

import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;

import app.game2.UrlBuilder;

import app.util4.JsonUtils;

import json.JsonHelper;

public class RechargeActivity extends SafeActivity {

    public static final String TAG = "RechargeActivity";

    /**
     * Set in onCreate and shared with the static helpers and the anonymous classes; the methods
     * that call loadUrl skip their work while it is null.
     */
    public WebView webView;

    /**
     * Opens the screen only when Utils.isForeground reports it is not already on top; when the
     * caller is an Activity whose class name contains ExhibitionsActivity, that caller is finished
     * so the recharge screen takes its place.
     */
    public static void Launch(Context context) {
        boolean top = Utils.isForeground(context, RechargeActivity.class.getName());
        if (!top) {
            safedkContextStartActivity(context, new Intent(context, RechargeActivity.class));
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.getComponentName().getClassName().contains("ExhibitionsActivity")) {
                    activity.finish();
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_small);
        webView = findViewById(R.id.web_view);
        // The close icon and a tap on the surrounding container both finish the screen.
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        findViewById(R.id.id_container).setOnClickListener(this::onContainerClick);
        webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // JavaScript must stay enabled for the WereWolf bridge and the javascript: callbacks to
        // work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Fixed at 100 percent so the system font scale does not resize the page text.
        webSettings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {

            // Reaches the outer field through the static getWebView helper.
            private void loadUrlInWebView(String url) {
                getWebView(RechargeActivity.this).loadUrl(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.info(TAG, "onPageFinished: ");
                // Each page event passes its matching hook below to runOnUiThreadSafely from
                // SafeActivity.
                runOnUiThreadSafely(this::onLoadFinished);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.info(TAG, "onPageStarted: ");
                runOnUiThreadSafely(this::onLoadStarted);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtils.info(TAG, "onReceivedError: " + errorCode);
                runOnUiThreadSafely(this::onLoadError);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + url);
                // On API 16-19, https resources are fetched through the app's own HTTP client
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    // An empty url gets the default handling instead of a network call.
                    if (TextUtils.isEmpty(url)) {
                        return super.shouldInterceptRequest(view, url);
                    }
                    if (url.startsWith("https")) {
                        try {
                            // The request carries the same decorated headers as the app's other
                            // HTTP calls; the blocking call is allowed here because the WebView
                            // runs this callback off the UI thread.
                            Request.Builder builder = new Request.Builder().url(url);
                            GlobalDecorateManager.INSTANCE.getHeaderDecorate().addHeaders(builder);
                            Response response = HttpExecutor.execute(builder.build());
                            InputStream in = response.body().byteStream();
                            response.body().contentType().toString();
                            response.header("encoding", "UTF-8");
                            // Only the body stream is handed back; the mime type and encoding are
                            // passed as null.
                            WebResourceResponse webResourceResponse = new WebResourceResponse(null, null, in);
                            return webResourceResponse;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return super.shouldInterceptRequest(view, url);
                        }
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(TAG, "shouldOverrideUrlLoading: ");
                if (isAppPage(url)) {
                    runOnUiThreadSafely(() -> loadUrlInWebView(url));
                } else {
                    openExternally(url);
                }
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }

            protected void onLoadFinished() {

            }

            protected void onLoadStarted() {

            }

            protected void onLoadError() {

            }

        });
        webView.setWebChromeClient(new WebChromeClient());
        ViewTools.webViewDebug(webView);
        // Methods marked @JavascriptInterface are callable from the page as WereWolf.buy,
        // WereWolf.purchase and so on. The WebView invokes them on a background thread, which is
        // why buy and purchase move their work through runOnUiThreadSafely.
        webView.addJavascriptInterface(new Object() {

            // Calls SkuDetailsManager.findSkuDetails for the product, then starts PayActivity's
            // in-app purchase flow.
            private void payInApp(String productId) {
                LogUtils.info(TAG, "buy: " + productId);
                SkuDetailsManager.INSTANCE.findSkuDetails(productId);
                PayActivity.startInAppPay(RechargeActivity.this, productId);
            }

            @JavascriptInterface
            public void buy(String productId) {
                runOnUiThreadSafely(() -> payInApp(productId));
            }

            @JavascriptInterface
            public void getPros(String proShops) {
                LogUtils.error(TAG, "getPros: " + proShops);
                queryProducts(RechargeActivity.this, proShops);
            }

            // Like payInApp, but passes the pay type pt through to PayActivity.startPayActivity.
            private void payWithType(String productId, String pt) {
                LogUtils.info(TAG, "purchase productId=" + productId + " type= " + pt);
                SkuDetailsManager.INSTANCE.findSkuDetails(productId);
                PayActivity.startPayActivity(RechargeActivity.this, productId, pt);
            }

            @JavascriptInterface
            public void purchase(String productId, String pt) {
                runOnUiThreadSafely(() -> payWithType(productId, pt));
            }

            @JavascriptInterface
            public void reportEvent(String data) {
                // The raw string is forwarded unchanged to ReportEventUtils.reportType.
                ReportEventUtils.reportType(data);
            }

            @JavascriptInterface
            public void sendJSCommend(String data) {
                LogUtils.info(TAG, "sendJSCommend:" + data);
                // Null or empty data is ignored; otherwise it is parsed as a ResetShopBean, and
                // only params.height is used, as a dp value for the WebView height.
                if (!TextUtils.isEmpty(data)) {
                    ResetShopBean command = JsonHelper.fromJson(data, ResetShopBean.class);
                    applyWebHeight(RechargeActivity.this, command.getParams().getHeight());
                }

            }

        }, "WereWolf");
        // Color 0 and a zero background alpha leave the WebView transparent, so only the page
        // content is drawn.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        // The user's access token goes in the query string along with channel=roomrecharge.
        String url = UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&channel=roomrecharge";
        HashMap<String, String> header = new HashMap<>();
        // Without a header decorator the map stays empty, and the url below is loaded undecorated.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().fillHeaders(header);
        }
        // the url carries the access token, so only the header names are logged
        LogUtils.info(TAG, "loadUrl, headers: " + header.keySet());
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(url), header);
        } else {
            webView.loadUrl(url, header);
        }
        // Bus subscriptions are registered only after the page load has been started.
        initListener();
    }

    @Override
    public void onDestroy() {
        // The WebView is emptied, paused and destroyed after super.onDestroy;
        // RxToolKit.purge(this) uses the same key as the registrations in initListener.
        super.onDestroy();
        webView.removeAllViews();
        webView.clearHistory();
        webView.onPause();
        webView.destroyDrawingCache();
        webView.destroy();
        RxToolKit.purge(this);
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    /**
     * Pay results from the bus reach the page as payCallBack(code, message).
     */
    private void onPayResultEvent(PaymentEvents.PayResultEvent event) {
        loadPayResult(event.getCode(), event.getMessage());
    }

    /**
     * runSafely comes from SafeActivity, and both dispatch methods wrap their handler in it.
     */
    private void dispatchPayResult(PaymentEvents.PayResultEvent event) {
        runSafely(() -> onPayResultEvent(event));
    }

    /**
     * A StringWrapper posted on the bus is passed to the page's sendNativeCommend.
     */
    private void onNativeCommendEvent(StringWrapper wrapper) {
        sendNativeCommend2(wrapper.getValue());
    }

    private void dispatchNativeCommend(StringWrapper wrapper) {
        runSafely(() -> onNativeCommendEvent(wrapper));
    }

    private void onContainerClick(View v) {
        finish();
    }

    public final void initListener() {
        // Both subscriptions are created against this activity, the same key later given to
        // RxToolKit.purge in onDestroy.
        RxToolKit.createFromObject(this, PaymentEvents.PayResultEvent.class).action(this::dispatchPayResult).register();
        RxToolKit.createFromObject(this, StringWrapper.class).action(this::dispatchNativeCommend).register();
    }

    public final void loadPayResult(int code, String msg) {
        if (webView != null) {
            // For code 0 and msg ok the page receives javascript: payCallBack('0','ok'); both
            // values are inserted as quoted strings.
            String call = "javascript: payCallBack('" + code + "','" + msg + "')";
            Logger2.d(TAG, "loadPayResult: " + call);
            webView.loadUrl(call);
        }
    }

    public static void queryProducts(RechargeActivity activity, String json) {
        activity.sendBill(json);
    }

    /**
     * Runs as the billing callback from sendBill. The full result list is stored in
     * SkuDetailsManager first, even when it is empty. An empty list ends here without calling the
     * page back, and any other response code also sends nothing.
     */
    private void handleSkuDetails(List _params, BillingResult billingResult, List skuDetailsList) {
        // response code 0: request succeeded
        if (billingResult.getResponseCode() == 0) {
            SkuDetailsManager.INSTANCE.setSkuDetails(skuDetailsList);
            List<UnifiedBridgeModel.JSBillData> lists = new ArrayList<>();
            if (skuDetailsList.isEmpty()) {
                return;
            }
            for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                LogUtils.error(TAG, "onSkuDetailsResponse: " + skuDetails);
                UnifiedBridgeModel.JSBillData data = new UnifiedBridgeModel.JSBillData();
                data.id = skuDetails.n();
                // The price has its commas removed, so 1,200.00 becomes 1200.00; if the string is
                // null, replace throws, the error is logged and data.price keeps the null.
                String price = data.price = skuDetails.k();
                try {
                    price = price.replace(",", "");
                    data.price = price;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                lists.add(data);
            }
            // Results are reordered to follow the requested ids: requesting [b, a] when billing
            // returns [a, b] yields [b, a]. Ids with no result are dropped, and a repeated id adds
            // the same entry twice.
            List<UnifiedBridgeModel.JSBillData> billDatas = new ArrayList<>();
            for (String param : (List<String>) _params) {
                for (UnifiedBridgeModel.JSBillData data : lists) {
                    if (TextUtils.equals(param, data.id)) {
                        billDatas.add(data);
                        break;
                    }
                }
            }
            // The JSON goes into the call as a single-quoted string, with android as the second
            // argument.
            String json = JsonUtils.toJson2(billDatas);
            LogUtils.error(TAG, "getProsCallBack: " + json);
            if (webView != null) {
                webView.loadUrl("javascript:getProsCallBack('" + json + "','android')");
            }
        }
    }

    /**
     * Collects product id strings from the JSON array, so ["p1","p2"] becomes [p1, p2], and asks a
     * new GooglePayManager2 for their inapp details. If parsing fails, the error is logged and the
     * query still runs with whatever ids were collected before the failure, possibly none.
     */
    public final void sendBill(String json) {
        List<String> _params = new ArrayList<>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                _params.add(element.getAsString());
                LogUtils.error(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "error when sendBill:" + e.getMessage());
        }
        GooglePayManager2 manager2 = new GooglePayManager2(this, null);
        manager2.requestSkuDetailsList("inapp",
                _params,
                (billingResult, skuDetailsList) -> {
                    handleSkuDetails(_params, billingResult, skuDetailsList);
                });
    }

    public static void applyWebHeight(RechargeActivity rechargeActivity, int height) {
        rechargeActivity.postWebViewHeight(height);
    }

    /**
     * Calls the page's sendNativeCommend with value inserted as a single-quoted string; nothing
     * happens while webView is null.
     */
    public final void sendNativeCommend2(String value) {
        if (webView != null) {
            Logger2.d(TAG, "sendNativeCommend " + value);
            webView.loadUrl("javascript:sendNativeCommend('" + value + "')");
        }
    }

    public static WebView getWebView(RechargeActivity rechargeActivity) {
        return rechargeActivity.webView;
    }

    /**
     * True only for a non-empty url whose scheme is https or matches the base's scheme, ignoring
     * case, and whose host equals the host of UrlBuilder.getGameTypePath(). Path, port and query
     * are not compared. A page on a different host, or a tel: link, returns false.
     */
    private static boolean isAppPage(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(UrlBuilder.getGameTypePath());
        String scheme = target.getScheme();
        if (scheme == null || !(scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase(base.getScheme()))) {
            return false;
        }
        String host = base.getHost();
        return host != null && host.equalsIgnoreCase(target.getHost());
    }

    /**
     * Asks the system for a browsable viewer of the url; if none can start, including for a null
     * url, the error is only logged.
     */
    private void openExternally(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(TAG, "openExternally: " + e.getMessage());
        }
    }


    /**
     * Posting to the view's queue applies the change on the UI thread, since the bridge call that
     * leads here runs on a background thread.
     */
    public final void postWebViewHeight(int height) {
        webView.post(() -> setWebViewHeight(height));
    }

    /**
     * The cast requires the WebView to sit in a ConstraintLayout; a height of 300 is converted
     * with DensityUtils.dpToPx(300) before it is applied.
     */
    private void setWebViewHeight(int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        params.height = DensityUtils.dpToPx(height);
        webView.setLayoutParams(params);
    }

    /**
     * Logs the call, ignores a null intent, and otherwise starts the intent from the given
     * context.
     */
    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
