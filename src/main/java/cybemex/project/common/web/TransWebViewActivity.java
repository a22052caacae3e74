/*
 * Shows a web page in a WebView and connects it to the app in both directions. Page script calls
 * methods on the object registered as "WereWolf" to buy products, enter rooms, show award dialogs,
 * open a profile, jump to app screens or pass commands to UnifiedBridgeRouter. The activity
 * answers by loading javascript: URLs: getProsCallBack carries product prices, and
 * sendNativeCommend carries commands that arrive as StringWrapper events. start passes the page
 * address in the LOAD_URL extra. onCreate reads it, and initViews loads it once, rewritten and
 * given headers by the global header decorator when one is set. Room entry builds a GameActionBean
 * from global user state and shows a loading dialog while the launch runs.
 */
package cybemex.project.common.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import logging.Logger2;

import com.R;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.garteria.transport.TransportHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayManager2;
import com.cybemex.lib_common.old.common.union.StringWrapper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.web.WebNativeParams;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config2.AppGotoConstants;
import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.util4.JsonUtils;
import app.web.WebNativeHandler;
import json.GsonParser;

import cybemex.project.common.activity.BaseRoomActivity;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;

public class TransWebViewActivity extends BaseRoomActivity {

    public static final String TAG = "TransWebViewActivity";

    public static final String EXTRA_LOAD_URL = "LOAD_URL";

    /**
     * Set up in initViews and destroyed in onDestroy. sendNativeCommand and onQueryProductsResult
     * check it for null before they inject script.
     */
    public WebView webView;
    /**
     * Shown by PageClient from page start to page finish. It is separate from loadingDialog, which
     * covers room entry.
     */
    public TextView loadingView;
    /**
     * Built lazily by showLoading and reused on later calls.
     */
    public LoadingDialog loadingDialog;

    public String loadUrl;

    /**
     * onCreate reads the address back under EXTRA_LOAD_URL.
     */
    public static void start(Context context, String loadUrl) {
        Intent intent = new Intent(context, TransWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, loadUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.d(TAG, "onCreate");
        // getStringExtra returns null when the extra is absent.
        this.loadUrl = getIntent().getStringExtra(EXTRA_LOAD_URL);
        setContentView(R.layout.activity_trans_webview);
        Utils.setWindowStatusBarColor(this, R.color.color_99222222);
        // This must follow setContentView, because initViews looks views up by id in that layout.
        initViews();
    }

    public WebNativeHandler helper = new WebNativeHandler();

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        webView = findViewById(R.id.webview);
        webView.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        loadingView = findViewById(R.id.loading);
        findViewById(R.id.close).setOnClickListener((clo) -> finish());
        webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // setMixedContentMode only exists from API 21, hence the version check. With NEVER_ALLOW,
        // http subresources are blocked on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置存储路径
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());

