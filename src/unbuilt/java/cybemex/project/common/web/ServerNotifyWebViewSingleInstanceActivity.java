/*
 * Hosts a transparent WebView page that talks to native code in both directions. The page calls
 * methods on a JavaScript bridge object, and native code answers by running named page functions
 * such as getProsCallBack, payCallBack, sendNativeCommend and receive_modified_header. Price
 * queries go through BillingManager, and their SKU details are cached in KtUtils for later
 * purchase calls. Avatar decoration requests run one at a time on a background thread, and later
 * requests wait in a queue until the previous reply reaches the page. RxToolKit and EventBus
 * events registered in onCreate forward commands and payment results into the page, and onDestroy
 * requests an optional callback URL and releases the WebView and image filters.
 */
package cybemex.project.common.web;

import android.content.ComponentName;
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
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import app.toolkit.RxToolKit;
import com.garteria.ThreadUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.google.gson.Gson;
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
import java.util.Map;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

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
import cybemex.project.common.union.RNNativeEvent;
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
import cybemex.project.ChannelConfig;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Started through start or startWithPopData, which pass the page URL and sometimes a callback URL
 * as extras. While resumed, it records its component in GlobalUserState, and finish clears that
 * record.
 */
public class ServerNotifyWebViewSingleInstanceActivity extends SafeActivity {
    private static final String TAG = "ServerNotifyWebViewActivity";
    /**
     * Intent extra key for the page URL; it is read once in onCreate.
     */
    public static final String LOAD_URL = "LOAD_URL";
    /**
     * Intent extra key for a URL that is requested when the activity is destroyed; only
     * startWithPopData sets it, and only when needCallback is 1.
     */
    public static final String CALLBACK_URL = "CALLBACK_URL";
    private WebView webView;
    private TextView loadingView;
    private String loadUrl;
    private String callbackUrl;
    /**
     * Created in onCreate. Its listener only logs each outcome; this class uses it for
     * querySkuDetails.
     */
    private BillingManager billingHelper;
    /**
     * The GPU image pipeline and both filters are created by the first avatar job that has frames,
     * reused by later jobs, and released in onDestroy.
     */
    private GPUImage gpuImage;
    private GPUImageHueFilter hueFilter;
    private GPUImageToneCurveFilter rgbFilter;
    /**
     * True from queueAvatarDecor until onModifiedHeaderReady. In this class it is read and written
     * on the UI thread, so at most one avatar job runs at a time.
     */
    private boolean avatarBusy = false;
    /**
     * Holds avatar requests that arrived while a job was running; onModifiedHeaderReady serves
     * them first in, first out.
     */
    private final List<JsCommendAvatar.Param> pendingAvatarParams = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");
        // Any exception during setup, such as a missing view or a failing load call, closes the
        // activity instead of leaving a half-built page.
        try {
            loadUrl = getIntent().getStringExtra(LOAD_URL);
            callbackUrl = getIntent().getStringExtra(CALLBACK_URL);
            setContentView(R.layout.activity_server_notify_webview);
            // Matched by the unregister in onDestroy; this registration delivers the two
            // RNNativeEvent subscribers further down.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
            Utils.setWindowStatusBarColor(this, R.color.color_00000000);
            webView = findViewById(R.id.webview);
            loadingView = findViewById(R.id.loading);
            webView.setDrawingCacheEnabled(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // JavaScript must be on for the bridge object and for every javascript: call this
            // class makes later.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setTextZoom(100);
            webView.setWebViewClient(new ServerNotifyWebViewClient());
            ViewTools.webViewDebug(webView);
            // Together with the transparent status bar colour set above, this draws the page over
            // a fully transparent background.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
            billingHelper = new BillingManager(this, new BillingManager.BillingListener() {
                @Override
                public void onConsumeError(int res) {
                    Logger.d(TAG, "onConsumeError: " + res);
                }

                @Override
                public void onConsumeSuccess(String purchaseToken) {
                    Logger.d(TAG, "onConsumeSuccess: ");
                }

                @Override
                public void onPurchaseFlowError(int res) {
                    Logger.d(TAG, "onPurchaseFlowError: " + res);
                }

                @Override
                public void onPurchasesQuery(List<Purchase> purchasesList) {
                    Logger.d(TAG, "onPurchasesQuery: ");
                }

                @Override
                public void onPurchasesQueryError(int res) {
                    Logger.d(TAG, "onPurchasesQueryError: " + res);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchaseList) {
                    Logger.d(TAG, "onPurchasesUpdated: ");

                }

                @Override
                public void onPurchasesUpdatedError(int res) {
                    Logger.d(TAG, "onPurchasesUpdatedError: " + res);
                }

                @Override
                public void onSetupError(int res) {
                    Logger.d(TAG, "onSetupError: " + res);
                }

                @Override
                public void onSetupFinished() {
                    Logger.d(TAG, "onSetupFinished: ");
                }
            });
            // Each public method annotated with @JavascriptInterface becomes callable from the
            // page as WereWolf.<name>. The WebView calls these methods on its own background
            // thread, so most of them hop to the UI thread before touching views or starting
            // activities.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void sendJSCommend(String json) {
                    // Command handling touches the WebView and starts or finishes activities, so
                    // it is moved to the UI thread.
                    runOnUiThreadSafely(() -> {
                        handleJsCommend(json);
                    });
                }


                @JavascriptInterface
                public void getPros(String json) {
                    Logger.d(TAG, "getPros: " + json);
                    // When the build channel equals the string tested here, prices come from a
                    // channel-specific lookup; otherwise they come from the billing library. Both
                    // paths answer through the page's getProsCallBack function. This call runs on
                    // the bridge thread with no UI hop.
                    if (TextUtils.equals(ChannelConfig.CHANNEL, "huawei")) {
                        requestHuaWeiPros(json);
                    } else {
                        sendBill(json);
                    }

                }


                @JavascriptInterface
                public void setAd(boolean open) {

                }

                @JavascriptInterface
                public void getSubs(String json) {
                    Logger.i(TAG, "getSubs: " + json);
                    // Follows the same flow as getPros but for subscription items, and answers
                    // through getSubsCallBack.
                    sendSubBill(json);
                }

                @JavascriptInterface
                public void purchase(String productId, String from) {
                    // from is passed unchanged to PayActivity.startPay.
                    runOnUiThreadSafely(() -> handlePurchase(productId, from));
                }

                @JavascriptInterface
                public void buy(String productId) {
                    runOnUiThreadSafely(() -> handleBuy(productId));
                }

                @JavascriptInterface
                public void sendJSCommendToRN(String json) {
                    runOnUiThreadSafely(() -> {
                        sendToRnDirectly(json);
                    });
                }

                @JavascriptInterface
                public void enterRoom(String roomId, String gameType, String password) {
                    runOnUiThreadSafely(() -> handleEnterRoom(roomId, gameType, password));
                }

                @JavascriptInterface
                public void enterRoomWithFrom(String roomId, String gameType, String password, String from) {
                    runOnUiThreadSafely(() -> handleEnterRoomWithFrom(roomId, gameType, password, from));
                }

                @JavascriptInterface
                public void appGoto(String url) {
                    runOnUiThreadSafely(() -> handleAppGoto(url));
                }

                @JavascriptInterface
                public void reportEvent(String event) {
                    // Runs directly on the bridge thread with no UI hop.
                    ReportEventUtils.reportType(event);
                }

                @JavascriptInterface
                public void showSuccessDialog(String data) {
                    runOnUiThreadSafely(() -> {
                        showAwardDialog(data);
                    });
                }

                @JavascriptInterface
                public void fortuneResult(String result) {
                    runOnUiThreadSafely(() -> {
                        handleFortuneResult(result);
                    });
                }

                @JavascriptInterface
                public void showUserInfo(String user_id) {
                    runOnUiThreadSafely(() -> openUserInfo(user_id));
                }

                // Builds the room-entry payload from the page's arguments plus the signed-in
                // user's name, id, sex, avatar, exp and token from GlobalUserState, with from
                // fixed to export. The launch type string is the same as in
                // handleEnterRoomWithFrom, so the two methods differ only in the from value.
                private void handleEnterRoom(String roomId, String gameType, String password) {
                    Logger.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + gameType);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    payload.from = "export";
                    payload.password = password;
                    payload.gameType = gameType;
                    payload.roomId = roomId;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(ServerNotifyWebViewSingleInstanceActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
                }

                private void handleEnterRoomWithFrom(String roomId, String gameType, String password, String from) {
                    Logger.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + gameType + ",from=" + from);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    // A null or empty from becomes an empty string, so this payload never carries
                    // a null from.
                    payload.from = TextUtils.isEmpty(from) ? "" : from;
                    payload.password = password;
                    payload.gameType = gameType;
                    payload.roomId = roomId;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(ServerNotifyWebViewSingleInstanceActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
                }

                private void openUserInfo(String user_id) {
                    Logger.i(TAG, "userId" + user_id);
                    // An empty or null id is ignored and no profile screen opens.
                    if (!TextUtils.isEmpty(user_id)) {
                        PersonalInfoActivity.Launch(ServerNotifyWebViewSingleInstanceActivity.this, user_id, true);
                    }
                }

                private void handleFortuneResult(String result) {
                    Logger.i(TAG, "fortuneResult:" + result);
                    Gson gson = GsonUtils.getGson();
                    // result is a JSON object that the shared Gson instance maps onto
                    // FortuneResult before the dialog is built.
                    FortuneResult fortuneResult = gson.fromJson(result, FortuneResult.class);
                    new BoxAwardDialog(ServerNotifyWebViewSingleInstanceActivity.this, false, fortuneResult).showBoxAwardDialog();
                }

                private void handlePurchase(String productId, String from) {
                    Logger.i(TAG, "purchase productId=" + productId + " type= " + from);
                    // When findSkuDetails returns null, m(), k() and a() are not called and empty
                    // strings are passed in their places, so the pay screen still opens.
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.startPay(
                            ServerNotifyWebViewSingleInstanceActivity.this,
                            productId, from,
                            skuDetails == null ? "" : skuDetails.m(),
                            skuDetails == null ? "" : skuDetails.k(),
                            skuDetails == null ? "" : skuDetails.a()
                    );
                }

                private void handleBuy(String productId) {
                    Logger.i(TAG, "buy: " + productId);
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(productId);
                    // Uses the same lookup as handlePurchase but calls startInAppPay, which takes
                    // no from argument.
                    PayActivity.startInAppPay(
                            ServerNotifyWebViewSingleInstanceActivity.this,
                            productId,
                            skuDetails == null ? "" : skuDetails.m(),
                            skuDetails == null ? "" : skuDetails.k(),
                            skuDetails != null ? skuDetails.a() : "");
                }

                // Dispatches by plain substring search over the raw JSON, testing keywords in the
                // order written, so the first keyword found wins; text containing both doCapture
                // and ACTION_CLOSE_VIEW only captures. Branches without a return (openShareModal,
                // ACTION_APP_GO_TO, ACTION_CLOSE_VIEW, ACTION_H5_IS_IN_APP) and unmatched text all
                // reach UnifiedBridge.EmitReceive at the end.
                private void handleJsCommend(String json) {
                    Logger.i(TAG, "sendJSCommend json =" + json);
                    if (json.contains("openShareModal")) {
                        // Only stores the WebView under the key web_view; the command itself still
                        // continues to EmitReceive below.
                        TransportHelper.putTransportable("web_view", webView);
                    } else if (json.contains("ACTION_APP_GO_TO")) {
                        Gson gson = GsonUtils.getGson();
                        JsCommendAppGoTo jsCommendAppGoTo = gson.fromJson(json, JsCommendAppGoTo.class);
                        // A URL is required. With missing params or an empty url nothing is sent
                        // and the page stays open, but the command is still emitted.
                        if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                            //发送给RN
                            AppGotoManager.Companion.sendAppGotoToReact(jsCommendAppGoTo.params.url);
                            // The activity closes right after the URL is handed over. Because this
                            // branch has no return, the command is still emitted below.
                            finish();
                        }
                    } else if (json.contains("doCapture")) {
                        // Utils handles capturing and saving the page on its own, and this command
                        // is not emitted.
                        Utils.h5ShareSave(webView, ServerNotifyWebViewSingleInstanceActivity.this, json);
                        return;
                    } else if (json.contains("ACTION_CLOSE_VIEW")) {
                        finish();
                    } else if (json.contains("ACTION_H5_IS_IN_APP")) {
                        if (webView != null) {
                            // Replies by invoking the page's global H5_IS_IN_APP function.
                            webView.loadUrl("javascript:window.H5_IS_IN_APP()");
                        }
                    } else if (json.contains("GET_AVATAR_BOX_MODIFIED")) {
                        Gson gson = GsonUtils.getGson();
                        JsCommendAvatar avatarCommand = gson.fromJson(json, JsCommendAvatar.class);
                        if (avatarCommand != null && avatarCommand.params != null && avatarCommand.params.options != null) {
                            // childType is forced to 0 on every request before the request is
                            // processed or queued.
                            avatarCommand.params.childType = 0;
                            Logger.v(TAG, "GET_AVATAR_BOX_MODIFIED:" + avatarCommand.params.queryID);
                            // While a job is running, the request waits in pendingAvatarParams and
                            // is started later from onModifiedHeaderReady. For example, if
                            // requests A, B and C arrive quickly, A runs now and B then C run
                            // afterwards, in that order.
                            if (avatarBusy) {
                                pendingAvatarParams.add(avatarCommand.params);
                            } else {
                                queueAvatarDecor(avatarCommand.params);
                            }
                        }
                        // Requests without params or options are dropped, and no avatar command is
                        // emitted whether or not it was accepted.
                        return;
                    } else if (json.contains("ACTION_OPEN_SYSTEM_WEB")) {
                        Gson gson = GsonUtils.getGson();
                        JsCommendAppGoTo jsCommendAppGoTo = gson.fromJson(json, JsCommendAppGoTo.class);
                        if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                            // Hands the URL to whichever app on the device handles ACTION_VIEW for
                            // it, while this activity stays open.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(jsCommendAppGoTo.params.url));
                            startActivity(intent);
                        }
                        return;
                    }
                    //json命令emit给外部
                    UnifiedBridge.EmitReceive(json);
                }

                private static void sendToRnDirectly(String json) {
                    Logger.i(TAG, "sendJSCommendToRN json=" + json);
                    // Skips EmitReceive and passes the JSON straight to the bridge API.
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(json);
                }

                private void showAwardDialog(String data) {
                    Logger.i(TAG, "data:" + data);
                    // data is a JSON array of AwardInfo objects parsed with fastjson; the
                    // resulting list is cast to ArrayList for the dialog constructor.
                    List<AwardInfo> result = JSON.parseArray(data, AwardInfo.class);
                    BoxAwardDialog boxAwardDialog = new BoxAwardDialog(ServerNotifyWebViewSingleInstanceActivity.this, false, (ArrayList<AwardInfo>) result);
                    // The dialog object is built even while the activity is finishing, but it is
                    // shown only when the activity is not finishing.
                    if (!isFinishing()) {
                        boxAwardDialog.showBoxAwardDialog();
                    }
                }

                private void handleAppGoto(String url) {
                    // Works like the ACTION_APP_GO_TO command without JSON parsing or emitting. An
                    // empty url is ignored and the page stays open.
                    if (!TextUtils.isEmpty(url)) {
                        AppGotoManager.Companion.sendAppGotoToReact(url);
                        finish();
                    }
                }

            }, "WereWolf");
            // Headers start empty and are filled only when a header decorator is installed; the
            // same map goes to every load call below.
            Map<String, String> headers = new HashMap<>();
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(headers);
            }
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                // When a decorator exists, it may rewrite loadUrl before the room id is appended.
                String url = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(loadUrl);

                // The room suffix starts with an ampersand and is appended as plain text. A URL
                // ending in ?a=1 while in room 42 therefore ends in ?a=1&room_id=42. With no
                // current room, the URL is loaded as it is.
                if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                    url = url + "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
                    webView.loadUrl(url, headers);
                } else {
                    webView.loadUrl(url, headers);
                }
            } else {
                String url = loadUrl;
                if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                    url = url + "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
                    webView.loadUrl(url, headers);
                } else {
                    webView.loadUrl(url, headers);
                }
            }
            // Registered last, after the page load has started.
            initListener();
        } catch (Exception e) {
            finish();
        }
    }


    private void handlePayResult(WebViewEvent.WebViewPayResultEvent event) {
        // Passes the code and message of a payment result to the page's payCallBack.
        sendPayCallBack(event.getCode(), event.getMessage());
    }


    private void initListener() {
        // Each RxToolKit subscription is built against this activity and moves its event to the UI
        // thread before the WebView is touched.
        RxToolKit.build(this, WebViewEvent.WebViewPayResultEvent.class).action(event -> {
            runOnUiThreadSafely(() -> {
                handlePayResult(event);
            });
        }).register();

        // Generic bridge events go to the page's sendNativeCommend function, while SendJsCommend
        // events below go to its sendJSCommend function.
        RxToolKit.build(this, UnifiedBridgeJSEvent.class).action(event -> {
            runOnUiThreadSafely(() -> {
                handleJsEvent(event);
            });
        }).register();

        RxToolKit.build(this, UnifiedBridgeJSEvent.SendJsCommend.class).action(event -> {
            runOnUiThreadSafely(() -> {
                handleSendJsCommend(event);
            });
        }).register();

    }

    private void handleJsEvent(UnifiedBridgeJSEvent event) {
        sendNativeCommend5(event.getCommend());
    }

    private void handleSendJsCommend(UnifiedBridgeJSEvent.SendJsCommend event) {
        sendJsCommend(event.getJson());
    }

    /**
     * json must be a JSON array of product id strings, such as ["a","b"]. If parsing fails part
     * way, the ids read so far are kept and the query still runs, possibly with an empty list.
     */
    private void sendBill(String json) {
        List<String> result = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(json).getAsJsonArray();
            for (JsonElement element : Jarray) {
                result.add(element.getAsString());
                Logger.v(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.v(TAG, "error when sendBill:" + e.getMessage());
        }
        // The callback is moved to the UI thread because onInAppSkuDetails loads JavaScript into
        // the WebView.
        billingHelper.querySkuDetails("inapp", result, (billingResult, list) -> {
            runOnUiThreadSafely(() -> {
                onInAppSkuDetails(billingResult, list, result);
            });

        });
    }

    /**
     * Only a result whose b() equals 0 is handled; any other value sends nothing back to the page.
     * The list is cached in KtUtils before the empty check, so an empty answer also replaces the
     * cache and then returns without calling getProsCallBack.
     */
    private void onInAppSkuDetails(BillingResult billingResult, List skuDetailsList, List result) {
        if (billingResult.b() == 0) {
            KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
            List<UnifiedBridgeModel.JSBillData> rl = new ArrayList<>();
            if (skuDetailsList.isEmpty()) return;
            for (Object details : skuDetailsList) {
                Logger.v(TAG, "onSkuDetailsResponse: " + details);
                UnifiedBridgeModel.JSBillData b = new UnifiedBridgeModel.JSBillData();
                // Each entry takes its id from n() and its price from k().
                b.id = ((SkuDetails) details).n();
                b.price = ((SkuDetails) details).k();
                try {
                    // Commas are removed, so a price text of 1,299.00 is sent as 1299.00. A null
                    // price throws inside replace, and the catch keeps the entry with a null
                    // price.
                    b.price = b.price.replace(",", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rl.add(b);
            }
            // Rebuilds the list in the order the page asked for. Each requested id takes the first
            // entry with that id, unmatched ids are skipped, and a repeated id repeats its entry.
            // Asking for [b, a, c] when only a and b came back yields [b, a].
            List<UnifiedBridgeModel.JSBillData> sl = new ArrayList<>();
            for (Object id : result) {
                for (UnifiedBridgeModel.JSBillData data : rl) {
                    if (TextUtils.equals((String) id, data.id)) {
                        sl.add(data);
                        break;
                    }
                }
            }
            String getProsCallBackStr = GsonUtils.toJson(sl);
            Logger.v(TAG, "getProsCallBack: " + getProsCallBackStr);
            if (webView != null) {
                // The JSON text goes inside single quotes as the first argument, with android as
                // the second.
                webView.loadUrl("javascript:getProsCallBack('" + getProsCallBackStr + "','android')");
            }
        }
    }

    /**
     * Uses the same parsing rules as sendBill, but the query uses the subs product type.
     */
    private void sendSubBill(String json) {
        List<String> result = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(json).getAsJsonArray();
            for (JsonElement element : Jarray) {
                result.add(element.getAsString());
                Logger.v(TAG, "sendSubBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.v(TAG, "error when sendSubBill:" + e.getMessage());
        }
        billingHelper.querySkuDetails("subs", result, (billingResult, skuDetailsList) -> {
            onSubsSkuDetails(skuDetailsList, billingResult, result);
        });
    }

    /**
     * Mirrors onInAppSkuDetails for subscriptions. It caches through setSubSkuDetails, keeps the
     * requested order and answers through the page's getSubsCallBack.
     */
    private void onSubsSkuDetails(List skuDetailsList, BillingResult billingResult, List result) {
        if (billingResult.b() == 0) {
            KtUtils.INSTANCE.setSubSkuDetails(skuDetailsList);
            List<UnifiedBridgeModel.JSBillData> rl = new ArrayList<>();
            if (skuDetailsList.isEmpty()) return;
            for (Object details : skuDetailsList) {
                Logger.v(TAG, "onSkuDetailsResponse: " + details);
                UnifiedBridgeModel.JSBillData b = new UnifiedBridgeModel.JSBillData();
                b.id = ((SkuDetails) details).n();
                b.price = ((SkuDetails) details).k();
                try {
                    b.price = b.price.replace(",", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rl.add(b);
            }
            List<UnifiedBridgeModel.JSBillData> sl = new ArrayList<>();
            for (Object id : result) {
                for (UnifiedBridgeModel.JSBillData data : rl) {
                    if (TextUtils.equals((String) id, data.id)) {
                        sl.add(data);
                        break;
                    }
                }
            }
            String getProsCallBackStr = GsonUtils.toJson(sl);
            Logger.v(TAG, "getSubsCallBack: " + getProsCallBackStr);
            if (webView != null) {
                webView.loadUrl("javascript:getSubsCallBack('" + getProsCallBackStr + "','android')");
            }
        }
    }

    private void sendJsCommend(String json) {
        if (webView != null) {
            Logger.d(TAG, "sendNativeCommend: " + json);
            // Gson encodes the text as a quoted, escaped JSON string, so a command containing
            // quotes or line breaks still forms one valid string argument to the page's
            // sendJSCommend.
            webView.evaluateJavascript("sendJSCommend(" + GsonUtils.getGson().toJson(json) + ")", null);
        }
    }

    private void sendNativeCommend5(String json) {
        if (webView != null) {
            Logger.d(TAG, "sendNativeCommend: " + json);
            // Runs the call as a javascript: URL through loadUrl instead of evaluateJavascript,
            // but encodes the argument the same way as sendJsCommend.
            webView.loadUrl("javascript:sendNativeCommend(" + GsonUtils.getGson().toJson(json) + ")");
        }
    }

    public static void start(Context context, String url) {
        // Starts the page without a callback URL, so onDestroy requests nothing.
        Intent payload = new Intent(context, ServerNotifyWebViewSingleInstanceActivity.class);
        payload.putExtra(LOAD_URL, url);
        context.startActivity(payload);
    }

    public static void startWithPopData(Context context, String url, PopData popData) {
        Intent payload = new Intent(context, ServerNotifyWebViewSingleInstanceActivity.class);
        payload.putExtra(LOAD_URL, url);
        // The callback URL is stored only when popData exists and needCallback is exactly 1; any
        // other value leaves it out.
        if (popData != null && popData.needCallback == 1) {
            payload.putExtra(CALLBACK_URL, popData.callback_url);
        }
        context.startActivity(payload);
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity instead of stepping back through the WebView history.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the component name that onResume records, so GlobalUserState no longer points at
        // this activity once it is finishing.
        GlobalUserState.getGlobalState().setRnWebComponentName(null);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }


    @Override
    protected void onDestroy() {
        Logger.i(TAG, "onDestroy");
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // The callback URL is requested once, here, and only when it begins with http, which also
        // matches https. Any other non-empty value only shows an error toast.
        if (!TextUtils.isEmpty(callbackUrl)) {
            if (callbackUrl.startsWith("http")) {
                ApiRequestManager.requestCallbackUrl(callbackUrl);
            } else {
                ToastUtils.show("error url: " + callbackUrl);
            }
        }
        // Filters are released before the WebView is destroyed. Both steps check for null, so a
        // page that never ran an avatar job is handled too.
        releaseFilters();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Shows the loading view at each page start and hides it when the page finishes; the error
     * callbacks only log.
     */
    private class ServerNotifyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.i(TAG, "onPageStarted " + url);
            runOnUiThreadSafely(() -> showLoading());
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.i(TAG, "onPageFinished");
            runOnUiThreadSafely(() -> hideLoading());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.i(TAG, "onReceivedHttpError: " + errorResponse);
            runOnUiThreadSafely(() -> {
                onHttpErrorUi();
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.i(TAG, "onReceivedError: " + errorCode);
            runOnUiThreadSafely(() -> {
                onReceivedErrorUi();
            });
        }

        private void showLoading() {
            loadingView.setVisibility(View.VISIBLE);
        }

        private void hideLoading() {
            loadingView.setVisibility(View.GONE);
        }

        private static void onHttpErrorUi() {
        }

        private static void onReceivedErrorUi() {
        }
    }


    private void sendPayCallBack(int code, String message) {
        // code is sent as a single-quoted string and message as a JSON string literal, so code 0
        // with message ok runs payCallBack('0',"ok").
        if (webView != null)
            webView.loadUrl("javascript: payCallBack('" + code + "'," + GsonUtils.getGson().toJson(message) + ")");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNShowWebEvent event) {
        // Brings a fixed activity of this package forward with FLAG_ACTIVITY_REORDER_TO_FRONT,
        // which moves an existing instance to the front of its task instead of creating another.
        ComponentName module = new ComponentName(getPackageName(), "com.quavonor.MainActivity");
        Intent intent = new Intent().setComponent(module);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recorded on every resume and cleared in finish.
        GlobalUserState.getGlobalState().setRnWebComponentName(getComponentName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNWebRefreshEvent event) {
        // Events with a null payload are ignored; otherwise the payload's toString text goes to
        // the page's sendNativeCommend.
        if (event.event != null) {
            sendNativeCommend5(event.event.toString());
        }
    }

    private void requestHuaWeiPros(String json) {
        // Delegates the channel-specific price lookup to Utils and passes the resulting text to
        // notifyProsCallBack.
        Utils.getHuaWeiCommodityPriceList(json, ServerNotifyWebViewSingleInstanceActivity.this, this::notifyProsCallBack);
    }

    private void notifyProsCallBack(String content) {
        if (webView != null) {
            // Uses the same getProsCallBack function and argument shape as onInAppSkuDetails, so
            // the page receives both price sources the same way.
            webView.loadUrl("javascript:getProsCallBack('" + content + "','android')");
        }
    }

    public String encodeBitmapToDataUrl(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT breaks the encoded text into lines, and processAvatarDecor later strips
        // those line breaks from the JSON.
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
        return dataUrl;
    }

    public void queueAvatarDecor(JsCommendAvatar.Param param) {
        // Called from the UI thread in this class. The job is marked as running before the
        // background work starts, and only onModifiedHeaderReady clears the mark.
        avatarBusy = true;
        ThreadUtils.runInBackground(() -> {
            processAvatarDecor(param);
        });
    }

    /**
     * Runs on a background thread. It finds the head decor manifest entry for param.type and
     * answers with the request's queryID plus one data URL per image produced. The GPUImage and
     * filters are shared with later jobs, and avatarBusy keeps jobs from overlapping.
     */
    private void processAvatarDecor(JsCommendAvatar.Param param) {
        HeadDecorManiFest.HeadDecorManiFestItem headDecorManiFestItem = EffectsMainFestManager.FindHeadDecorManiFestItem(param.type);
        JsSendCommendAvatar jsSendCommendAvatar = new JsSendCommendAvatar();
        jsSendCommendAvatar.queryID = param.queryID;
        // Images are produced only when the item exists and has at least one repeat frame, even
        // for the static branch, which reads item.image. Otherwise the reply carries only queryID,
        // with data and repeatIFS left unset.
        if (headDecorManiFestItem != null
                && headDecorManiFestItem.animate != null
                && !CollectionUtils.isEmpty(headDecorManiFestItem.animate.repeatFrames)) {
            jsSendCommendAvatar.repeatIFS = headDecorManiFestItem.animate.repeatIFS;
            List<String> data = new ArrayList<>();
            // All three objects are recreated together if any one of them is missing.
            if (hueFilter == null || gpuImage == null || rgbFilter == null) {
                gpuImage = new GPUImage(this);
                hueFilter = new GPUImageHueFilter();
                rgbFilter = new GPUImageToneCurveFilter();
            }
            // A static request renders the single image file; an animated request renders every
            // repeat frame in order.
            if (!param.options.isAnimate) {
                String fileName = headDecorManiFestItem.image;
                if (!TextUtils.isEmpty(fileName)) {
                    InputStream inputStream = null;
                    try {
                        inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(fileName);
                        if (inputStream != null) {
                            Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                            // The hue filter runs first, and if the RGB step is also needed, it
                            // works on the hue-adjusted bitmap.
                            if (param.options.color.needHue()) {
                                hueFilter.D(param.options.color.hue);
                                gpuImage.x(hueFilter);
                                bitmap = gpuImage.m(bitmap, false);
                            }
                            if (param.options.color.needRgb()) {
                                // Each tone curve keeps its ends at (0,0) and (1,1) and moves only
                                // the midpoint. With r = 60, P gets a midpoint of (0.5, 0.6); M is
                                // built from b and O from g in the same way.
                                rgbFilter.P(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5F, param.options.color.r / 100f),
                                        new PointF(1, 1)
                                });
                                rgbFilter.M(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5F, param.options.color.b / 100f),
                                        new PointF(1, 1)
                                });
                                rgbFilter.O(new PointF[]{
                                        new PointF(0, 0),
                                        new PointF(0.5F, param.options.color.g / 100f),
                                        new PointF(1, 1)
                                });
                                gpuImage.x(rgbFilter);
                                bitmap = gpuImage.m(bitmap, false);
                            }
                            data.add(encodeBitmapToDataUrl(bitmap));
                        } else {
                            // A file that is not available locally triggers downloadResource, and
                            // this reply has no entry for it.
                            EffectsMainFestManager.aManager.mHeadDecorManifestHolder.downloadResource(fileName, true);
                        }
                    } catch (Exception e) {
                        // Any failure while decoding or filtering is handled like a missing file:
                        // a download is requested and the image is skipped.
                        EffectsMainFestManager.aManager.mHeadDecorManifestHolder.downloadResource(fileName, true);
                    } finally {
                        // The stream is closed whatever happened, and a failing close is only
                        // logged.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // Frames that are not available are skipped, so data can be shorter than
                // repeatFrames, and its indexes then no longer match frame positions.
                for (int i = 0; i < headDecorManiFestItem.animate.repeatFrames.size(); i++) {
                    String fileName = headDecorManiFestItem.animate.repeatFrames.get(i).remote;
                    if (!TextUtils.isEmpty(fileName)) {
                        InputStream inputStream = null;
                        try {
                            inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(fileName);
                            if (inputStream != null) {
                                Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                if (param.options.color.needHue()) {
                                    hueFilter.D(param.options.color.hue);
                                    gpuImage.x(hueFilter);
                                    bitmap = gpuImage.m(bitmap, false);
                                }
                                if (param.options.color.needRgb()) {
                                    rgbFilter.P(new PointF[]{
                                            new PointF(0, 0),
                                            new PointF(0.5F, param.options.color.r / 100f),
                                            new PointF(1, 1)
                                    });
                                    rgbFilter.M(new PointF[]{
                                            new PointF(0, 0),
                                            new PointF(0.5F, param.options.color.b / 100f),
                                            new PointF(1, 1)
                                    });
                                    rgbFilter.O(new PointF[]{
                                            new PointF(0, 0),
                                            new PointF(0.5F, param.options.color.g / 100f),
                                            new PointF(1, 1)
                                    });
                                    gpuImage.x(rgbFilter);
                                    bitmap = gpuImage.m(bitmap, false);
                                }
                                data.add(encodeBitmapToDataUrl(bitmap));
                            } else {
                                EffectsMainFestManager.aManager.mHeadDecorManifestHolder.downloadResource(fileName, true);
                            }

                        } catch (Exception e) {
                            EffectsMainFestManager.aManager.mHeadDecorManifestHolder.downloadResource(fileName, true);
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            jsSendCommendAvatar.data = data;
        }
        // Gson writes the line breaks from Base64.DEFAULT as the two characters backslash and n,
        // and removing them keeps each data URL continuous. Even with no images, a reply carrying
        // queryID is posted, which clears avatarBusy and starts the next queued request.
        String content = GsonUtils.toJson(jsSendCommendAvatar).replace("\\n", "");
        runOnUiThreadSafely(() -> {
            onModifiedHeaderReady(content, jsSendCommendAvatar);
        });
    }

    private void onModifiedHeaderReady(String content, JsSendCommendAvatar toSend) {
        if (webView != null) {
            // The JSON goes inside single quotes as the string argument to the page's
            // receive_modified_header.
            webView.evaluateJavascript("javascript:receive_modified_header('" + content + "')", null);
            Logger.i(TAG, "receive_modified_header:" + toSend.queryID);
        }
        // Cleared even when the WebView is gone, so queued requests keep draining.
        avatarBusy = false;
        if (!pendingAvatarParams.isEmpty()) {
            // Takes the oldest waiting request, which keeps arrival order.
            queueAvatarDecor(pendingAvatarParams.remove(0));
        }
    }

    private void releaseFilters() {
        // Each part is touched only if it was created; gpuImage is given a null filter before b()
        // is called on either filter.
        if (gpuImage != null) {
            gpuImage.x(null);
        }
        if (hueFilter != null) {
            hueFilter.b();
        }
        if (rgbFilter != null) {
            rgbFilter.b();
        }
    }
}
