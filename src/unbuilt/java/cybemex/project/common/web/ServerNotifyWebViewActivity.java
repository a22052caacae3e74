/*
 * Hosts a web page in a WebView and bridges it to native features: the page calls methods on a
 * JavaScript object named "WereWolf", and results go back by loading "javascript:" URLs that call
 * page functions such as getProsCallBack, payCallBack or receive_modified_header. Start-up reads
 * the page URL and an optional callback URL from the intent, configures the WebView, creates the
 * BillingManager, installs the bridge, loads the page and subscribes to pay and bridge events.
 * Product lookups go through the BillingManager, or a Huawei price query for the "huawei" channel.
 * Avatar decoration runs on a background thread, one request at a time, with later requests queued
 * in pendingAvatarParams. On destroy the callback URL is requested, GPU filters are released and
 * the WebView is destroyed.
 */
package cybemex.project.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.R;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import app.toolkit.RxToolKit;
import com.garteria.ThreadUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.mirezo.CollectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import cybemex.project.ChannelConfig;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import cybemex.project.common.event.WebViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.FortuneResult;
import cybemex.project.common.model.action.PopData;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import cybemex.project.common.pay.google.v2.BillingManager;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.union.UnifiedBridgeJSEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.utils.BitmapDecodeUtils;
import cybemex.project.common.utils.KtUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;
import cybemex.project.common.web.model.JsCommendAppGoTo;
import cybemex.project.common.web.model.JsCommendAvatar;
import cybemex.project.common.web.model.JsSendCommendAvatar;

/**
 * Screen for a server-driven web page. Most bridge calls are handed to runOnUiThreadSafely before
 * they touch views or start activities.
 */
public class ServerNotifyWebViewActivity extends SafeActivity {

    private static final String TAG = "ServerNotifyWebViewActivity";

    /**
     * Intent extra key for the page URL passed to loadUrl in onCreate.
     */
    public static final String EXTRA_LOAD_URL = "LOAD_URL";

    /**
     * Intent extra key for the URL requested in onDestroy; only startWithPopData sets it.
     */
    public static final String EXTRA_CALLBACK_URL = "CALLBACK_URL";

    private WebView webView;
    private TextView loadingView;
    private BillingManager billingManager;

    private String loadUrl;
    private String callbackUrl;

    /**
     * Created lazily on the first decoration that has frames, then reused for later requests until
     * releaseFilters runs in onDestroy.
     */
    private GPUImage gpuImage;
    private GPUImageHueFilter hueFilter;
    private GPUImageToneCurveFilter rgbFilter;

    // pending Avatar decorate input
    private boolean isDecorating = false;
    /**
     * Requests that arrive while isDecorating is true wait here in arrival order;
     * onModifiedHeaderReceived takes index 0 next, so requests are served first in, first out.
     */
    private final List<JsCommendAvatar.Param> pendingAvatarParams = new ArrayList<>();

    /**
     * listen for pay result and bridge events
     */
    private void initListener() {

        // Pay results reach the page as payCallBack(code, message) through notifyPayCallBack.
        RxToolKit.build(this, WebViewEvent.WebViewPayResultEvent.class).action(event -> runOnUiThreadSafely(() -> {
            notifyPayCallBack(event.getCode(), event.getMessage());
        })).register();

        // Commands from the unified bridge are forwarded to the page's sendNativeCommend function.
        RxToolKit.build(this,UnifiedBridgeJSEvent.class).action(event -> runOnUiThreadSafely(() -> {
            String commend= event.getCommend();
            sendNativeCommend4(commend);
        })).register();

        // JSON pushed by native code is forwarded to the page's sendJSCommend function.
        RxToolKit.build(this,UnifiedBridgeJSEvent.SendJsCommend.class).action(commend -> runOnUiThreadSafely(() -> {
            sendJsCommend(commend.getJson());
        })).register();

    }