        // A text zoom of 100 keeps page text at its CSS size whatever the system font scale is.
        webSettings.setTextZoom(100);
        webView.setWebViewClient(new PageClient());
        ViewTools.webViewDebug(webView);
        // Page script calls these as window.WereWolf.name(...), and only methods marked
        // @JavascriptInterface are exposed. The WebView calls them on a background thread, so
        // those that touch views or start activities hand their work to runOnUiThreadSafely.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void setAd(final boolean isAd) {
                //Nothing
            }

            /**
             * 购买product_id指定商品
             *
             * @param product_id 商品id
             */
            @JavascriptInterface
            public void buy(final String product_id) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "buy: " + product_id);
                    // The product is looked up in the SkuDetailsManager cache, which
                    // onQueryProductsResult fills, before the pay screen opens.
                    SkuDetailsManager.INSTANCE.findSkuDetails(product_id);
                    PayActivity.startInAppPay(TransWebViewActivity.this, product_id);
                });
            }

            /**
             * 购买product_id指定商品
             *
             * @param product_id 商品id
             * @param from_id    来源id
             */
            @JavascriptInterface
            public void purchase(final String product_id, final String from_id) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "purchase productId=" + product_id + " type= " + from_id);
                    SkuDetailsManager.INSTANCE.findSkuDetails(product_id);
                    PayActivity.startPayActivity(TransWebViewActivity.this, product_id, from_id);
                });
            }

            /**
             * 进入直播间
             *
             * @param room_id 直播房间id
             */
            @JavascriptInterface
            public void enterRoom(final String room_id, String roomType, String roomPasswrod) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "enterRoom roomId=" + room_id + " roomType =" + roomType + " roomPassword=" + roomPasswrod);
                    joinRoom(TransWebViewActivity.this, room_id, roomType, roomPasswrod);
                });
            }

            @JavascriptInterface
            public void fortuneResult(final String red_packet_id) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "fortuneResult:" + red_packet_id);
                    // Despite its name, the argument is read as a JSON FortuneResult object and
                    // shown in a BoxAwardDialog.
                    FortuneResult fortuneData = JsonUtils.getGson().fromJson(red_packet_id, FortuneResult.class);
                    BoxAwardDialog boxAwardDialog = new BoxAwardDialog(TransWebViewActivity.this, false, fortuneData);
                    boxAwardDialog.showIfHidden();
                });
            }

            /**
             * 红包抽奖结果
             *
             * @param json
             */
            @JavascriptInterface
            public void showSuccessDialog(final String json) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "data:" + json);
                    // Expects a JSON array of AwardInfo objects, parsed with fastjson. The dialog
                    // is skipped once the activity is finishing.
                    List<AwardInfo> datas = JSON.parseArray(json, AwardInfo.class);
                    BoxAwardDialog boxAwardDialog = new BoxAwardDialog(TransWebViewActivity.this, false, (ArrayList<AwardInfo>) datas);
                    if (!isFinishing()) {
                        boxAwardDialog.showIfHidden();
                    }
                });
            }

            /**
             * js发送指令给客户端
             *
             * @param json
             */
            @JavascriptInterface
            public void sendJSCommend(final String json) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "sendJSCommend json =" + json);
                    // Plain substring checks. openShareModal stores this WebView under "web_view"
                    // in TransportHelper, and ACTION_CLOSE_VIEW closes the activity. In every case
                    // the raw JSON is still passed to handleRNMessage.
                    if (json.contains("openShareModal")) {
                        TransportHelper.putTransportable("web_view", getWebView(TransWebViewActivity.this));
                    } else if (json.contains("ACTION_CLOSE_VIEW")) {
                        finish();
                    }
                    UnifiedBridgeRouter.handleRNMessage(json);
                });
            }

            /**
             * js发送指令给rn
             **/
            @JavascriptInterface
            public void sendJSCommendToRN(final String json) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "sendJSCommendToRN json=" + json);
                    if (!TextUtils.isEmpty(json)) {
                        WebNativeParams web = GsonParser.fromJson2(json, WebNativeParams.class);
                        // Only an "app_goto" action is handled here. Anything else, including
                        // empty input or JSON that parses to null, goes to sendRNCommand below.
                        if (web != null && "app_goto".equals(web.action)) {
                            String url = web.params.url;
                            if (!url.contains("&type=") && !url.contains("?type=")) {
                                url = url + "&type=1";
                            }
                            Intent intent = AppGotoConstants.AppGotoHandler.resolveIntent(TransWebViewActivity.this, url);
                            if (intent != null) {
                                startActivity(intent);
                            }
                            // The activity closes even when resolveIntent finds no target.
                            TransWebViewActivity.this.finish();
                            return;
                        }
                    }
                    UnifiedBridgeRouter.getBridge().sendRNCommand(json);

                });
            }

            @JavascriptInterface
            public void getPros(String jsonStr) {
                LogUtils.error(TAG, "getPros: " + jsonStr);
                // Runs on the calling thread. The prices reach the page later, through
                // getProsCallBack in onQueryProductsResult.
                queryProductsOf(TransWebViewActivity.this, jsonStr);
            }

            @JavascriptInterface
            public void showUserInfo(String jsonStr) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "userId" + jsonStr);
                    if (!TextUtils.isEmpty(jsonStr)) {
                        // The argument is passed straight to PersonalInfoActivity as the user id,
                        // and empty input is ignored.
                        PersonalInfoActivity.Launch(TransWebViewActivity.this, jsonStr, true);
                    }
                });
            }

            @JavascriptInterface
            public void enterRoomWithFrom(final String room_id, String password, String from_id, String type) {
                runOnUiThreadSafely(() -> {
                    Logger2.d(TAG, "enterRoom roomId=" + room_id + " roomType =" + password + " roomPassword=" + from_id + ",from=" + type);
                    joinRoom(TransWebViewActivity.this, room_id, password, from_id);
                });

            }

            @JavascriptInterface
            public void appGoto(final String url) {
                Logger2.d(TAG, "appGoto: " + url);
                runOnUiThreadSafely(() -> {
                    // Empty input does nothing and the page stays open. Otherwise it follows the
                    // same type rule as sendJSCommendToRN and then always closes the activity.
                    if (!TextUtils.isEmpty(url)) {
                        String realUrl = url;
                        if (!realUrl.contains("&type=") && !realUrl.contains("?type=")) {
                            realUrl += "&type=1";
                        }
                        Intent intent = AppGotoConstants.AppGotoHandler.resolveIntent(TransWebViewActivity.this, realUrl);
                        if (intent != null) {
                            startActivity(intent);
                        }
                        TransWebViewActivity.this.finish();
                    }
                });
            }

            @JavascriptInterface
            public void reportEvent(String type) {
                // Called directly on the WebView's thread, with no hop to the UI thread.
                ReportEventUtils.reportType(type);
            }
        }, "WereWolf");
        // The header decorator, when present, fills this map, and loadUrl sends it as extra HTTP
        // request headers.
        HashMap<String, String> hashMap = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(hashMap);
        }
        String url;
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            url = GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(loadUrl);
            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                // The current room is added as one more query parameter. For example, with room
                // 42, "…/page?a=1" becomes "…/page?a=1&room_id=42".
                url = url + "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
            }
            webView.loadUrl(url, hashMap);
        } else {
            url = loadUrl;
            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                GlobalUserState.getGlobalState().getCurRoomId();
            }
            webView.loadUrl(url, hashMap);
        }
        // Each StringWrapper posted through RxToolKit reaches the page through onUnionEvent,
        // forwardCommand and sendNativeCommand.
        RxToolKit.createFromObject(this, StringWrapper.class)
                .action(wrapper -> onUnionEvent(wrapper))
                .register();
    }

    //向H5传递Product
    public static void queryProductsOf(TransWebViewActivity transWebViewActivity, String jsonStr) {
        // These static relays let the anonymous bridge object and PageClient reach activity
        // members through an explicit instance.
        transWebViewActivity.queryProducts(jsonStr);
    }

    public static void joinRoom(TransWebViewActivity transWebViewActivity, String roomId, String roomType, String password) {
        transWebViewActivity.toRoom(roomId, roomType, password);
    }

    public static WebView getWebView(TransWebViewActivity transWebViewActivity) {
        return transWebViewActivity.webView;
    }

    public static TextView getLoadingView(TransWebViewActivity transWebViewActivity) {
        return transWebViewActivity.loadingView;
    }

    @Override
    public void onDestroy() {
        Logger2.d(TAG, "onDestroy");
        super.onDestroy();
        // webView is always set, because initViews runs in onCreate.
        webView.destroy();
    }

    private void onUnionEvent(StringWrapper wrapper) {
        // Moves to the UI thread, because sendNativeCommand calls loadUrl on the WebView.
        runOnUiThreadSafely(() -> forwardCommand(wrapper));
    }

    private void forwardCommand(StringWrapper wrapper) {
        sendNativeCommand(wrapper.getValue());
    }

    public final void queryProducts(String json) {
        List<String> skuIds = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            // Expects a JSON array of product id strings, for example ["coin_100","coin_500"].
            // Input that is not such an array throws into the catch, and any ids added before the
            // error are still queried.
            JsonElement parse = jsonParser.parse(json);
            JsonArray jsonArray = parse.getAsJsonArray();
            for (JsonElement element : jsonArray) {
                skuIds.add(element.getAsString());
                LogUtils.error(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "error when sendBill:" + e.getMessage());
        }

        GooglePayManager2 googlePayManager2 = new GooglePayManager2(this, null);
        // "inapp" asks Play Billing for one-time products. The original skuIds go to the callback
        // so the reply can be put back in request order.
        googlePayManager2.requestSkuDetailsList("inapp", skuIds, (billingResult, skuDetailsList) -> onQueryProductsResult(skuIds, billingResult, skuDetailsList));
    }

    private void onQueryProductsResult(List<String> skuIds, BillingResult billingResult, List skuDetailsList) {
        // 0 is Play Billing's OK response code. Any other code sends nothing to the page.
        if (billingResult.getResponseCode() == 0) {
            // Caches the details that buy and purchase later look up through findSkuDetails.
            SkuDetailsManager.INSTANCE.setSkuDetails(skuDetailsList);
            List<UnifiedBridgeModel.JSBillData> jsBillDataList = new ArrayList<>();

            // An empty result is still cached, but the page gets no getProsCallBack.
            if (skuDetailsList.isEmpty()) {
                return;
            }

            for (Object skuDetailsObj : skuDetailsList) {
                SkuDetails skuDetails = (SkuDetails) skuDetailsObj;
                LogUtils.error(TAG, "onSkuDetailsResponse: " + skuDetails.toString());
                UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                billData.id = skuDetails.getSku();
                billData.price = skuDetails.getPrice();
                try {
                    // Removes a thousands separator: a comma followed by exactly three digits and
                    // then a non-digit or the end. For example, "₩1,234.56" becomes "₩1234.56",
                    // "12,345,678" becomes "12345678", and "1,5" is left unchanged.
                    billData.price = billData.price.replaceAll(",(?=\\d{3}(\\D|$))", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsBillDataList.add(billData);
            }

            //按照skuIds消息，但是顺序不对所以人为保持一致
            List<UnifiedBridgeModel.JSBillData> out = new ArrayList<>();
            // Each requested id takes the first matching entry. Ids that Play did not return are
            // dropped, and a repeated id gives a repeated entry. For example, a request of [b, a]
            // with a reply of [a, b] yields [b, a].
            for (String skuId : skuIds) {
                for (UnifiedBridgeModel.JSBillData jsBillData : jsBillDataList) {
                    if (TextUtils.equals(skuId, jsBillData.id)) {
                        out.add(jsBillData);
                        break;
                    }
                }
            }

            String broadCastPros = JsonUtils.toJson2(out);
            LogUtils.error(TAG, "getProsCallBack: " + broadCastPros);
            if (webView != null) {
                // The JSON text is placed inside single quotes as the first argument of the page's
                // getProsCallBack.
                webView.loadUrl("javascript:getProsCallBack('" + broadCastPros + "','android')");
            }
        }

    }


    public final void enterRoom(GameActionBean bean) {
        GameActionLauncher launcher = new GameActionLauncher();
        // The loading dialog stays up from beforeEnter until afterEnter. A non-empty error string
        // from the launch is then queued as a toast.
        launcher.launch(bean, this, new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String error) {
                hideLoading();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.enqueueIfNotEmpty(error);
                }
            }
        });
    }

    public final void toRoom(String room_id, String roomType, String password) {
        final GameActionBean bean = new GameActionBean(room_id);
        // Identity, token and country code come from global state. roomType is stored as the
        // bean's level.
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setLevel(roomType);
        bean.setPassword(password);
        bean.setCountry_code(MainApplication.get().getMainContext().getUser().getCountry_code());
        enterRoom(bean);
    }

    public final void sendNativeCommand(String command) {
        if (webView != null) {
            Logger2.d(TAG, "sendNativeCommend " + command);
            // toJSONString quotes and escapes the command, so the page receives it as one string
            // argument. For example, abc becomes sendNativeCommend("abc").
            webView.loadUrl("javascript:sendNativeCommend(" + JSON.toJSONString(command) + ")");
        }
    }

    @Override
    public void onActivityWindowInitFinish() {

    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity instead of stepping back through the WebView's history.
        this.finish();
    }

    @Override
    public void showLoading() {
        // Built once, with cancelling turned off. The isShowing check keeps repeated calls from
        // showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setShowTip(false)
                    .build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading has never run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Load errors are only logged. The page-start and page-finish callbacks toggle loadingView on
     * the UI thread.
     */
    public class PageClient extends WebViewClient {

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger2.d(TAG, "onReceivedHttpError: " + errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.d(TAG, "onReceivedError: " + errorCode);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.d(TAG, "onPageStarted " + url);
            runOnUiThreadSafely(this::showLoadingView);
        }

        private void showLoadingView() {
            getLoadingView(TransWebViewActivity.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.d(TAG, "onPageFinished");
            runOnUiThreadSafely(this::hideLoadingView);
        }

        private void hideLoadingView() {
            getLoadingView(TransWebViewActivity.this).setVisibility(View.GONE);
        }

    }
}
