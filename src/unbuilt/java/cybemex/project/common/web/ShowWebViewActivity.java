/*
 * Shows a web page in a full-screen WebView and gives the page a JavaScript bridge, so the page
 * can open app routes, enter rooms, start payments, ask for product prices, show award dialogs and
 * pass commands on. The activity sends results back to the page by loading javascript: URLs that
 * call the page's callback functions. Callers start it through launch or launchWithPop, which put
 * the page URL and an optional callback URL into the intent. onCreate sets up the WebView and the
 * billing manager, adds the bridge, loads the decorated URL and then subscribes to bus events.
 * onDestroy fires the callback request and destroys the WebView.
 */
package cybemex.project.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.n_2;
import app.toolkit.RxToolKit;
import com.garteria.transport.TransportHelper;
import com.garteria.Logger;
import com.garteria.ToastUtils;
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
import cybemex.project.common.activity.SafeActivity;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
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
import cybemex.project.common.utils.KtUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;
import cybemex.project.common.web.model.JsCommendAppGoTo;

/**
 * Activity that hosts one bridged web page; the fields below are set in onCreate and shared by the
 * bridge handlers, the event listeners and onDestroy.
 */
@Deprecated
public class ShowWebViewActivity extends SafeActivity {

    private static final String TAG = "ShowWebViewActivity";

    /**
     * Intent extra keys: the page URL to load and an optional URL that onDestroy requests when the
     * screen closes.
     */
    public static final String EXTRA_LOAD_URL = "LOAD_URL";
    public static final String EXTRA_CALLBACK_URL = "CALLBACK_URL";

