/*
 * Shows a full-window dialog that loads a web page in a WebView and links that page to the app in
 * both directions. The constructor does all the setup: the WebView settings, a JavaScript object
 * registered as WereWolf, the URL load with extra headers, window sizing and event subscriptions,
 * so the page starts loading before show() is called. Page calls arrive on the WebView's
 * JavaScript thread, and most are posted through mSafeHandler to open rooms, profiles, payments or
 * award dialogs, or to relay commands. Results go back to the page through javascript: URLs that
 * call page functions, and every dismiss() also requests the optional callback URL.
 */
package cybemex.project.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.R;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.nornedex.GlobalUserState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cybemex.project.ChannelConfig;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.event.WebViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import cybemex.project.common.pay.google.v2.BillingManager;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.union.UnifiedBridgeJSEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.utils.KtUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;
import cybemex.project.common.web.model.JsCommendAppGoTo;

public class ShowWebViewDialog extends SafeDialog {

    @Override
    protected void release() {

    }

    private String TAG = "ShowWebViewDialog";

    /**
     * Created first in init() because initListener() and the JsNative methods that post both send
     * their work through it.
     */
    private SafeHandler mSafeHandler = null;

    private WebView mWebView;
    private TextView mLoading;
    private FrameLayout mFlRoot;

    /**
     * mContext inflates the layout and launches screens, while mActivity is handed to the billing
     * manager and the price lookup and is checked with isFinishing() before some dialogs are
     * shown.
     */
    private Context mContext;
    private Activity mActivity;
    private String mUrl;
    /**
     * Requested on each dismiss() when it is not empty; only the five-argument constructor sets
     * it.
     */
    private String mCallbackUrl;

    /**
     * Used by sendBill and sendSubBill to query product details; the callbacks it is built with
     * only log.
     */
    private BillingManager mBillManager;