    /**
     * listen for Android BillingManage
     */
    private void initBill() {

        // Every callback only logs; the manager is used here just for product detail queries in
        // sendBill and sendSubBill.
        billingManager = new BillingManager(this, new BillingManager.BillingCallback() {
            @Override
            public void onSetupFinished() {
                Logger.verbose(TAG, "onSetupFinished: ");
            }

            @Override
            public void onSetupError(int code) {
                Logger.verbose(TAG, "onSetupError: " + code);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Logger.verbose(TAG, "onPurchasesUpdated: ");
            }

            @Override
            public void onPurchasesUpdatedError(int code) {
                Logger.verbose(TAG, "onPurchasesUpdatedError: " + code);
            }

            @Override
            public void onPurchaseFlowError(int code) {
                Logger.verbose(TAG, "onPurchaseFlowError: " + code);
            }

            @Override
            public void onPurchasesQuery(List<Purchase> purchases) {
                Logger.verbose(TAG, "onPurchasesQuery: ");
            }

            @Override
            public void onPurchasesQueryError(int code) {
                Logger.verbose(TAG, "onPurchasesQueryError: " + code);
            }

            @Override
            public void onConsumeSuccess(String sku) {
                Logger.verbose(TAG, "onConsumeSuccess: ");
            }

            @Override
            public void onConsumeError(int code) {
                Logger.verbose(TAG, "onConsumeError: " + code);
            }
        });

    }