    /**
     * The WebView and loading view are found in onCreate; the methods that write back to the page
     * check webView for null before they use it.
     */
    private WebView webView;
    private TextView loadingView;
    private String pageUrl;
    private String callbackUrl;
    /**
     * Created in initBillingHelper before the bridge is added, because getPros and getSubs call
     * querySkuDetails on it.
     */
    private BillingManager billingHelper;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so any Context, not only an Activity, can start the screen. It
     * sets no callback extra, so onDestroy sends no callback request.
     */
    public static void launch(Context context, String loadUrl) {
        Intent starter = new Intent(context, ShowWebViewActivity.class);
        starter.putExtra(ShowWebViewActivity.EXTRA_LOAD_URL, loadUrl);
        starter.addCategory(Intent.CATEGORY_HOME);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * The callback extra is added only when data is non-null and needCallback equals 1. Unlike
     * launch, it sets no new-task flag, so the context passed must be able to start an activity
     * without one.
     */
    public static void launchWithPop(Context context, String loadUrl, @Nullable PopData data) {
        Intent starter = new Intent(context, ShowWebViewActivity.class);
        starter.putExtra(ShowWebViewActivity.EXTRA_LOAD_URL, loadUrl);
        if (data != null && data.needCallback == 1) {
            starter.putExtra(ShowWebViewActivity.EXTRA_CALLBACK_URL, data.callback_url);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Back always closes the screen; it does not step back through the WebView's page history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Shows the loading view when a page starts and hides it when the page finishes; the two error
     * callbacks only log, because their UI hooks have empty bodies.
     */
    private class ShowWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.verbose(TAG, "onPageFinished");
            runOnUiThreadSafely(() -> {
                restartAndHideLoading();
            });
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.verbose(TAG, "onPageStarted " + url);
            runOnUiThreadSafely(() -> {
                showLoading();
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.verbose(TAG, "onReceivedError: " + errorCode);
            runOnUiThreadSafely(() -> {
                notifyErrorUi();
            });
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            Logger.verbose(TAG, "onReceivedHttpError: " + errorResponse);
            runOnUiThreadSafely(() -> {
                notifyHttpErrorUi();
            });
        }
    }

    private void restartAndHideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void notifyErrorUi() {

    }

    private void notifyHttpErrorUi() {

    }

    /**
     * Reads both extras, builds and configures the WebView, creates the billing manager, adds the
     * bridge and loads the page. Only after that does it subscribe to events. Any exception during
     * this setup closes the activity in the catch below.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "onCreate");
        try {
            pageUrl = getIntent().getStringExtra(EXTRA_LOAD_URL);
            callbackUrl = getIntent().getStringExtra(EXTRA_CALLBACK_URL);
            setContentView(R.layout.activity_server_notify_webview);
            Utils.setWindowStatusBarColor(this, R.color.color_00000000);
            webView = findViewById(R.id.webview);
            loadingView = findViewById(R.id.loading);
            // JavaScript and DOM storage are switched on because the bridge pages need them.
            // Compatibility mixed-content mode lets a secure page load some insecure
            // sub-resources. A text zoom of 100 keeps the page layout independent of the system
            // font scale.
            webView.setDrawingCacheEnabled(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setTextZoom(100);
            webView.setWebViewClient(new ShowWebViewClient());
            ViewTools.webViewDebug(webView);
            // Both the background colour and the alpha of the background drawable are cleared, so
            // the window behind the WebView shows through any transparent parts of the page.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            // Must run before the bridge can be called; the page may call getPros or getSubs as
            // soon as it loads, and both go to billingHelper.
            initBillingHelper();
            // The anonymous object is exposed to page scripts as window.WereWolf. Its methods are
            // invoked on a WebView background thread, so the ones that touch views or start
            // activities post their work through runOnUiThreadSafely.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void appGoto(String scheme) {
                    runOnUiThreadSafely(() -> {
                        openAppGoto(scheme);
                    });
                }

                @JavascriptInterface
                public void enterRoom(String roomId, String roomType, String roomPwd) {
                    runOnUiThreadSafely(() -> {
                        enterRoomFromChat(roomId, roomType, roomPwd);
                    });
                }

                // Runs directly on the bridge thread; reporting needs no UI access.
                @SuppressWarnings("unused")
                @JavascriptInterface
                public void reportEvent(String type) {
                    ReportEventUtils.reportType(type);
                }

                @JavascriptInterface
                public void fortuneResult(String fortuneStr) {
                    runOnUiThreadSafely(() -> showFortuneResult(fortuneStr));
                }

                @SuppressWarnings("unused")
                @JavascriptInterface
                public void buy(String productId) {
                    runOnUiThreadSafely(() -> {
                        buyProduct(productId);
                    });
                }

                @SuppressWarnings("unused")
                @JavascriptInterface
                public void purchase(String productId, String message) {
                    runOnUiThreadSafely(() -> {
                        purchaseProduct(productId, message);
                    });
                }

                @SuppressWarnings("unused")
                @JavascriptInterface
                public void showSuccessDialog(String success) {
                    runOnUiThreadSafely(() -> {
                        showAwardDialog(success);
                    });
                }

                // proList is expected to be a JSON array of product ids, such as ["a","b"]. On the
                // "huawei" channel prices come from Utils; otherwise they come from the billing
                // manager. Both paths end by calling the page's getProsCallBack.
                @SuppressWarnings("unused")
                @JavascriptInterface
                public void getPros(String proList) {
                    Logger.info(TAG, "getPros: " + proList);
                    if (TextUtils.equals(ChannelConfig.CHANNEL, "huawei")) {
                        queryHuaweiPrices(proList);
                    } else {
                        sendBill(proList);
                    }
                }

                // Same shape as getPros, but it always asks for subscription products and answers
                // through getSubsCallBack.
                @JavascriptInterface
                public void getSubs(String proList) {
                    Logger.verbose(TAG, "getSubs: " + proList);
                    sendSubBill(proList);
                }

                @SuppressWarnings("unused")
                @JavascriptInterface
                public void showUserInfo(String userId) {
                    runOnUiThreadSafely(() -> {
                        openPersonalInfo(userId);
                    });
                }

                // Accepted so page calls do not fail, but the call has no effect.
                @SuppressWarnings("unused")
                @JavascriptInterface
                public void setAd(boolean color) {
                }

                // Like enterRoom, except that the page supplies the source tag stored in the room
                // payload.
                @JavascriptInterface
                public void enterRoomWithFrom(String roomId, String roomType, String roomPwd, String from) {
                    runOnUiThreadSafely(() -> enterRoomFromSource(roomId, roomType, roomPwd, from));
                }

                @JavascriptInterface
                public void sendJSCommend(String cmdType) {
                    runOnUiThreadSafely(() -> {
                        processJsCommend(cmdType);
                    });
                }

                @JavascriptInterface
                public void sendJSCommendToRN(String cmdType) {
                    runOnUiThreadSafely(() -> {
                        forwardJsCommendToRn(cmdType);
                    });
                }
            }, "WereWolf");
            // The header map starts empty; when a header decorator is registered, it fills the
            // map. Otherwise the page loads with no extra headers.
            HashMap<String, String> header = new HashMap<>();
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(header);
            }
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                String newUrl = GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(pageUrl);
                if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                    newUrl += "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
                }
                webView.loadUrl(newUrl, header);
            } else {
                String newUrl = pageUrl;
                if (!TextUtils.isEmpty(GlobalUserState.getGlobalState().getCurRoomId())) {
                    newUrl += "&room_id=" + GlobalUserState.getGlobalState().getCurRoomId();
                }
                webView.loadUrl(newUrl, header);
            }
            // Subscribing after the load means bus events are delivered only to a WebView that has
            // already started loading its page.
            initListener();
        } catch (Exception e) {
            // A failure anywhere above, such as a missing view in the layout, closes the screen
            // instead of leaving it half set up.
            finish();
        }
    }

    /**
     * The string returned by the Huawei price lookup is passed to the page unchanged; it is not
     * filtered or reordered the way sendBill does it.
     */
    private void queryHuaweiPrices(String proList) {
        Utils.getHuaWeiCommodityPriceList(proList, ShowWebViewActivity.this, (res) -> {
            callGetProsCallBack(res);
        });
    }

    /**
     * An empty route is ignored and the screen stays open. Otherwise the route is handed to the
     * React side and this screen closes.
     */
    private void openAppGoto(String appGoto) {
        if (!TextUtils.isEmpty(appGoto)) {
            AppGotoManager.Companion.sendAppGotoToReact(appGoto);
            finish();
        }
    }

    /**
     * Every callback only logs. Query results reach this activity through the lambdas passed to
     * querySkuDetails, not through these callbacks.
     */
    private void initBillingHelper() {
        billingHelper = new BillingManager(this, new BillingManager.BillingCallback() {
            @Override
            public void onSetupFinished() {
                Logger.info(TAG, "onSetupFinished: ");
            }

            @Override
            public void onSetupError(int responseCode) {
                Logger.info(TAG, "onSetupError: " + responseCode);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                Logger.info(TAG, "onPurchasesUpdated: ");
            }

            @Override
            public void onPurchasesUpdatedError(int responseCode) {
                Logger.info(TAG, "onPurchasesUpdatedError: " + responseCode);
            }

            @Override
            public void onPurchasesQuery(List<Purchase> purchases) {
                Logger.info(TAG, "onPurchasesQuery: ");
            }

            @Override
            public void onPurchasesQueryError(int responseCode) {
                Logger.info(TAG, "onPurchasesQueryError: " + responseCode);
            }

            @Override
            public void onConsumeSuccess(String purchaseToken) {
                Logger.info(TAG, "onConsumeSuccess: ");
            }

            @Override
            public void onConsumeError(int responseCode) {
                Logger.info(TAG, "onConsumeError: " + responseCode);
            }

            @Override
            public void onPurchaseFlowError(int responseCode) {
                Logger.info(TAG, "onPurchaseFlowError: " + responseCode);
            }
        });
    }

    /**
     * Parses the page's JSON array of product ids and queries in-app product details. A parse
     * error is logged and the query still runs with the ids read before the error; if nothing was
     * read, the list is empty.
     */
    private void sendBill(String proList) {
        List<String> skus = new ArrayList<>();
        try {
            JsonParser parse = new JsonParser();
            //创建json解析器
            //解析json数据为jsonarray
            JsonArray jsonArray = parse.parse(proList).getAsJsonArray();
            for (JsonElement je : jsonArray) {
                skus.add(je.getAsString());
                Logger.debug(TAG, "sendBill: " + je.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "error when sendBill:" + e.getMessage());
        }

        // "inapp" selects one-time products. The result is moved to the UI thread because the page
        // is updated with loadUrl.
        billingHelper.querySkuDetails("inapp", skus, (responseCode, skuDetailsList) -> {
            this.runOnUiThreadSafely(() -> {
                // Continues only when b() on the result is 0; in any other case nothing is sent to
                // the page.
                if (responseCode.b() == 0) {
                    // Caches the details so that a later buy or purchase call from the page can
                    // find the matching product.
                    KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
                    List<UnifiedBridgeModel.JSBillData> billList = new ArrayList<>();
                    // An empty result returns early, so the page gets no getProsCallBack at all
                    // rather than an empty array.
                    if (skuDetailsList.isEmpty()) {
                        return;
                    } else {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Logger.debug(TAG, "onSkuDetailsResponse: " + skuDetails);
                            UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                            billData.id = skuDetails.n();
                            billData.price = skuDetails.k();
                            // Commas are removed from the price text, so "1,299.00" becomes
                            // "1299.00". If k() returned null, the exception is caught and the
                            // price stays null.
                            try {
                                billData.price = billData.price.replace(",", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            billList.add(billData);
                        }
                    }

                    // Rebuilds the list in the order the page asked for. Example: a request for
                    // ["b","a"] with results a,b gives b,a. Requested ids with no result are
                    // dropped, and an id requested twice appears twice.
                    List<UnifiedBridgeModel.JSBillData> billDataCell = new ArrayList<>();
                    for (String money : skus) {
                        for (UnifiedBridgeModel.JSBillData datum : billList) {
                            if (TextUtils.equals(money, datum.id)) {
                                billDataCell.add(datum);
                                break;
                            }
                        }
                    }
                    // The JSON is placed inside a single-quoted JavaScript string argument, and
                    // 'android' is passed as the second argument.
                    String res = GsonUtils.toJson(billDataCell);
                    Logger.debug(TAG, "getProsCallBack: " + res);
                    if (webView != null) {
                        webView.loadUrl("javascript:getProsCallBack('" + res + "','android')");
                    }
                }
            });
        });
    }

    /**
     * The code is sent as a quoted string and the message is Gson-encoded into a JavaScript string
     * literal. Example: code 0 with message ok loads javascript: payCallBack('0',"ok").
     */
    private void callPayCallBack(int code, String message) {
        if (webView != null) {
            webView.loadUrl("javascript: payCallBack('" + code + "'," + GsonUtils.getGson().toJson(message) + ")");
        }
    }

    private void callGetProsCallBack(String res) {
        if (webView != null) {
            webView.loadUrl("javascript:getProsCallBack('" + res + "','android')");
        }
    }

    /**
     * Turns the page's JSON into a FortuneResult and shows it in a BoxAwardDialog.
     */
    private void loadWebFortuneResult(String fortuneResult) {
        FortuneResult result = GsonUtils.getGson().fromJson(fortuneResult, FortuneResult.class);
        BoxAwardDialog dialog = new BoxAwardDialog(this, false, result);
        dialog.showBoxAwardDialog();
    }

    /**
     * Builds a room-entry payload from the page's arguments and the current user's global state,
     * with the source fixed to "export", and hands it to RoomLaunchActivity.
     */
    private void enterRoomFromChat(String mRoomId, String roomType, String roomPwd) {
        Logger.verbose(TAG, "enterRoom roomId=" + mRoomId + " roomType =" + roomType + " roomPassword=" + roomPwd);
        EnterRoomPayload payload = new EnterRoomPayload();
        payload.from = "export";
        payload.password = roomPwd;
        payload.gameType = roomType;
        payload.roomId = mRoomId;
        payload.userName = GlobalUserState.getGlobalState().getUserName();
        payload.userId = GlobalUserState.getGlobalState().getUserId();
        payload.userSex = GlobalUserState.getGlobalState().getUserSex();
        payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
        payload.exp = GlobalUserState.getGlobalState().getUserExp();
        payload.token = GlobalUserState.getGlobalState().getToken();
        RoomLaunchActivity.launchRoom(this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
    }

    /**
     * Same payload as enterRoomFromChat, but the source comes from the page; a null or empty value
     * becomes "".
     */
    private void enterRoomFromSource(String mRoomId, String roomType, String roomPwd, String from) {
        Logger.verbose(TAG, "enterRoom roomId=" + mRoomId + " roomType =" + roomType + " roomPassword=" + roomPwd + "," + "from=" + from);
        EnterRoomPayload payload = new EnterRoomPayload();
        payload.from = TextUtils.isEmpty(from) ? "" : from;
        payload.password = roomPwd;
        payload.gameType = roomType;
        payload.roomId = mRoomId;
        payload.userName = GlobalUserState.getGlobalState().getUserName();
        payload.userId = GlobalUserState.getGlobalState().getUserId();
        payload.userSex = GlobalUserState.getGlobalState().getUserSex();
        payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
        payload.exp = GlobalUserState.getGlobalState().getUserExp();
        payload.token = GlobalUserState.getGlobalState().getToken();
        RoomLaunchActivity.launchRoom(this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
    }

    /**
     * Gson encoding turns the command into a quoted and escaped JavaScript string literal before
     * the page's sendNativeCommend is called.
     */
    private void sendNativeCommend6(String commend) {
        if (webView != null) {
            Logger.info(TAG, "sendNativeCommend: " + commend);
            webView.loadUrl("javascript:sendNativeCommend(" + GsonUtils.getGson().toJson(commend) + ")");
        }
    }

    /**
     * A callback URL is requested only when it starts with "http", which also covers "https"; any
     * other non-empty value only shows a toast. The WebView is destroyed last.
     */
    @Override
    protected void onDestroy() {
        Logger.verbose(TAG, "onDestroy");
        super.onDestroy();
        if (!TextUtils.isEmpty(callbackUrl)) {
            if (callbackUrl.startsWith("http")) {
                ApiRequestManager.requestCallback(callbackUrl);
            } else {
                ToastUtils.show("error url: " + callbackUrl);
            }
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Three bus subscriptions are tied to this activity: pay results, bridge events and JSON
     * commands. Each one hops to the UI thread and then writes into the page.
     */
    private void initListener() {
        RxToolKit.build(this, WebViewEvent.WebViewPayResultEvent.class)
                .action(event -> {
                    postPayResult(event);
                }).register();
        RxToolKit.build(this, UnifiedBridgeJSEvent.class)
                .action(event -> {
                    postJsEvent(event);
                }).register();
        RxToolKit.build(this, UnifiedBridgeJSEvent.SendJsCommend.class)
                .action(commend -> {
                    postJsCommend(commend);
                }).register();
    }

    private void postPayResult(@NonNull WebViewEvent.WebViewPayResultEvent event) {
        runOnUiThreadSafely(() -> handlePayResult(event));
    }

    /**
     * Passes the code and message of the pay result to the page's payCallBack.
     */
    private void handlePayResult(@NonNull WebViewEvent.WebViewPayResultEvent event) {
        callPayCallBack(event.getCode(), event.getMessage());
    }

    private void postJsEvent(@NonNull UnifiedBridgeJSEvent event) {
        runOnUiThreadSafely(() -> {
            handleJsEvent(event);
        });
    }

    private void handleJsEvent(@NonNull UnifiedBridgeJSEvent event) {
        // Sends the event's command to the page's sendNativeCommend.
        sendNativeCommend6(event.getCommend());
    }

    private void postJsCommend(@NonNull UnifiedBridgeJSEvent.SendJsCommend commend) {
        runOnUiThreadSafely(() -> {
            dispatchJsCommend(commend);
        });
    }

    private void dispatchJsCommend(@NonNull UnifiedBridgeJSEvent.SendJsCommend commend) {
        // Sends the command's JSON to the page's sendJSCommend.
        sendJsCommend(commend.getJson());
    }

    /**
     * Looks up the details cached by an earlier getPros call. If none is found, empty strings are
     * passed for the three detail values, and the product id alone reaches PayActivity.
     */
    private void buyProduct(String productId) {
        Logger.verbose(TAG, "buy: " + productId);
        SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(productId);
        PayActivity.startInAppPay(this, productId, skuDetails == null ? "" : skuDetails.m(), skuDetails == null ? "" : skuDetails.k(), skuDetails == null ? "" : skuDetails.a());
    }

    /**
     * Same lookup as buyProduct, but it also forwards the page's message and uses
     * PayActivity.startPay.
     */
    private void purchaseProduct(String productId, String message) {
        Logger.verbose(TAG, "purchase productId=" + productId + " type= " + message);
        SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(productId);
        PayActivity.startPay(this, productId, message, skuDetails == null ? "" : skuDetails.m(), skuDetails == null ? "" : skuDetails.k(), skuDetails == null ? "" : skuDetails.a());
    }

    private void showFortuneResult(String fortuneStr) {
        Logger.verbose(TAG, "fortuneResult:" + fortuneStr);
        loadWebFortuneResult(fortuneStr);
    }

    /**
     * The JSON array is parsed into AwardInfo entries with fastjson. The dialog is built first and
     * shown only if the activity is not already finishing.
     */
    private void showAwardDialog(String success) {
        Logger.verbose(TAG, "data:" + success);
        List<AwardInfo> array = JSON.parseArray(success, AwardInfo.class);
        BoxAwardDialog dialog = new BoxAwardDialog(this, false, (ArrayList<AwardInfo>) array);
        if (isFinishing()) {
            return;
        }
        dialog.showBoxAwardDialog();
    }

    /**
     * An empty user id is ignored; otherwise the profile screen for that user is opened.
     */
    private void openPersonalInfo(String userId) {
        Logger.verbose(TAG, "userId" + userId);
        if (!TextUtils.isEmpty(userId)) {
            PersonalInfoActivity.Launch(this, userId, true);
        }
    }

    /**
     * Matches the command by substring, in the order written, and the first match wins. A command
     * containing both "doCapture" and "ACTION_CLOSE_VIEW" takes only the capture branch. The
     * capture and system-browser branches return early. The share, go-to and close branches fall
     * through, so the command is also emitted to UnifiedBridge.
     */
    private void processJsCommend(String cmd) {
        Logger.verbose(TAG, "sendJSCommend json =" + cmd);
        if (cmd.contains("openShareModal")) {
            // Stores the WebView under the key "web_view" so that other code can reach the page
            // while the share flow runs.
            TransportHelper.putTransportable("web_view", webView);
        } else if (cmd.contains("ACTION_APP_GO_TO")) {
            // The route is forwarded, and the screen closed, only when the parsed params hold a
            // non-empty url.
            JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(cmd, JsCommendAppGoTo.class);
            if (jsCommendAppGoTo != null) {
                if (jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                    AppGotoManager.Companion.sendAppGotoToReact(jsCommendAppGoTo.params.url);
                    finish();
                }
            }
        } else if (cmd.contains("doCapture")) {
            Utils.h5ShareSave(webView, this, cmd);
            return;
        } else if (cmd.contains("ACTION_CLOSE_VIEW")) {
            finish();
        } else if (cmd.contains("ACTION_OPEN_SYSTEM_WEB")) {
            JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(cmd, JsCommendAppGoTo.class);
            if (jsCommendAppGoTo != null) {
                if (jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                    // Opens the url with an implicit ACTION_VIEW intent, so whichever app handles
                    // the link shows it.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(jsCommendAppGoTo.params.url));
                    startActivity(intent);
                }
            }
            return;
        }
        UnifiedBridge.EmitReceive(cmd);
    }

    /**
     * Static because it touches no activity state; the command goes straight to the React Native
     * side.
     */
    private static void forwardJsCommendToRn(String cmd) {
        Logger.verbose(TAG, "sendJSCommendToRN json=" + cmd);
        UnifiedBridge.Api().SendCommendIntoRNDirectly(cmd);
    }

    /**
     * Same encoding as sendNativeCommend6, but it calls the page's sendJSCommend.
     */
    private void sendJsCommend(String json) {
        if (webView != null) {
            Logger.info(TAG, "sendNativeCommend: " + json);
            webView.loadUrl("javascript:sendJSCommend(" + GsonUtils.getGson().toJson(json) + ")");
        }
    }

    /**
     * Parses the ids in the same way as sendBill and queries "subs" details. The result goes to
     * handleSubSkuDetails directly inside the billing callback, without the UI-thread hop that
     * sendBill uses.
     */
    private void sendSubBill(String proList) {
        List<String> skus = new ArrayList<>();
        try {
            JsonParser parse = new JsonParser();
            //创建json解析器
            //解析json数据为jsonarray
            JsonArray jsonArray = parse.parse(proList).getAsJsonArray();
            for (JsonElement je : jsonArray) {
                skus.add(je.getAsString());
                Logger.debug(TAG, "sendSubBill: " + je.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "error when sendSubBill:" + e.getMessage());
        }
        billingHelper.querySkuDetails("subs", skus, (responseCode, subSkuDetailsList) -> {
            handleSubSkuDetails(skus, responseCode, subSkuDetailsList);
        });
    }

    /**
     * Mirrors the inapp branch of sendBill. It requires b() to be 0 and caches the list with
     * setSubSkuDetails. An empty list returns without a reply. It strips commas from prices and
     * keeps the page's request order. The result goes to getSubsCallBack.
     */
    private void handleSubSkuDetails(List<String> skus, @NonNull n_2 billingResult, List<SkuDetails> subSkuDetailsList) {
        if (billingResult.b() == 0) {
            KtUtils.INSTANCE.setSubSkuDetails(subSkuDetailsList);
            List<UnifiedBridgeModel.JSBillData> billList = new ArrayList<>();
            if (subSkuDetailsList.isEmpty()) {
                return;
            } else {
                for (SkuDetails skuDetails : subSkuDetailsList) {
                    Logger.debug(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                    billData.id = skuDetails.n();
                    billData.price = skuDetails.k();
                    try {
                        billData.price = billData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    billList.add(billData);
                }
            }
            List<UnifiedBridgeModel.JSBillData> billDataCell = new ArrayList<>();

            for (String money : skus) {
                for (UnifiedBridgeModel.JSBillData datum : billList) {
                    if (TextUtils.equals(money, datum.id)) {
                        billDataCell.add(datum);
                        break;
                    }
                }
            }

            String res = GsonUtils.toJson(billDataCell);
            Logger.debug(TAG, "getSubsCallBack: " + res);
            if (webView != null) {
                webView.loadUrl("javascript:getSubsCallBack('" + res + "','android')");
            }
        }
    }
}