    public ShowWebViewDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog, null, null);
    }

    public ShowWebViewDialog(@NonNull Context context, @StyleRes int themeResId, Activity baseActivity, String url) {
        super(context, themeResId);
        mContext = context;
        mActivity = baseActivity;
        this.mUrl = url;

        // init() runs inside the constructor, so the page begins loading as soon as the object
        // exists, whether or not show() is ever called.
        init();
    }

    public ShowWebViewDialog(@NonNull Context context, @StyleRes int themeResId, Activity baseActivity, String url, String callbackUrl) {
        super(context, themeResId);
        mContext = context;
        mActivity = baseActivity;
        this.mUrl = url;
        // Assigned before init() so that a dismiss() caused by a setup failure inside init()
        // already sees the callback URL.
        this.mCallbackUrl = callbackUrl;

        init();
    }

    private void init() {
        // The handler must exist before initView() registers the JavaScript object and before
        // initListener() subscribes, since both post through it.
        mSafeHandler = new SafeHandler();
        initView();
        // Window sizing runs after the content view is set; it stretches the dialog to fill the
        // screen in both directions.
        initWindow();
        initListener();
    }

    private void initListener() {
        // Three subscriptions push app events into the page: pay results go to payCallBack,
        // UnifiedBridgeJSEvent commands go to sendNativeCommend and SendJsCommend payloads go to
        // sendJSCommend, each posted through mSafeHandler before the WebView is touched.
        RxToolKit.build(this, WebViewEvent.WebViewPayResultEvent.class)
                .onEvent(event -> mSafeHandler.post(() -> loadPayResult(event.getCode(), event.getMessage())))
                .register();

        RxToolKit.build(this, UnifiedBridgeJSEvent.class)
                .onEvent(event -> mSafeHandler.post(() -> sendNativeCommend(event.getCommend())))
                .register();

        RxToolKit.build(this, UnifiedBridgeJSEvent.SendJsCommend.class)
                .onEvent(jsCommend -> mSafeHandler.post(() -> sendJsCommend(jsCommend.getJson())))
                .register();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_server_notify_webview, null);
        // The root view must be focusable in touch mode to receive key events; the listener turns
        // the back key into dismiss(), which also fires the callback URL, and returns false for
        // every other key so it stays unhandled.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);
        mWebView = (WebView) findViewById(R.ViewIds.webview);
        mLoading = (TextView) findViewById(R.ViewIds.loading);
        mFlRoot = (FrameLayout) findViewById(R.ViewIds.fl_root);
        // Any exception during WebView, billing or URL setup is logged and closes the dialog
        // through dismiss().
        try {
            // The loading label is hidden from the start and nothing in this class shows it again.
            mLoading.setVisibility(View.GONE);
            mWebView.setDrawingCacheEnabled(true);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            // JavaScript must be on for the page to reach the WereWolf object and for the
            // javascript: URLs loaded by this class to run.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            // A fixed text zoom of 100 keeps the page's font sizes independent of the system font
            // scale setting.
            webSettings.setTextZoom(100);
            mWebView.setWebViewClient(new PageLoadClient());
            ViewTools.webViewDebug(mWebView);
            // The background colour and the background drawable's alpha are both cleared, so areas
            // the page leaves transparent show what lies behind the dialog.
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.getBackground().setAlpha(0);
            // Built with mActivity, so the activity passed to the constructor must be present for
            // billing; product prices reach the page through the querySkuDetails listeners in
            // sendBill and sendSubBill, not through these callbacks.
            mBillManager = new BillingManager(mActivity, new BillingManager.BillingCallback() {
                @Override
                public void onConsumeError(int errorCode) {
                    Logger.info(TAG, "onConsumeError: " + errorCode);
                }

                @Override
                public void onConsumeSuccess(String token) {
                    Logger.info(TAG, "onConsumeSuccess: ");
                }

                @Override
                public void onPurchaseFlowError(int errorCode) {
                    Logger.info(TAG, "onPurchaseFlowError: " + errorCode);
                }

                @Override
                public void onPurchasesQuery(List<Purchase> purchases) {
                    Logger.info(TAG, "onPurchasesQuery: ");
                }

                @Override
                public void onPurchasesQueryError(int errorCode) {
                    Logger.info(TAG, "onPurchasesQueryError: " + errorCode);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                    Logger.info(TAG, "onPurchasesUpdated: ");
                }

                @Override
                public void onPurchasesUpdatedError(int errorCode) {
                    Logger.info(TAG, "onPurchasesUpdatedError: " + errorCode);
                }

                @Override
                public void onSetupError(int errorCode) {
                    Logger.info(TAG, "onSetupError: " + errorCode);
                }

                @Override
                public void onSetupFinished() {
                    Logger.info(TAG, "onSetupFinished: ");
                }
            });

            // Methods exposed to the page script as "WereWolf"
            class JsNative {

                private JsNative() {

                }

                @JavascriptInterface
                public void setAd(boolean ad) {

                }

                @JavascriptInterface
                public void reportEvent(String type) {
                    ReportEventUtils.reportType(type);
                }

                @JavascriptInterface
                public void fortuneResult(String data) {
                    mSafeHandler.post(() -> showFortuneResult(data));
                }

                @JavascriptInterface
                public void buy(String id) {
                    mSafeHandler.post(() -> buyProduct(id));
                }

                @JavascriptInterface
                public void purchase(String id, String type) {
                    mSafeHandler.post(() -> purchaseProduct(id, type));
                }

                @JavascriptInterface
                public void enterRoom(String roomId, String roomType, String roomPassword) {
                    mSafeHandler.post(() -> enterRoomFromChat(roomId, roomType, roomPassword));
                }

                @JavascriptInterface
                public void sendJSCommend(String jsCommend) {
                    mSafeHandler.post(() -> handleJsCommend(jsCommend));
                }

                @JavascriptInterface
                public void sendJSCommendToRN(String jsCommend) {
                    mSafeHandler.post(() -> forwardJsCommendToRn(jsCommend));
                }

                @JavascriptInterface
                public void enterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                    mSafeHandler.post(() -> enterRoomFromSource(roomId, roomType, roomPassword, from));
                }

                @JavascriptInterface
                public void getPros(String ids) {
                    Logger.debug(TAG, "getPros: " + ids);
                    // A matching ChannelConfig.channel value routes to sendHuaweiBill, which
                    // receives the ids text unparsed; every other channel goes to sendBill, which
                    // expects a JSON array of product id strings.
                    if (TextUtils.equals(ChannelConfig.channel, "huawei")) {
                        sendHuaweiBill(ids);
                    } else {
                        sendBill(ids);
                    }
                }

                @JavascriptInterface
                public void getSubs(String ids) {
                    Logger.debug(TAG, "getSubs: " + ids);
                    // Subscription prices always go through sendSubBill, whatever the channel is.
                    sendSubBill(ids);
                }

                @JavascriptInterface
                public void showSuccessDialog(String data) {
                    mSafeHandler.post(() -> showAwardDialog(data));
                }

                @JavascriptInterface
                public void showUserInfo(String userId) {
                    mSafeHandler.post(() -> openUserInfo(userId));
                }

                @JavascriptInterface
                public void appGoto(String data) {
                    mSafeHandler.post(() -> openAppGoto(data));
                }

                private void openAppGoto(String data) {
                    // Empty data is ignored; otherwise the text is forwarded and the dialog
                    // closes, which also fires the callback URL.
                    if (!TextUtils.isEmpty(data)) {
                        AppGotoManager.Companion.sendAppGotoToReact(data);
                        dismiss();
                    }
                }

                private void openUserInfo(String data) {
                    Logger.debug(TAG, "userId" + data);
                    if (!TextUtils.isEmpty(data)) {
                        PersonalInfoActivity.Launch(mContext, data, true);
                    }
                }

                private void showAwardDialog(String awardInfo) {
                    Logger.debug(TAG, "data:" + awardInfo);
                    // Expects a JSON array of AwardInfo objects; the dialog is built either way
                    // but is shown only while the activity is not finishing.
                    List<AwardInfo> awardInfoList = JSON.parseArray(awardInfo, AwardInfo.class);
                    BoxAwardDialog boxAwardDialog =
                            new BoxAwardDialog(mContext, false, (ArrayList<AwardInfo>) awardInfoList);
                    if (!mActivity.isFinishing()) {
                        boxAwardDialog.showBoxAwardDialog();
                    }
                }

                private void forwardJsCommendToRn(String jsCommend) {
                    Logger.debug(TAG, "sendJSCommendToRN json=" + jsCommend);
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(jsCommend);
                }

                /**
                 * Pins from to export, copies the current user's name, id, sex, icon, experience
                 * and token from GlobalUserState, and launches with the TYPE_EVENT_ROOM_FROM_CHAT
                 * type.
                 */
                private void enterRoomFromChat(String roomId, String type, String password) {
                    Logger.debug(TAG, "enterRoom roomId=" + roomId + " roomType =" + type);
                    EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                    enterRoomPayload.from = "export";
                    enterRoomPayload.password = password;
                    enterRoomPayload.gameType = type;
                    enterRoomPayload.roomId = roomId;
                    enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                    enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                    enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    enterRoomPayload.exp = GlobalUserState.getGlobalState().getUserExp();
                    enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(mContext, "TYPE_EVENT_ROOM_FROM_CHAT", enterRoomPayload);
                }

                private void enterRoomFromSource(String roomId, String type, String password, String from) {
                    Logger.debug(TAG, "enterRoom roomId=" + roomId + " roomType =" + type + ",from=" + from);
                    EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                    // A null or empty from becomes an empty string; the rest of the payload and
                    // the launch type match enterRoomFromChat.
                    enterRoomPayload.from = TextUtils.isEmpty(from) ? "" : from;
                    enterRoomPayload.password = password;
                    enterRoomPayload.gameType = type;
                    enterRoomPayload.roomId = roomId;
                    enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                    enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                    enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    enterRoomPayload.exp = GlobalUserState.getGlobalState().getUserExp();
                    enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launch(mContext, "TYPE_EVENT_ROOM_FROM_CHAT", enterRoomPayload);
                }

                private void buyProduct(String id) {
                    Logger.debug(TAG, "buy: " + id);
                    // Looks up details cached by an earlier successful sendBill query; if getPros
                    // never fetched this id, the lookup returns null and all three extra arguments
                    // are passed as empty strings.
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(id);
                    PayActivity.startInAppPay(mContext,
                            id,
                            skuDetails == null ? "" : skuDetails.m(),
                            skuDetails == null ? "" : skuDetails.k(),
                            skuDetails == null ? "" : skuDetails.a());
                }

                private void purchaseProduct(String id, String type) {
                    Logger.debug(TAG, "purchase productId=" + id + " type= " + type);
                    // Uses the same cached lookup as buyProduct and adds the page-supplied type,
                    // with an empty string for each of the three detail fields when nothing is
                    // found.
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(id);
                    PayActivity.startPay(mContext,
                            id,
                            type,
                            skuDetails == null ? "" : skuDetails.m(),
                            skuDetails == null ? "" : skuDetails.k(),
                            skuDetails == null ? "" : skuDetails.a()
                    );
                }

                private void showFortuneResult(String data) {
                    Logger.debug(TAG, "fortuneResult:" + data);
                    // Parsed with Gson into FortuneResult; unlike showAwardDialog, this dialog is
                    // built with mActivity as its context.
                    FortuneResult fortuneResult = GsonUtils.getGson().fromJson(data, FortuneResult.class);
                    BoxAwardDialog boxAwardDialog =
                            new BoxAwardDialog(mActivity, false, fortuneResult);
                    boxAwardDialog.showBoxAwardDialog();
                }

                private void handleJsCommend(String jsCommend) {
                    Logger.debug(TAG, "sendJSCommend json =" + jsCommend);
                    // Matches are substring checks tried in this order, and only the first one
                    // acts, so a command containing both doCapture and ACTION_CLOSE_VIEW is only
                    // captured. Share, app-go-to, close and show-pop commands still reach
                    // UnifiedBridge.EmitReceive at the end, while capture and open-system-web
                    // commands return early.
                    if (jsCommend.contains("openShareModal")) {
                        // Stores this WebView under the key web_view so that other code can fetch
                        // it later.
                        TransportHelper.putTransportable("web_view", mWebView);
                    } else if (jsCommend.contains("ACTION_APP_GO_TO")) {
                        JsCommendAppGoTo data = GsonUtils.getGson().fromJson(jsCommend, JsCommendAppGoTo.class);
                        // The URL is forwarded and the dialog is closed only when the parsed
                        // params hold a non-empty url; otherwise the command just falls through to
                        // EmitReceive.
                        if (data != null && data.params != null && !TextUtils.isEmpty(data.params.url)) {
                            AppGotoManager.Companion.sendAppGotoToReact(data.params.url);
                            dismiss();
                        }
                    } else if (jsCommend.contains("doCapture")) {
                        Utils.h5ShareSave(mWebView, getContext(), jsCommend);
                        return;
                    } else if (jsCommend.contains("ACTION_CLOSE_VIEW")) {
                        dismiss();
                    } else if (jsCommend.contains("ACTION_SHOW_POP_VIEW")) {
                        try {
                            if (!mActivity.isFinishing()) {
                                // Lets the page ask for the dialog it is in to be shown, so the
                                // page decides when to appear after loading; the finishing check
                                // and the catch stop a late request from failing while the
                                // activity is closing.
                                show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (jsCommend.contains("ACTION_OPEN_SYSTEM_WEB")) {
                        JsCommendAppGoTo data = GsonUtils.getGson().fromJson(jsCommend, JsCommendAppGoTo.class);
                        if (data != null && data.params != null && !TextUtils.isEmpty(data.params.url)) {
                            // Hands the URL to whatever external app handles ACTION_VIEW, for
                            // example a browser, instead of loading it in this WebView.
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(data.params.url));
                            getContext().startActivity(intent);
                        }
                        return;
                    }
                    UnifiedBridge.EmitReceive(jsCommend);
                }
            }

            // Registered before loadUrl so that the object is present when the page's scripts
            // first run.
            mWebView.addJavascriptInterface(new JsNative(), "WereWolf");
            // Starts empty; the decorator, when one is set, adds its headers, and the same map is
            // sent in both load branches.
            HashMap<String, String> header = new HashMap<>();
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(header);
            }

            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                // When a current room id exists it is appended as another query parameter, for
                // example page?a=1 with room 42 becomes page?a=1&room_id=42; without a decorator
                // the raw mUrl is treated the same way.
                String url = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(mUrl);
                if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                    url = url + "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
                }
                mWebView.loadUrl(url, header);
            } else {
                String url = mUrl;
                if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                    url = url + "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
                }
                mWebView.loadUrl(url, header);
            }
        } catch (Exception e) {
            Logger.info(TAG, "initView error: " + e);
            dismiss();
        }
    }

    /**
     * Only logs page progress and errors, but because a client is set, links the page follows load
     * inside this WebView instead of going to an external app.
     */
    private class PageLoadClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(TAG, "onPageStarted " + url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(TAG, "onPageFinished");
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug(TAG, "onReceivedError: " + errorCode);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.debug(TAG, "onReceivedHttpError: " + errorResponse);
        }
    }

    private void initWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both dimensions use MATCH_PARENT so the dialog window fills the screen instead of
        // wrapping the web content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(lp);
    }

    private void loadPayResult(int code, String message) {
        if (mWebView != null) {
            String finalUrl = "javascript: payCallBack('" + code + "','" + jsEscape(message) + "')";
            mWebView.loadUrl(finalUrl);
        }
    }

    private static String jsEscape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(s).toCharArray()) {
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void dismiss() {
        // The window closes first, then the callback step runs once per call, and any exception
        // from that step is caught so it cannot propagate out of dismiss().
        super.dismiss();
        try {
            if (!TextUtils.isEmpty(mCallbackUrl)) {
                // Only values that begin with http are requested, which includes https; any other
                // non-empty value only produces a toast.
                if (mCallbackUrl.startsWith("http")) {
                    ApiRequestManager.requestUrl(mCallbackUrl);
                } else {
                    ToastUtils.show("error url: " + mCallbackUrl);
                }
            }
        } catch (Exception e) {

        }
    }

    private void sendBill(String jsProductIds) {
        // Reads jsProductIds as a JSON array of strings such as ["b","a"]; if parsing fails
        // partway, the ids read so far are kept and the query still runs with that list, which may
        // be empty.
        JsonArray jsonElements = null;
        List<String> ids = new ArrayList<>();
        try {
            jsonElements = new JsonParser().parse(jsProductIds).getAsJsonArray();
            for (JsonElement jsonElement : jsonElements) {
                ids.add(jsonElement.getAsString());
                Logger.verbose(TAG, "sendBill: " + jsonElement.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose(TAG, "error when sendBill:" + e.getMessage());
        }
        // Queries in-app product details; the page gets an answer only when b() returns 0 and at
        // least one detail comes back.
        mBillManager.querySkuDetails("inapp", ids, (billingResult, skuDetailsList) -> runSafely(() -> {
            if (billingResult.b() == 0) {
                // The full list is cached before the empty check, so buyProduct and
                // purchaseProduct can find these entries later even when nothing is sent to the
                // page.
                KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
                List<UnifiedBridgeModel.JSBillData> datas = new ArrayList<>();
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    Logger.verbose(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData jsBillData = new UnifiedBridgeModel.JSBillData();
                    // Each entry takes its id from n() and its price from k(), with commas removed
                    // from the price text, so 1,299.00 becomes 1299.00.
                    jsBillData.id = skuDetails.n();
                    jsBillData.price = skuDetails.k();
                    try {
                        jsBillData.price = jsBillData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datas.add(jsBillData);
                }
                // Rebuilds the list in the order the page asked for: each requested id takes the
                // first matching entry, ids with no match are dropped and repeated ids repeat the
                // entry. With ids [b,a,c] and results for a and b, the page gets [b,a].
                List<UnifiedBridgeModel.JSBillData> temp = new ArrayList<>();
                for (String id : ids) {
                    for (UnifiedBridgeModel.JSBillData d : datas) {
                        if (TextUtils.equals(id, d.id)) {
                            temp.add(d);
                            break;
                        }
                    }
                }
                String ret = GsonUtils.toJson(temp);
                Logger.verbose(TAG, "getProsCallBack: " + ret);
                if (mWebView != null) {
                    // The JSON is placed between single quotes as the first argument without going
                    // through jsEscape, and the literal android is passed as the second argument.
                    mWebView.loadUrl("javascript:getProsCallBack('" + ret + "'," + "'android')");
                }
            }
        }));
    }

    private void sendHuaweiBill(String ids) {
        // The ids text is passed on unparsed, and the text returned by the callback goes into
        // getProsCallBack the same way sendBill's JSON does, so the page gets prices from either
        // path through one function.
        Utils.getHuaWeiCommodityPriceList(ids, mActivity, commodity -> {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:getProsCallBack('" + commodity + "'," + "'android')");
            }
        });

    }

    /**
     * Follows the same steps as sendBill, but uses the subs product type, stores its results with
     * setSubSkuDetails and answers through the page's getSubsCallBack function.
     */
    private void sendSubBill(String jsProductIds) {
        JsonArray jsonElements = null;
        List<String> ids = new ArrayList<>();
        try {
            jsonElements = new JsonParser().parse(jsProductIds).getAsJsonArray();
            for (JsonElement jsonElement : jsonElements) {
                ids.add(jsonElement.getAsString());
                Logger.verbose(TAG, "sendSubBill: " + jsonElement.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.verbose(TAG, "error when sendSubBill:" + e.getMessage());
        }
        mBillManager.querySkuDetails("subs", ids, (billingResult, skuDetailsList) -> runSafely(() -> {
            if (billingResult.b() == 0) {
                KtUtils.INSTANCE.setSubSkuDetails(skuDetailsList);
                List<UnifiedBridgeModel.JSBillData> datas = new ArrayList<>();
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    Logger.verbose(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData jsBillData = new UnifiedBridgeModel.JSBillData();
                    jsBillData.id = skuDetails.n();
                    jsBillData.price = skuDetails.k();
                    try {
                        jsBillData.price = jsBillData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    datas.add(jsBillData);
                }
                List<UnifiedBridgeModel.JSBillData> temp = new ArrayList<>();
                for (String id : ids) {
                    for (UnifiedBridgeModel.JSBillData d : datas) {
                        if (TextUtils.equals(id, d.id)) {
                            temp.add(d);
                            break;
                        }
                    }
                }
                String ret = GsonUtils.toJson(temp);
                Logger.verbose(TAG, "getSubsCallBack: " + ret);
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:getSubsCallBack('" + ret + "'," + "'android')");
                }
            }
        }));
    }


    /**
     * Delivers a command payload to the page's sendJSCommend function, passing it through jsEscape
     * so quotes or line breaks in the JSON cannot end the string literal early.
     */
    private void sendJsCommend(String json) {
        if (mWebView != null) {
            Logger.info(TAG, "sendNativeCommend: " + json);
            mWebView.loadUrl("javascript:sendJSCommend('" + jsEscape(json) + "')");
        }
    }

    /**
     * Works the same way as sendJsCommend but targets the page's sendNativeCommend function; it is
     * reached through the UnifiedBridgeJSEvent subscription.
     */
    private void sendNativeCommend(String json) {
        if (mWebView != null) {
            Logger.info(TAG, "sendNativeCommend: " + json);
            mWebView.loadUrl("javascript:sendNativeCommend('" + jsEscape(json) + "')");
        }
    }
}