    /**
     * Header decoration fills the extra request headers, and decorateUrl may rewrite the URL
     * before the room id is added. With a current room id of "42", "page?x=1" becomes
     * "page?x=1&room_id=42". Without a decorator the headers map stays empty and only the room id
     * is appended.
     */
    private void loadUrl(String url) {
        HashMap<String, String> headers = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headers);
        }
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            url = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(url);
            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                url += "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
            }
            webView.loadUrl(url, headers);
        } else {
            if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                url += "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
            }
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Opens the page with no callback URL, so onDestroy makes no request.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ServerNotifyWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * The callback URL is stored only when pop_data is non-null and needCallback equals 1; any
     * other value opens the page like start.
     */
    public static void startWithPopData(Context context, String url, PopData pop_data) {
        Intent intent = new Intent(context, ServerNotifyWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        if (pop_data != null) {
            if (pop_data.needCallback == 1) {
                intent.putExtra(EXTRA_CALLBACK_URL, pop_data.callback_url);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Back closes the screen right away, even when the WebView has history it could go back
     * through.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Any exception during set-up finishes the activity, so a failure to load the layout or
     * configure the WebView closes the screen rather than showing a broken page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "onCreate");
        try {
            // Both extras may be absent; callbackUrl then stays null, which onDestroy treats as no
            // callback.
            loadUrl = getIntent().getStringExtra(EXTRA_LOAD_URL);
            callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK_URL);
            setContentView(R.layout.activity_server_notify_webview);
            Utils.setWindowStatusBarColor(this, R.color.color_00000000);
            webView = findViewById(R.id.webview);
            loadingView = findViewById(R.id.loading);
            webView.setDrawingCacheEnabled(true);
            WebSettings settings = webView.getSettings();
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Compatibility mode lets an HTTPS page load some HTTP sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            settings.setJavaScriptEnabled(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(false);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setTextZoom(100);
            // The client only toggles the loading view; error callbacks do nothing.
            webView.setWebViewClient(new ServerNotifyWebViewClient());
            ViewTools.webViewDebug(webView);
            webView.setBackgroundColor(Color.TRANSPARENT);  // 设置背景色
            webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

            // The billing manager must exist before the page can call getPros or getSubs, which
            // use it directly.
            initBill();

            // The interface is added before loadUrl so that the first page load can see the
            // "WereWolf" object.
            webView.addJavascriptInterface(new Object() {

                @JavascriptInterface
                public void buy(String esScript) {
                    runOnUiThreadSafely(() -> buyProduct(esScript));
                }

                @JavascriptInterface
                public void purchase(String esScript, String productType) {
                    runOnUiThreadSafely(() -> purchaseProduct(esScript, productType));
                }

                // Starts the pay screen for any product type the page names. When the product id
                // has no cached SkuDetails, empty strings go in place of the detail values.
                private void purchaseProduct(String esScript, String productType) {
                    Logger.debug(TAG, "purchase productId=" + esScript + " type= " + productType);
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(esScript);
                    PayActivity.startPay(ServerNotifyWebViewActivity.this, esScript, productType,
                            skuDetails == null ? "" : skuDetails.m(),
                            skuDetails == null ? "" : skuDetails.k(),
                            skuDetails == null ? "" : skuDetails.a());
                }

                // In-app purchase path; it has no product type argument, but otherwise looks up
                // the cached SkuDetails the same way purchaseProduct does.
                private void buyProduct(String esScript) {
                    Logger.debug(TAG, "buy: " + esScript);
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(esScript);
                    PayActivity.startInAppPay(ServerNotifyWebViewActivity.this, esScript,
                            skuDetails == null ? "" : skuDetails.m(),
                            skuDetails == null ? "" : skuDetails.k(),
                            skuDetails != null ? skuDetails.a() : "");
                }

                // Page calls to this method are accepted and ignored.
                @JavascriptInterface
                public void setAd(boolean enable) {
                    // do nothing
                }

                @JavascriptInterface
                public void showUserInfo(String userId) {
                    runOnUiThreadSafely(() -> showUserInfoInternal(userId));
                }

                // An empty or null user id is ignored, so no profile screen opens.
                private void showUserInfoInternal(String userId) {
                    Logger.debug(TAG, "userId" + userId);
                    if (!TextUtils.isEmpty(userId)) {
                        PersonalInfoActivity.Launch(ServerNotifyWebViewActivity.this, userId, true);
                    }
                }

                @JavascriptInterface
                public void showSuccessDialog(String json) {
                    runOnUiThreadSafely(() -> showAwardDialog(json));
                }

                // The page sends a JSON array of awards, parsed with fastjson and cast to
                // ArrayList for the dialog constructor.
                private void showAwardDialog(String json) {
                    Logger.debug(TAG, "data:" + json);
                    List<AwardInfo> infoList = JSON.parseArray(json, AwardInfo.class);
                    BoxAwardDialog mAwardDialog = new BoxAwardDialog(ServerNotifyWebViewActivity.this, false, (ArrayList<AwardInfo>) infoList);
                    // The dialog is built in any case, but it is shown only while the activity is
                    // not finishing.
                    if (!isFinishing()) {
                        mAwardDialog.showBoxAwardDialog();
                    }
                }

                @JavascriptInterface
                public void reportEvent(String event) {
                    // Called on the bridge thread without runOnUiThreadSafely, since it only
                    // reports the event.
                    ReportEventUtils.reportType(event);
                }


                @JavascriptInterface
                public void sendJSCommend(String commend) {
                    runOnUiThreadSafely(() -> handleSendJSCommend(commend));
                }

                // Dispatches on substrings, in order, so the first keyword found wins; a command
                // holding both "doCapture" and "ACTION_CLOSE_VIEW" is treated as a capture. The
                // share, app-goto, close and in-app branches also fall through to
                // UnifiedBridge.EmitReceive. Capture, avatar and open-system-web return early.
                // Commands matching no keyword go only to EmitReceive.
                private void handleSendJSCommend(String commend) {
                    Logger.debug(TAG, "sendJSCommend json =" + commend);
                    // The WebView is stored under the key "web_view" for another component to take
                    // it.
                    if (commend.contains("openShareModal")) {
                        TransportHelper.putTransportable("web_view", webView);

                    } else if (commend.contains("ACTION_APP_GO_TO")) {
                        // The activity closes only when the parsed command has a non-empty URL;
                        // otherwise the page stays open.
                        JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(commend, JsCommendAppGoTo.class);
                        if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                            AppGotoManager.Companion.sendAppGotoToReact(jsCommendAppGoTo.params.url);
                            finish();
                        }
                    } else if (commend.contains("doCapture")) {
                        Utils.h5ShareSave(webView, ServerNotifyWebViewActivity.this, commend);
                        return;
                    } else if (commend.contains("ACTION_CLOSE_VIEW")) {
                        ServerNotifyWebViewActivity.this.finish();
                    } else if (commend.contains("ACTION_H5_IS_IN_APP")) {
                        // Answers the page by calling its H5_IS_IN_APP function.
                        if (webView != null) {
                        webView.loadUrl("javascript:window.H5_IS_IN_APP()");
                        }
                    } else if (commend.contains("GET_AVATAR_BOX_MODIFIED")) {
                        // Commands without params or options are dropped silently, and no reply is
                        // sent for them.
                        JsCommendAvatar avatar = GsonUtils.getGson().fromJson(commend, JsCommendAvatar.class);
                        if (avatar != null && avatar.params != null && avatar.params.options != null) {
                            // childType is forced to 0 whatever the page sent.
                            avatar.params.childType = 0;
                            Logger.info(TAG, "GET_AVATAR_BOX_MODIFIED:" + avatar.params.queryID);
                            // Only one decoration runs at a time; this flag is set in
                            // enqueueAvatarDecorate and cleared in onModifiedHeaderReceived.
                            if (isDecorating) {
                                pendingAvatarParams.add(avatar.params);
                            } else {
                                enqueueAvatarDecorate(avatar.params);
                            }
                        }
                        return;
                    } else if (commend.contains("ACTION_OPEN_SYSTEM_WEB")) {
                        JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(commend, JsCommendAppGoTo.class);
                        if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(jsCommendAppGoTo.params.url));
                            startActivity(intent);
                        }
                        return;
                    }
                    // Reached for unmatched commands and for branches that don't return.
                    UnifiedBridge.EmitReceive(commend);
                }

                @JavascriptInterface
                public void sendJSCommendToRN(String commend) {
                    runOnUiThreadSafely(() -> sendCommendToRN(commend));
                }

                private static void sendCommendToRN(String commend) {
                    Logger.debug(TAG, "sendJSCommendToRN json=" + commend);
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(commend);
                }

                @JavascriptInterface
                public void appGoto(String appGoto) {
                    runOnUiThreadSafely(() -> openAppGoto(appGoto));
                }

                // An empty target is ignored and the page stays open; otherwise the target goes to
                // the React side and the screen closes.
                private void openAppGoto(String appGoto) {
                    if (TextUtils.isEmpty(appGoto)) {
                        return;
                    }
                    AppGotoManager.Companion.sendAppGotoToReact(appGoto);
                    ServerNotifyWebViewActivity.this.finish();
                }

                @JavascriptInterface
                public void fortuneResult(String json) {
                    runOnUiThreadSafely(() -> showFortuneResult(json));
                }

                // Unlike showAwardDialog, this shows the dialog without checking isFinishing.
                private void showFortuneResult(String json) {
                    Logger.debug(TAG, "fortuneResult:" + json);
                    FortuneResult fortuneResult = GsonUtils.getGson().fromJson(json, FortuneResult.class);
                    BoxAwardDialog fortuneDialog = new BoxAwardDialog(ServerNotifyWebViewActivity.this, false, fortuneResult);
                    fortuneDialog.showBoxAwardDialog();
                }

                // Runs on the bridge thread, without runOnUiThreadSafely. The Huawei result string
                // goes to getProsCallBack unchanged, while other channels go through the billing
                // query in sendBill.
                @JavascriptInterface
                public void getPros(String json) {
                    Logger.verbose(TAG, "getPros: " + json);
                    boolean constant = TextUtils.equals(ChannelConfig.channel, "huawei");
                    if (constant) {
                        queryHuaWeiPros(json);
                    } else {
                        sendBill(json);
                    }

                }

                @JavascriptInterface
                public void getSubs(String json) {
                    Logger.debug(TAG, "getSubs: " + json);
                    // Subscription ids follow the same path as sendBill, with the "subs" product
                    // type.
                    sendSubBill(json);
                }

                @JavascriptInterface
                public void enterRoom(String room_id, String game_type, String room_password) {
                    runOnUiThreadSafely(() -> enterRoomInternal(room_id, game_type, room_password));
                }

                // Combines the room arguments with the current user's global state into a payload
                // marked from "export". The password appears in the log only as "***", or as empty
                // when none was given.
                private void enterRoomInternal(String room_id, String game_type, String room_password) {
                    Logger.debug(TAG, "enterRoom roomId=" + room_id + " roomType =" + game_type + " roomPassword=" + (TextUtils.isEmpty(room_password) ? "" : "***"));
                    EnterRoomPayload payload = new EnterRoomPayload();
                    payload.from = "export";
                    payload.password = room_password;
                    payload.gameType = game_type;
                    payload.roomId = room_id;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(ServerNotifyWebViewActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
                }

                @JavascriptInterface
                public void enterRoomWithFrom(String room_id, String game_type, String room_password, String from) {
                    runOnUiThreadSafely(() -> enterRoomWithFromInternal(room_id, game_type, room_password, from));
                }

                // Same as enterRoomInternal except for the source tag: the caller's from value is
                // used, and a null or empty value becomes "".
                private void enterRoomWithFromInternal(String room_id, String game_type, String room_password, String from) {
                    Logger.debug(TAG, "enterRoom roomId=" + room_id + " roomType =" + game_type + " roomPassword=" + (TextUtils.isEmpty(room_password) ? "" : "***") + ",from=" + from);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    payload.from = TextUtils.isEmpty(from) ? "" : from;
                    payload.password = room_password;
                    payload.gameType = game_type;
                    payload.roomId = room_id;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(ServerNotifyWebViewActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
                }

            }, "WereWolf");
            // The field value passes through the loadUrl method, so decoration and the room id are
            // added before loading.
            loadUrl(loadUrl);
            // Subscriptions start only after the WebView exists; every handler checks webView for
            // null anyway.
            initListener();
        } catch (Exception e) {
            // The exception is dropped without logging.
            finish();
        }
    }

    /**
     * 查询华为商品价格
     *
     * @param skuString
     */
    private void queryHuaWeiPros(String skuString) {
        // The price response string is passed to the page as it arrives, with no reordering or
        // escaping.
        Utils.getHuaWeiCommodityPriceList(skuString, this, responseString -> notifyProsCallBack(responseString));

    }

    /**
     * Parses the page's JSON array of product ids, queries "inapp" details, and replies with an id
     * and price list in the order of the request. A malformed array stops parsing at the bad
     * element, and the ids read so far are still queried.
     */
    private void sendBill(final String skuString) {
        // 卖品Id列表
        final List<String> skuList = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(skuString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                skuList.add(jsonElement.getAsString());
                Logger.info(TAG, "sendBill: " + jsonElement.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "error when sendBill:" + e.getMessage());
        }
        // The callback is handed to runOnUiThreadSafely before it touches the WebView.
        billingManager.querySkuDetailsAsync("inapp", skuList, (billingResult, list) -> {
            runOnUiThreadSafely(() -> {
                // When the check fails, the page gets no callback at all.
                if (billingResult.b() == 0) {
                    // Cached before the empty check, so findSkuDetails in the purchase paths sees
                    // the latest result even when it is empty.
                    KtUtils.INSTANCE.setSkuDetails(list);
                    // 返回查询到的卖品信息
                    List<UnifiedBridgeModel.JSBillData> billDataList = new ArrayList<>();

                    // An empty result sends nothing to the page, so the page gets no callback.
                    if (list.isEmpty()) {
                        return;
                    }
                    for (SkuDetails skuDetail : list) {
                        Logger.info(TAG, "onSkuDetailsResponse: " + skuDetail);
                        UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                        billData.id = skuDetail.n();
                        billData.price = skuDetail.k();
                        // 处理特殊价格
                        try {
                            // Grouping commas are removed, so "1,299.00" becomes "1299.00". A null
                            // price throws here, the exception is caught, and price stays null.
                            billData.price = billData.price.replace(",", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        billDataList.add(billData);
                    }
                    // Rebuilds the list in request order and keeps the first match per id. For a
                    // request of ["a","b","c"] with details for c and a, the result is [a, c]. Ids
                    // with no details are dropped, and a repeated requested id appears twice.
                    final List<UnifiedBridgeModel.JSBillData> result = new ArrayList<>();
                    for (String id : skuList) {
                        for (UnifiedBridgeModel.JSBillData d : billDataList) {
                            if (TextUtils.equals(id, d.id)) {
                                result.add(d);
                                break;
                            }
                        }
                    }
                    final String resultString = GsonUtils.toJson(result);
                    Logger.info(TAG, "getProsCallBack: " + resultString);
                    if (webView != null) {
                        // The JSON is placed inside single quotes without escapeJs.
                        webView.loadUrl("javascript:getProsCallBack('" + resultString + "','android')");
                    }
                }
            });
        });
    }

    /**
     * Mirror of sendBill for subscriptions. The details are cached with setSubSkuDetails, and the
     * reply goes to getSubsCallBack.
     */
    private void sendSubBill(final String skuString) {
        // 卖品Id列表
        final List<String> skuList = new ArrayList<>();
        try {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(skuString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                skuList.add(jsonElement.getAsString());
                Logger.info(TAG, "sendSubBill: " + jsonElement.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(TAG, "error when sendSubBill:" + e.getMessage());
        }

        billingManager.querySkuDetailsAsync("subs", skuList, (billingResult, list) -> {
            runOnUiThreadSafely(() -> {
                if (billingResult.b() == 0) {
                    // Cached before the empty check, just as in sendBill.
                    KtUtils.INSTANCE.setSubSkuDetails(list);
                    // 返回查询到的卖品信息
                    List<UnifiedBridgeModel.JSBillData> billDataList = new ArrayList<>();

                    if (list.isEmpty()) {
                        return;
                    }
                    for (SkuDetails skuDetail : list) {
                        Logger.info(TAG, "onSkuDetailsResponse: " + skuDetail);
                        UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                        billData.id = skuDetail.n();
                        billData.price = skuDetail.k();
                        // 处理特殊价格
                        try {
                            billData.price = billData.price.replace(",", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        billDataList.add(billData);
                    }
                    final List<UnifiedBridgeModel.JSBillData> result = new ArrayList<>();
                    for (String id : skuList) {
                        for (UnifiedBridgeModel.JSBillData d : billDataList) {
                            if (TextUtils.equals(id, d.id)) {
                                result.add(d);
                                break;
                            }
                        }
                    }
                    final String resultString = GsonUtils.toJson(result);
                    Logger.info(TAG, "getSubsCallBack: " + resultString);

                    if (webView != null) {
                        webView.loadUrl("javascript:getSubsCallBack('" + resultString + "','android')");
                    }
                }
            });
        });
    }

    /**
     * Used only for the Huawei path. It sends the same getProsCallBack function that sendBill
     * uses.
     */
    private void notifyProsCallBack(String responseString) {
        if (webView != null) {
            webView.loadUrl("javascript:getProsCallBack('" + responseString + "','android')");
        }
    }

    /**
     * A null message comes out of escapeJs as null, and the string concatenation then puts the
     * text "null" inside the quotes.
     */
    private void notifyPayCallBack(int code, String message) {
        if (webView != null) {
            webView.loadUrl("javascript: payCallBack('" + code + "','" + escapeJs(message) + "')");
        }
    }

    /**
     * Only the logged label reads sendNativeCommend; the page function called is sendJSCommend.
     */
    private void sendJsCommend(String commend) {
        if (webView != null) {
            Logger.verbose(TAG, "sendNativeCommend: " + commend);
            webView.loadUrl("javascript:sendJSCommend('" + escapeJs(commend) + "')");
        }
    }

    private void sendNativeCommend4(String payload) {
        if (webView != null) {
            Logger.verbose(TAG, "sendNativeCommend: " + payload);
            webView.loadUrl("javascript:sendNativeCommend('" + escapeJs(payload) + "')");
        }
    }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslash added for each quote is
     * not doubled again. For example, a\b'c becomes a\\b\'c. In the reverse order, each quote
     * would end up after a doubled backslash and close the JavaScript string.
     */
    private static String escapeJs(String s) {
        return s == null ? null : s.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Shows the loading view when a page starts and hides it when it finishes. The error hooks are
     * empty.
     */
    private class ServerNotifyWebViewClient extends WebViewClient {

        /**
         * Also called for each page loaded later, for example after navigation.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(TAG, "onPageFinished");
            runOnUiThreadSafely(() -> hideLoading());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(TAG, "onPageStarted " + url);
            runOnUiThreadSafely(() -> showLoading());
        }

        /**
         * Both error paths lead to empty methods, so a failed load leaves the page as it is.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug(TAG, "onReceivedError: " + errorCode);
            runOnUiThreadSafely(() -> onErrorNotify());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.debug(TAG, "onReceivedHttpError: " + errorResponse);
            runOnUiThreadSafely(() -> onHttpErrorNotify());
        }

        private void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
        }

        private void hideLoading() {
            loadingView.setVisibility(View.GONE);
        }

        private static void onErrorNotify() {

        }

        private static void onHttpErrorNotify() {

        }
    }

    /**
     * The callback request is made whenever callbackUrl is non-empty, however the activity ends.
     * The prefix "http" also matches "https", and any other value only shows a toast.
     */
    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
        if (!TextUtils.isEmpty(callbackUrl)) {
            if (callbackUrl.startsWith("http")) {
                ApiRequestManager.requestUrl(callbackUrl);
            } else {
                ToastUtils.show("error url: " + callbackUrl);
            }
        }
        // Filters are released before the WebView is destroyed.
        releaseFilters();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Each object is checked for null because the three are created only if a decoration with
     * frames has run.
     */
    private void releaseFilters() {
        if (gpuImage != null) {
            gpuImage.setFilter(null);
        }
        if (hueFilter != null) {
            hueFilter.b();
        }
        if (rgbFilter != null) {
            rgbFilter.b();
        }
    }

    /**
     * Marks a decoration as running, then runs it off the calling thread. Callers outside this
     * class should respect isDecorating, or two decorations can share the filters at once.
     */
    public void enqueueAvatarDecorate(JsCommendAvatar.Param params) {
        isDecorating = true;
        ThreadUtils.runInBackground(() -> decorateAvatarAsync(params));
    }

    /**
     * Builds a reply with the request's queryID and, when the manifest item has repeat frames, a
     * list of PNG data URLs. The reply is posted in every case, even when there is no item or
     * frames, which is what clears isDecorating and starts the next queued request.
     */
    private void decorateAvatarAsync(JsCommendAvatar.Param params) {
        HeadDecorManiFest.HeadDecorManiFestItem manFestItem = EffectsMainFestManager.FindHeadDecorManiFestItem(params.type);
        JsSendCommendAvatar data = new JsSendCommendAvatar();
        data.queryID = params.queryID;
        // Requests whose item has no repeat frames get a reply with only queryID and no data, even
        // for the static image branch.
        if (manFestItem != null && manFestItem.animate != null && !CollectionUtils.isEmpty(manFestItem.animate.repeatFrames)) {
            data.repeatIFS = manFestItem.animate.repeatIFS;
            List<String> outList = new ArrayList<>();
            // All three are recreated together if any one is missing, so they are never used half
            // set up.
            if (hueFilter == null || gpuImage == null || rgbFilter == null) {
                gpuImage = new GPUImage(this);
                hueFilter = new GPUImageHueFilter();
                rgbFilter = new GPUImageToneCurveFilter();
            }
            // A static request gives at most one data URL, built from the item's image. An
            // animated request gives one data URL per frame that decodes.
            if (!params.options.isAnimate) {
                String relativePath = manFestItem.image;
                if (!TextUtils.isEmpty(relativePath)) {
                    InputStream input = null;
                    try {
                        input = EffectsMainFestManager.GetHeadDecorImageInputStream(relativePath);
                        if (input != null) {
                            Bitmap b = BitmapDecodeUtils.decodeBitmap(input);
                            // Hue is applied first, and the RGB pass then works on the hue-shifted
                            // bitmap.
                            if (params.options.color.needHue()) {
                                hueFilter.setHue(params.options.color.hue);
                                gpuImage.setFilter(hueFilter);
                                b = gpuImage.getBitmapWithFilterApplied(b, false);
                            }
                            if (params.options.color.needRgb()) {
                                // P, M and O each get a three-point curve through (0,0) and (1,1).
                                // The midpoint's y comes from r, b and g divided by 100, so r=80
                                // gives a midpoint of (0.5, 0.8).
                                rgbFilter.P(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5f, params.options.color.r / 100f),
                                        new PointF(1f, 1f)
                                });
                                rgbFilter.M(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5f, params.options.color.b / 100f),
                                        new PointF(1f, 1f)
                                });
                                rgbFilter.O(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5f, params.options.color.g / 100f),
                                        new PointF(1f, 1f)
                                });
                                gpuImage.setFilter(rgbFilter);
                                b = gpuImage.getBitmapWithFilterApplied(b, false);
                            }
                            // The result goes into the list only after both optional filters have
                            // run.
                            outList.add(bitmapToDataUrl(b));
                        } else {
                            // A missing local image is passed to requestImage, and this reply goes
                            // out without that image.
                            EffectsMainFestManager.aManager.mHeadDecorManifestHolder.requestImage(relativePath, true);
                        }
                    } catch (Exception e) {
                        // Decode or filter failures are handled like a missing file, so the reply
                        // still goes out, just without this bitmap.
                        EffectsMainFestManager.aManager.mHeadDecorManifestHolder.requestImage(relativePath, true);
                    } finally {
                        // The stream is closed whether decoding succeeded or failed.
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Frames with empty paths or failed loads are skipped, so data can hold fewer
                // entries than repeatFrames, and their positions then no longer line up.
                for (int i = 0; i < manFestItem.animate.repeatFrames.size(); i++) {
                    String relativePath = manFestItem.animate.repeatFrames.get(i).remote;
                    if (TextUtils.isEmpty(relativePath)) {
                        continue;
                    }
                    InputStream input = null;
                    try {
                        input = EffectsMainFestManager.GetHeadDecorImageInputStream(relativePath);
                        if (input != null) {
                            Bitmap b = BitmapDecodeUtils.decodeBitmap(input);
                            if (params.options.color.needHue()) {
                                hueFilter.setHue(params.options.color.hue);
                                gpuImage.setFilter(hueFilter);
                                b = gpuImage.getBitmapWithFilterApplied(b, false);
                            }
                            if (params.options.color.needRgb()) {
                                rgbFilter.P(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5f, params.options.color.r / 100f),
                                        new PointF(1f, 1f)
                                });
                                rgbFilter.M(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5f, params.options.color.b / 100f),
                                        new PointF(1f, 1f)
                                });
                                rgbFilter.O(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5f, params.options.color.g / 100f),
                                        new PointF(1f, 1f)
                                });
                                gpuImage.setFilter(rgbFilter);
                                b = gpuImage.getBitmapWithFilterApplied(b, false);
                            }
                            // Frames are added in manifest order.
                            outList.add(bitmapToDataUrl(b));
                        } else {
                            EffectsMainFestManager.aManager.mHeadDecorManifestHolder.requestImage(relativePath, true);
                        }
                    } catch (Exception e) {
                        EffectsMainFestManager.aManager.mHeadDecorManifestHolder.requestImage(relativePath, true);
                    } finally {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }
            // Set only inside the frames check, so a reply without frames carries no data list.
            data.data = outList;
        }
        // Base64.DEFAULT wraps its output with newlines, which show up in the JSON as backslash-n
        // sequences. Removing them keeps the data URLs whole and stops the string from breaking
        // the single-quoted JavaScript call.
        final String commend = GsonUtils.toJson(data).replace("\\n", "");
        // Handed to runOnUiThreadSafely because the reply touches the WebView and the shared
        // queue.
        runOnUiThreadSafely(() -> onModifiedHeaderReceived(commend, data));
    }

    /**
     * Sends the reply to the page, then frees the decorator slot and starts the oldest waiting
     * request, if there is one. This chain is what drains pendingAvatarParams.
     */
    private void onModifiedHeaderReceived(String commend, JsSendCommendAvatar data) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:receive_modified_header('" + commend + "')", null);

            Logger.debug(TAG, "receive_modified_header:" + data.queryID);
        }
        // Cleared even when webView is null, so the queue still advances after the view is gone.
        isDecorating = false;
        if (!pendingAvatarParams.isEmpty()) {
            enqueueAvatarDecorate(pendingAvatarParams.remove(0));
        }
    }

    /**
     * Encodes the bitmap as a PNG data URL. For PNG, the quality value of 100 is ignored, since
     * the format is lossless.
     */
    public String bitmapToDataUrl(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String base64Image = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        String dataUrl = "data:image/png;base64," + base64Image;
        return dataUrl;
    }

}
