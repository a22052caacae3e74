/*
 * Hosts one web page in a WebView and connects it to native features. Static open helpers put the
 * URL and optional title styling into an Intent. onCreate reads them, configures the WebView,
 * exposes a "WereWolf" JavaScript object, registers bus subscribers and bridge handlers, then
 * loads the URL with decorated headers. Page calls such as purchases, room entry, dialogs and
 * toolbar colors are moved onto the UI thread, and native results (payment outcomes, SKU prices,
 * reward states, bus events) go back to the page as evaluated javascript: URLs. The file chooser
 * shares pending-callback fields with onActivityResult, and release() tears everything down once,
 * whether finish() or onDestroy() calls it first.
 */
package com.cybemex.lib_common.old.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.garteria.ImageUtils;
import com.garteria.view.DensityUtils;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_common.AnalyticsTracker;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.country_code.CountryEvent;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.pay.google.v2.GooglePayManager2;
import com.cybemex.lib_common.old.common.union.StringWrapper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.model.JSActionTitleActions;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.old.utils.SkuDetailsManager;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_datasource.AdConfig;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.event2.EventReporter;
import api.ApiManager;
import app.bridge.ReactCallbackHolder;
import app.util2.CommonUtils;
import app.game2.AppConfig;
import app.game2.UrlBuilder;
import app.dialogs.UserDetailDialog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import http.HttpExecutor;
import json.GsonParser;
import gameaction.EnterCallback;
import gameaction.GameActionLauncher;
import log.Logger2;
import app.config2.AppGotoConstants;
import app.event.PaymentEvents;
import profile.ProfileNavigator;
import app.SafeRunner;
import app.schedulers.AndroidSchedulers;
import session.AppEnterForegroundEvent;
import app.share3.ShareRequest;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;
import app.util4.JsonUtils;
import app.web.WebNativeHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WebViewActivity extends BaseMvpActivity {

    public static final String TAG = "WebViewActivity";

    /**
     * Query marker checked with a plain substring test on the load URL; when present, onCreate
     * turns on whole-document drawing before the layout inflates the WebView.
     */
    public static final String NEED_DRAW = "needDraw=true";

    /**
     * Intent extra key for the page address; onCreate returns before any setup when this extra is
     * absent.
     */
    public static final String LOAD_URL = "LOAD_URL";
    public static final String TITLE_COLOR = "TITLE_COLOR";
    public static final String LOAD_PAGE_TYPE = "LOAD_PAGE_TYPE";//页面类型
    /**
     * Compared against TITLE_TYPE_TRANSPARENT with TextUtils.equals, so a missing or different
     * value keeps the layout's own title background.
     */
    public static final String TITLE_TYPE = "TITLE_TYPE";
    public static final String TITLE_TYPE_TRANSPARENT = "TITLE_TYPE_TRANSPARENT"; //透明标题栏
    public static final String TITLE_TYPE_NORMAL = "TITLE_TYPE_NORMAL";

    /*UI相关*/
    public WereWolfWebView webView;
    public ImageView backIcon;
    public TextView titleView;
    public ImageView actionIcon;
    /**
     * Set true by onPageStarted and reloadPage and false by onPageLoadDone; the action icon and
     * error view ignore taps while it is true, so a second reload cannot start mid-load.
     */
    public boolean pageLoading = false;
    public View errorView;
    /**
     * Set by onPageLoadError and showErrorView, cleared by hideErrorView and reloadPage;
     * onPageLoadDone reads it to choose between the error title and the page's own title.
     */
    public boolean loadError;
    /**
     * Holds the most recent award or fortune dialog; each showAwardDialog or showFortuneResult
     * call replaces it with a new instance.
     */
    public BoxAwardDialog awardDialog;
    public SwipeRefreshLayout refreshLayout;
    /*标志*/
    public boolean refreshing = false;
    /**
     * Makes release() idempotent, because both finish() and onDestroy() call it and the second
     * call must not touch the already destroyed WebView.
     */
    public boolean released = false;
    /**
     * When true, goBack closes the activity instead of stepping back through WebView history; the
     * page turns it on through finishWhenGoBack.
     */
    public boolean finishOnBack = false;
    /*jsBridge相关*/
    public WebNativeHandler jsBridge;
    public RxPermissions rxPermissions;
    /**
     * Created in onCreate only if still null and added to the router; release removes this same
     * instance.
     */
    public UnifiedBridgeFilter bridgeFilter;
    public LinearLayoutCompat rightButtonContainer;
    public View titleBackground;
    /**
     * Used by sendBills to query product prices; its own callbacks only log.
     */
    public GooglePayManager2 payHelper;
    /**
     * Bound only on task pages that pass the ad-config checks in onCreate, so it may stay null;
     * releaseWebView checks it before destroying.
     */
    public MaxAdView adView;
    public View adViewClose;
    public MaxRewardedAd rewardedAd;

    /*拍照刷新文件*/
    public static final int REQUEST_ARRAY_CHOOSER = 1;
    /**
     * Pending chooser callbacks, one per request code; each is stored before the chooser launches
     * and set to null once onActivityResult hands it a value.
     */
    public ValueCallback<String[]> fileChooserCallback;
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackArray;

    public static final int REQUEST_FILE_PATH_CHOOSER = 3;
    public static final int REQUEST_FILE_CHOOSER = 2;
    /**
     * createCameraImageFile sets this to the bare absolute path, then launchFileChooser overwrites
     * it with a "file:" prefix; onActivityResult falls back to it when the result carries no data.
     */
    public String cameraPhotoPath;

    /**
     * Starts the page with only the URL extra, so the title keeps its default background and
     * color.
     */
    public static void openUrl(Context context, String loadUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        startActivityFromContext(context, intent);
    }

    /**
     * URL is the game type path with "/family_grade" appended.
     */
    public static void openFamilyGrade(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, UrlBuilder.getGameTypePath() + "/family_grade");
        startActivityFromContext(context, intent);
    }

    /**
     * Adds TITLE_TYPE_TRANSPARENT, which applyTransparentTitle turns into a transparent title
     * background.
     */
    public static void openUrlTransparentTitle(Context context, String loadUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        intent.putExtra(TITLE_TYPE, TITLE_TYPE_TRANSPARENT);
        startActivityFromContext(context, intent);
    }

    /**
     * The color string is applied by applyTitleColorFromIntent to both the title background and
     * the status bar.
     */
    public static void openUrlWithTitleColor(Context context, String loadUrl, String titleColor) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        intent.putExtra(TITLE_COLOR, titleColor);
        startActivityFromContext(context, intent);
    }

    /**
     * Stores the page type under LOAD_PAGE_TYPE alongside the URL.
     */
    public static void openUrlWithPageType(Context context, String loadUrl, String pageType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, loadUrl);
        intent.putExtra(LOAD_PAGE_TYPE, pageType);
        startActivityFromContext(context, intent);
    }

    /**
     * Runs on the main thread after the app returns to the foreground and tells the page through
     * the unified bridge with a null payload; subscription starts in onCreate and ends in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppForeground(AppEnterForegroundEvent event) {
        Log.d(TAG, "onEvent: " + event);
        UnifiedBridgeRouter.getBridge().sendToJS("ACTION_APP_ENTER_FOREGROUND", null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryCodeChanged(CountryEvent event) {
        Log.d(TAG, "onEvent: " + event);
        // The country code info is turned into a JSONObject so the page receives it as the
        // CHANGE_COUNTRY_CODE payload.
        JSONObject payload = GsonParser.toJsonObject(event.codeInfo);
        UnifiedBridgeRouter.getBridge().sendToJS("CHANGE_COUNTRY_CODE", payload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareSuccess(ShareRequest.Text shareText) {
        Log.d(TAG, "onEvent: " + shareText);
        // The shared text object is serialized the same way and forwarded as ACTION_SHARE_SUCCESS.
        JSONObject payload = GsonParser.toJsonObject(shareText);
        UnifiedBridgeRouter.getBridge().sendToJS("ACTION_SHARE_SUCCESS", payload);
    }

    @Override
    public BaseView createView() {
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLongIN = true;
        String loadUrl = getIntent().getStringExtra(LOAD_URL);
        // Without a URL the activity stays blank: no layout, bus registration or WebView setup
        // happens.
        if (loadUrl == null) {
            return;
        }
        // enableSlowWholeDocumentDraw must run before any WebView is created, which is why it
        // comes before setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && loadUrl.contains(NEED_DRAW)) {
            Log.i(TAG, "need-draw enableSlowWholeDocumentDraw");
            WebView.enableSlowWholeDocumentDraw();
        }
        setContentView(R.layout.activity_web);
        // Registration happens only after the layout exists, because the subscribers forward
        // events into the page.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        webView = findViewById(R.id.webview);
        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        actionIcon = findViewById(R.id.iv_action);
        rightButtonContainer = findViewById(R.id.button_container);
        titleBackground = findViewById(R.id.title_bg);
        backIcon.setOnClickListener(this::onBackIconClick);
        actionIcon.setOnClickListener(this::onActionIconClick);
        refreshLayout = findViewById(R.id.webview_refresh);
        refreshLayout.setOnRefreshListener(this::onRefreshTriggered);
        refreshLayout.setEnabled(true);
        // Lets the swipe gesture start a refresh only while the page is scrolled to its top.
        refreshLayout.setOnChildScrollUpCallback(this::canRefreshChildScroll);
        // Title type is applied before title color, so when both extras are given the explicit
        // color replaces the transparent background.
        applyTitleType();
        applyTitleColor();
        jsBridge = new WebNativeHandler();
        // The drawing cache turned on here is destroyed in postReleaseDrawingCache and
        // releaseWebView.
        webView.setDrawingCacheEnabled(true);
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // HTTPS pages cannot load plain HTTP subresources under this mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        //讲图片调整到手机 分辨率大小
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        // Default caching together with DOM storage and the app cache directory below lets pages
        // keep data between visits.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        // Fixed at 100 percent so page text does not follow the system font scale.
        settings.setTextZoom(100);
        webView.setWebViewClient(new WebViewClientImpl());
        //设置webchromeClient
        webView.setWebChromeClient(chromeClient);
        // Leaves finishOnBack false for any URL before loading; only the page's finishWhenGoBack
        // call turns it on.
        checkChangeFace(loadUrl);
        ViewUtils.enableWebDebugging(webView);
        // All billing callbacks only log; price lookups made by sendBills use their own listener.
        payHelper = new GooglePayManager2(this, new GooglePayManager2.BillingCallback() {
            @Override
            public void onConsumeError(int code) {
                LogUtils.error(TAG, "onConsumeError: " + code);
            }

            @Override
            public void onConsumeSuccess(String purchaseToken) {
                LogUtils.error(TAG, "onConsumeSuccess: ");
            }

            @Override
            public void onPurchaseFlowError(int code) {
                LogUtils.error(TAG, "onPurchaseFlowError: " + code);
            }

            @Override
            public void onPurchasesQuery(List<Purchase> purchases) {
                LogUtils.error(TAG, "onPurchasesQuery: ");
            }

            @Override
            public void onPurchasesQueryError(int code) {
                LogUtils.error(TAG, "onPurchasesQueryError: " + code);
            }

            @Override
            public void onPurchasesUpdated(List<Purchase> purchases) {
                LogUtils.error(TAG, "onPurchasesUpdated: ");
            }

            @Override
            public void onPurchasesUpdatedError(int code) {
                LogUtils.error(TAG, "onPurchasesUpdatedError: " + code);
            }

            @Override
            public void onSetupError(int code) {
                LogUtils.error(TAG, "onSetupError: " + code);
            }

            @Override
            public void onSetupFinished() {
                LogUtils.error(TAG, "onSetupFinished: ");
            }
        });
        // Exposed to page scripts as window.WereWolf. @JavascriptInterface methods are called on a
        // WebView background thread, so most of them move to the UI thread through
        // runOnUiThreadSafely before touching views or starting activities.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void finishWhenGoBack() {
                runOnUiThreadSafely(() -> finishWhenGoBackNow());
            }

            @JavascriptInterface
            public void getPros(String pros) {
                LogUtils.error(TAG, "getPros: " + pros);
                sendBills(pros);
            }

            @JavascriptInterface
            public void fortuneResult(String fortuneResult) {
                runOnUiThreadSafely(() -> showFortuneResult(fortuneResult));
            }

            @JavascriptInterface
            public void showSuccessDialog(String data) {
                runOnUiThreadSafely(() -> showAwardDialog(data));
            }

            private void finishWhenGoBackNow() {
                Log.i(TAG, "finishWhenGoBack: ");
                finishOnBack = true;
            }

            @JavascriptInterface
            public void reportEvent(String eventName) {
                // Called directly on the bridge thread with the event name as given by the page.
                ReportEventUtils2.reportEvent(eventName);
            }

            /**
             * 接受h5层调用方法开始房间逻辑
             */
            @JavascriptInterface
            public void enterRoom(String roomId, String roomType, String roomPassword) {
                runOnUiThreadSafely(() -> enterRoomInternal(roomId, roomType, roomPassword));
            }

            @JavascriptInterface
            public void enterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                runOnUiThreadSafely(() -> enterRoomWithSource(roomId, roomType, roomPassword, from));
            }

            /**
             * 接受h5层调用发送js命令消费
             */
            @JavascriptInterface
            public void sendJSCommend(String json) {
                runOnUiThreadSafely(() -> sendCommand(json));
            }

            @JavascriptInterface
            public void sendJSCommendToRN(String json) {
                runOnUiThreadSafely(() -> sendCommandToRN(json));
            }

            @JavascriptInterface
            public void showUserInfo(String userId) {
                runOnUiThreadSafely(() -> openUserProfile(userId));
            }

            @JavascriptInterface
            public void setAd(boolean now) {
            }

            @JavascriptInterface
            public void changeToolBarColor(String toolbarColor) {
                runOnUiThreadSafely(() -> {
                    // Builds a background with corner radius 15 from the color string and gives
                    // the status bar the same color; unlike updateTitleColor this path has no
                    // try/catch.
                    titleBackground.setBackground(WindowUtils.createRoundedBackground(15, toolbarColor));
                    WindowUtils.setStatusBarColor(WebViewActivity.this, toolbarColor);
                });
            }

            @JavascriptInterface
            public void updateTitleColor(String data) {
                runOnUiThreadSafely(() -> updateToolbarColor(data));
            }

            @JavascriptInterface
            public void purchase(String productId, String businessType) {
                runOnUiThreadSafely(() -> purchaseProduct(productId, businessType));
            }

            @JavascriptInterface
            public void buy(String productId) {
                runOnUiThreadSafely(() -> buyProduct(productId));
            }

            @JavascriptInterface
            public void appGoto(String appGoto) {
                runOnUiThreadSafely(() -> closePage(appGoto));
            }

            private void updateToolbarColor(String data) {
                // Same work as changeToolBarColor, but an exception from an unparseable color is
                // caught and printed instead of propagating.
                try {
                    titleBackground.setBackground(WindowUtils.createRoundedBackground(15, data));
                    WindowUtils.setStatusBarColor(WebViewActivity.this, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void showAwardDialog(String data) {
                Logger2.debug(TAG, "data:" + data);
                // The data is a JSON array of AwardInfo; the dialog is shown only while the
                // activity is not finishing.
                ArrayList<AwardInfo> awardInfoArrayList = GsonParser.fromJsonList(data, AwardInfo.class);
                awardDialog = new BoxAwardDialog(WebViewActivity.this, false, awardInfoArrayList);
                if (!isFinishing()) {
                    awardDialog.showIfHidden();
                }
            }

            private void showFortuneResult(String data) {
                Logger2.debug(TAG, "fortuneResult:" + data);
                // Parsed with the shared Gson instance into a single FortuneResult.
                FortuneResult fortuneResult = JsonUtils.getGson().fromJson(data, FortuneResult.class);
                awardDialog = new BoxAwardDialog(WebViewActivity.this, false, fortuneResult);
                awardDialog.showIfHidden();
            }

            private void purchaseProduct(String productId, String businessType) {
                Logger2.debug(TAG, "purchase productId=" + productId + " type= " + businessType);
                // Looks up SKU details for the product before the payment screen opens; the
                // returned value is not used here.
                SkuDetailsManager.INSTANCE.findSkuDetails(productId);
                // purchase passes the business type to the payment screen, while buy starts an
                // in-app payment with only the product ID.
                PayActivity.startPayActivity(WebViewActivity.this, productId, businessType);
            }

            private void buyProduct(String productId) {
                Logger2.debug(TAG, "buy: " + productId);
                SkuDetailsManager.INSTANCE.findSkuDetails(productId);
                PayActivity.startInAppPay(WebViewActivity.this, productId);
            }

            private void closePage(String appGotoStr) {
                if (!TextUtils.isEmpty(appGotoStr)) {
                    finish();
                }
            }

            private void enterRoomInternal(String roomId, String roomType, String roomPassword) {
                // The password is masked in the log; the arguments go unchanged to toRoom.
                Logger2.debug(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=***");
                toRoom(roomId, roomType, roomPassword);
            }

            private void enterRoomWithSource(String roomId, String roomType, String roomPassword, String from) {
                // The source value is only logged; entry proceeds exactly as in enterRoomInternal.
                Logger2.debug(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=***" + ",from=" + from);
                toRoom(roomId, roomType, roomPassword);
            }

            private void openUserProfile(String userId) {
                Logger2.debug(TAG, "userId" + userId);
                if (!TextUtils.isEmpty(userId)) ProfileNavigator.openProfile(userId);
            }

            // Every command reaches the native handler first. Room actions are then handled here
            // and return early, so the router never sees them, while INIT_RIGHT_COMPONENT falls
            // through and also reaches the router. Example:
            // {"action":"enterRoom","params":{"roomId":"12"}} ends in toRoom("12", "", ""),
            // because optString returns an empty string for missing keys.
            private void sendCommand(String json) {
                Logger2.debug(TAG, "sendJSCommend json =" + json);
                jsBridge.handleJsCommand(json, WebViewActivity.this);
                UnifiedBridgeModel model = UnifiedBridgeModel.parseModel(json);
                if (model != null) {
                    if ("enterAudioRoom".equals(model.action)) {
                        String roomId = model.params.optString("roomId");
                        String roomType = model.params.optString("roomType");
                        String roomPassword = model.params.optString("roomPassword");
                        toRoom(roomId, roomType, roomPassword);
                        return;
                    }
                    if ("enterRoom".equals(model.action)) {
                        String roomId = model.params.optString("roomId");
                        String roomType = model.params.optString("roomType");
                        String roomPassword = model.params.optString("roomPassword");
                        toRoom(roomId, roomType, roomPassword);
                        return;
                    }
                    if ("INIT_RIGHT_COMPONENT".equals(model.action)) {
                        // Rebuilds the title bar's right-side buttons from the params JSON.
                        updateTitleActions(model.params.toString());
                    }
                }
                UnifiedBridgeRouter.handleRNMessage(json);
            }

            private void sendCommandToRN(String json) {
                // Gives the native handler the same first look as sendCommand, then forwards the
                // raw JSON to the RN side without any action filtering.
                Logger2.debug(TAG, "sendJSCommendToRN json=" + json);
                jsBridge.handleJsCommand(json, WebViewActivity.this);
                UnifiedBridgeRouter.getBridge().sendRNCommand(json);
            }
        }, "WereWolf");
        // Filled by the header decorator, when one is set, and sent with the first page load.
        Map<String, String> headers = new HashMap<>();

        //设置 HeaderDecorate
        GlobalDecorateManager globalDecorateManager = GlobalDecorateManager.INSTANCE;
        if (globalDecorateManager.getHeaderDecorate() != null)
            globalDecorateManager.getHeaderDecorate().decorateParams(headers);

        // The query is cleared before logging, so tokens carried in the query string, such as the
        // recharge page's access_token, do not reach the log.
        Logger2.debug(TAG, "loadUrl = " + Uri.parse(loadUrl).buildUpon().clearQuery().build() + "\n" + headers);
        //加载 HeaderDecorate
        if (globalDecorateManager.getHeaderDecorate() != null)
            webView.loadUrl(globalDecorateManager.getHeaderDecorate().rewriteUrl(loadUrl), headers);
        else
            webView.loadUrl(loadUrl, headers);
        if (bridgeFilter == null) bridgeFilter = new UnifiedBridgeFilterImpl();
        UnifiedBridgeRouter.addFilter(bridgeFilter);
        // Both listener sets are keyed to this object and are removed in release through
        // unregisterHandlerForObject and RxToolKit.publish.
        initListener();
        initJsHandlers();
        // Create the ad view.
        if (loadUrl.contains("/task") && GlobalUserState.getGlobalState().getAdConfig() != null && GlobalUserState.getGlobalState().getAdConfig().banner != null && GlobalUserState.getGlobalState().getAdConfig().banner.task != null && GlobalUserState.getGlobalState().getAdConfig().banner.task.visible) {
            // Users whose VIP level reaches the configured limit get no banner. Returning here
            // ends onCreate, so the rewarded ad below is not created for them either.
            if (GlobalUserState.getGlobalState().getAdConfig().banner.task.limit != null && GlobalUserState.getGlobalState().getVipLevel() >= GlobalUserState.getGlobalState().getAdConfig().banner.task.limit.vip) {
                return;
            }
            adView = findViewById(R.id.ad_view);
            adViewClose = findViewById(R.id.ad_view_close);
            adView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    LogUtils.info("AppLovinAd", "banner onAdLoaded:" + ad);
                    // On load the banner, its close button and its label become visible, and the
                    // close button is wired to hide and destroy the banner and record the close.
                    adView.setVisibility(View.VISIBLE);
                    adViewClose.setVisibility(View.VISIBLE);
                    findViewById(R.id.ad_view_close_word).setVisibility(View.VISIBLE);
                    adViewClose.setOnClickListener(v -> {
                        adView.setVisibility(View.GONE);
                        adView.destroy();
                        adViewClose.setVisibility(View.GONE);
                        findViewById(R.id.ad_view_close_word).setVisibility(View.GONE);
                        AnalyticsTracker.INSTANCE.trackEventCloseAds(AdConfig.TASK, "banner", ad.getNetworkName());
                    });
                    AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.TASK, "banner", "displayed", ad.getNetworkName(), 0);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    LogUtils.info("AppLovinAd", "banner onAdClicked");
                    AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.TASK, "banner", "clicked", ad.getNetworkName(), 0);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    LogUtils.info("AppLovinAd", "banner onAdLoadFailed:" + adUnitId + ", error：" + error);
                    // Each load failure immediately requests a new load and records the error
                    // code.
                    adView.loadAd();
                    AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.TASK, "banner", "loadFailed", "", error.getCode());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AnalyticsTracker.INSTANCE.trackEventAds(AdConfig.TASK, "banner", "failedToDisplay", ad.getNetworkName(), error.getCode());
                }

            });
            // Load the ad.
            adView.loadAd();
            LogUtils.info("AppLovinAd", "banner loadAd");
        }
        // Rewarded ad callbacks below only log; the page learns about reward states through the
        // notifyRewarded methods instead.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", this);
        rewardedAd.loadAd();
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtils.info("AppLovinAd", "reward onAdLoaded");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtils.info("AppLovinAd", "reward onAdDisplayed");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.info("AppLovinAd", "reward onAdClicked");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtils.info("AppLovinAd", "reward onAdHidden");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LogUtils.info("AppLovinAd", "reward onAdLoadFailed");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtils.info("AppLovinAd", "reward onAdDisplayFailed");
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                LogUtils.info("AppLovinAd", "reward onUserRewarded");
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                LogUtils.info("AppLovinAd", "reward onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                LogUtils.info("AppLovinAd", "reward onRewardedVideoCompleted");
            }
        });
    }

    /**
     * URL is the game path plus "/recharge?access_token=" followed by the current token and the
     * session salt appended directly.
     */
    public static void openRechargePage(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(LOAD_URL, UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt());
        startActivityFromContext(context, intent);
    }

    public static void openRechargeDelayCard(Context context) {
        // Adds source=buydelaycard to the recharge URL and records an analytics event once the
        // page is requested.
        openUrl(context, UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&source=buydelaycard");
        EventReporter.trackEvent("5a1mqp");
    }

    /**
     * Binds two bridge actions to this instance; they are removed when release unregisters this
     * object.
     */
    public final void initJsHandlers() {
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "game_record_user_info", this::showUserInfoDialog, false);
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "reportAdjuestEvent", WebViewActivity::reportAdjustEvent, false);
    }

    private void showUserInfoDialog(UnifiedBridgeEvent event) {
        Logger2.debug(TAG, "initHandler: " + event);
        // Opens the user detail dialog for the user_id found in the bridge params.
        new UserDetailDialog(WebViewActivity.this, event.getModel().params.optString("user_id"), -1).show();
    }

    public static void reportAdjustEvent(UnifiedBridgeEvent event) {
        Log.i(TAG, "initHandler: " + event);
        Gson gson = JsonUtils.getGson();
        // The params JSON must map onto ApplicationReporterResult; its adjustCode is passed on to
        // the event reporter.
        ApplicationReporterResult result = gson.fromJson(event.getModel().params.toString(), ApplicationReporterResult.class);
        EventReporter.trackEvent(result.adjustCode);
    }

    public final void initListener() {
        // Payment results and native command strings arrive as events; both handlers move to the
        // UI thread before calling into the WebView.
        RxToolKit.createFromObject(this, PaymentEvents.PayResultEvent.class).action(this::handlePayEvent).build();
        RxToolKit.createFromObject(this, StringWrapper.class).action(this::handleNativeCommandEvent).build();
    }

    public final void applyTitleType() {
        // Wrapped in SafeRunner.runSafely, like applyTitleColor below.
        SafeRunner.runSafely(() -> applyTransparentTitle());
    }

    private void applyTransparentTitle() {
        Intent intent = getIntent();
        String type = intent.getStringExtra(TITLE_TYPE);
        if (TextUtils.equals(type, TITLE_TYPE_TRANSPARENT)) {
            titleBackground.setBackgroundResource(R.color.color_transparent);
        }
    }

    public final void applyTitleColor() {
        SafeRunner.runSafely(() -> applyTitleColorFromIntent());
    }

    private void applyTitleColorFromIntent() {
        Intent intent = getIntent();
        String titleColor = intent.getStringExtra(TITLE_COLOR);
        if (!TextUtils.isEmpty(titleColor)) {
            // The same color string styles both the rounded title background and the status bar.
            titleBackground.setBackground(WindowUtils.createRoundedBackground(15, titleColor));
            WindowUtils.setStatusBarColor(this, titleColor);
        }
    }

    @SuppressWarnings("All")
    public final void toRoom(String roomId, String roomType, String roomPassword) {
        GameActionBean bean = new GameActionBean(roomId);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setLevel(roomType);
        bean.setPassword(roomPassword);
        bean.setCountry_code(MainApplication.get().getMainContext().getUser().getCountry_code());
        enterRoom(bean);
    }

    /**
     * A loading indicator is shown before entering and hidden afterwards; a toast appears only
     * when the launcher reports a non-empty error message.
     */
    public final void enterRoom(GameActionBean bean) {
        new GameActionLauncher().launch(bean, this, new EnterCallback() {
            @Override
            public void beforeEnter() {
                showLoading();
            }

            @Override
            public void afterEnter(String errorMsg) {
                hideLoading();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.enqueueIfNotEmpty(errorMsg);
                }
            }
        });
    }

    private void onBackIconClick(View view) {
        goBack();
    }

    private void onActionIconClick(View view) {
        // Taps are ignored while a load is running; otherwise the icon spins once and the page
        // reloads.
        if (pageLoading) return;
        actionIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate_360));
        reloadPage();
    }

    private void onRefreshTriggered() {
        // The refresh spinner stays on until onPageLoadDone calls setRefreshing(false).
        setRefreshing(true);
        if (webView != null) {
            reloadPage();
        }
    }

    /**
     * Returning true tells SwipeRefreshLayout that the child can still scroll up, so a pull
     * scrolls the page instead of refreshing. With scrollY 0 it returns false and the pull
     * refreshes; with scrollY 240 it returns true.
     */
    private boolean canRefreshChildScroll(SwipeRefreshLayout layout, View child) {
        if (webView != null) {
            //当控件滚动的时候不允许空刷新，防止和滚动冲突
            return webView.getScrollY() > 0;
        }
        return false;
    }

    public final void setRefreshing(boolean fresh) {
        this.refreshing = fresh;
        // Keeps the flag and the layout's spinner in step.
        refreshLayout.setRefreshing(fresh);
    }

    /**
     * Ignores empty titles and any title containing a dot, so a URL-like title such as a bare host
     * name leaves the previous title in place.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (title.contains(".")) {
            return;
        }
        titleView.setText(title);
    }

    public final void notifyRewardServerFailed() {
        if (webView != null) {
            // Each notify method evaluates one fixed global page function; after release has
            // nulled webView they do nothing.
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidFail()");
        }
    }

    public final void notifyRewardServerSucceeded() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidSucceed()");
        }
    }

    public final void notifyRewardedVideoClosed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoDidClose()");
        }
    }

    public final void notifyRewardedVideoStateChanged(String state) {
        if (webView != null) {
            // The state is passed to the page as a single-quoted string argument.
            webView.loadUrl("javascript:FB_rewardedVideoStateChanged('" + state + "')");
        }
    }

    public final void notifyRewardedVideoClicked() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoUserClicked()");
        }
    }

    public final void notifyRewardedVideoWatchFinished() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWatchFinished()");
        }
    }

    public final void notifyRewardedVideoWillClose() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWillClose()");
        }
    }

    /**
     * Handles page lifecycle, load errors and navigation. Every navigation is taken over in
     * shouldOverrideUrlLoading so the auth redirect can be caught.
     */
    public class WebViewClientImpl extends WebViewClient {

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if (TextUtils.isEmpty(url)) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (url.startsWith("https")) {
                    try {
                        Request.Builder request = new Request.Builder().url(url);
                        GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateRequestBuilder(request);
                        Response response = HttpExecutor.execute(request.build());
                        InputStream body = response.body().byteStream();
                        response.header("encoding", "UTF-8");
                        // MIME type and encoding are passed as null, leaving the WebView to infer
                        // them from the body.
                        WebResourceResponse resp = new WebResourceResponse(null, null, body);
                        return resp;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            } else {
                return super.shouldInterceptRequest(view, url);
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
            // The newer overload only logs and leaves loading to the WebView.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.debug(TAG, "onPageFinished: ");
            // Final page state is applied through onPageLoadDone on the UI thread.
            runOnUiThreadSafely(() -> onPageLoadDone(view));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.debug(TAG, "onPageStarted: ");
            pageLoading = true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.debug(TAG, "onReceivedError: " + errorCode);
            runOnUiThreadSafely(() -> onPageLoadError());
        }

        /**
         * Error callbacks arrive before onPageFinished, so loadError is already true when a failed
         * page finishes and the localized error title is kept. A good load shows the page title
         * and hides any error view. Either way the refresh spinner stops.
         */
        private void onPageLoadDone(WebView view) {
            pageLoading = false;
            if (loadError) {
                WebViewActivity.this.setTitleText(OnlineStatusFormatter.getLocalizedString(R.string.webview_error_title));
            } else {
                setTitleText(view.getTitle());
                hideErrorView();
            }
            setRefreshing(false);
        }

        private void onPageLoadError() {
            // Marks the failure and shows the error view.
            loadError = true;
            if (loadError) {
                showErrorView();
            } else {
                hideErrorView();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.debug(TAG, "shouldOverrideUrlLoading: ");
            runOnUiThreadSafely(() -> handleUrlOverride(url));
            // Returning true stops the WebView from navigating by itself; handleUrlOverride either
            // handles the auth redirect or loads the URL explicitly with loadUrl, without the
            // extra headers.
            return true;
        }

        /**
         * @param url 需要处理跳转的url
         */
        private void handleUrlOverride(String url) {
            Logger2.debug(TAG, "shouldOverrideUrlLoading: " + url);
            if (url.contains("https://auth.example/?code=")) {
                try {
                    // The code is the text after "code=" up to "#_": a URL ending "?code=abc#_"
                    // yields "abc".
                    String code = url.split("code=")[1].split("#_")[0];
                    showLoading();
                    // The page stays behind a loading indicator until onInstagramAuthResult
                    // finishes the activity.
                    ApiManager.bindInstagram(code, this::onInstagramAuthResult);
                } catch (Error ignore) {

                }
            } else {
                if (webView != null) {
                    webView.loadUrl(url);
                }
            }
        }

        /**
         * On success the profile is posted on the bus and a success toast appears; on failure a
         * failure toast appears. Both outcomes close the page.
         */
        private void onInstagramAuthResult(UserBean.InstagramInfoDTO profile, Exception error) {
            if (error == null) {
                EventBus.getDefault().post(new ReactCallbackHolder.InstagramStateData(false, profile));
                ToastUtils.enqueueResId(R.string.string_action_success);
            } else {
                ToastUtils.enqueueResId(R.string.string_action_failed);
            }
            finish();
        }
    }

    /*加载错误页面*/
    public void initErrorView() {
        // Looked up and wired once; later calls reuse the same view.
        if (errorView == null) {
            errorView = findViewById(R.id.webview_error);
            errorView.setOnClickListener(this::onErrorViewClick);
        }
    }

    private void onErrorViewClick(View view) {
        // Clicking the error view reloads only when no load is already running.
        if (!pageLoading) {
            reloadPage();
        }
    }

    public void reloadPage() {
        // Clearing the error first lets onPageLoadDone show the real page title after the reload.
        if (loadError) {
            loadError = false;
        }
        pageLoading = true;
        if (webView != null) {
            webView.reload();
        }

    }

    public void showErrorView() {
        // The flag is set before the view appears so the next onPageLoadDone keeps the error
        // title.
        loadError = true;
        initErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView() {
        loadError = false;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public final void goBack() {
        // finishOnBack takes priority over history; after release webView is null and back does
        // nothing unless finishOnBack is set.
        if (finishOnBack) {
            finish();
            return;
        }
        if (webView == null) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from the bus before release.
        EventBus.getDefault().unregister(this);
        release();
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        UnifiedBridgeRouter.removeFilter(bridgeFilter);
        // The drawing cache is released before releaseWebView, which nulls the webView reference.
        postReleaseDrawingCache();
        releaseWebView();
        released = true;
    }

    @Override
    public void finish() {
        super.finish();
        release();
    }

    /**
     * Detaches the refresh layout's children, then pauses and destroys the WebView and nulls it,
     * so every later webView null check turns JavaScript callbacks, pay results and notify calls
     * into no-ops. Ads are destroyed too, and any exception is printed so finishing cannot fail
     * here.
     */
    private void releaseWebView() {
        try {
            refreshLayout.removeAllViews();
            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.onPause();
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
            }
            if (adView != null) {
                adView.destroy();
            }
            if (rewardedAd != null) {
                rewardedAd.destroy();
            }
            RxToolKit.publish(this);
            UnifiedBridgeRouter.unregisterHandlerForObject(this);
            Logger2.debug(TAG, "onDestroy: GameHelper.userLeaveFromWeb();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void postReleaseDrawingCache() {
        SafeRunner.runSafely(() -> releaseDrawingCache());
    }

    private void releaseDrawingCache() {
        if (webView != null) {
            webView.destroyDrawingCache();
        }
    }

    public final void checkChangeFace(String loadUrl) {
        // Both branches leave finishOnBack false, whatever the URL contains.
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("change_face")) {
            finishOnBack = false;
        } else {
            finishOnBack = false;
        }
    }

    /**
     * Parses a JSON array of product IDs, asks billing for their in-app details, and sends the
     * page the prices in the order the IDs were requested; IDs with no details are left out. If
     * parsing fails part-way, the query runs with whatever IDs were collected. Nothing is sent
     * back when the billing response code is not 0 or the list is empty.
     */
    public final void sendBills(String billJson) {
        List<String> products = new ArrayList<>();
        try {
            JsonElement jsonElement = new JsonParser().parse(billJson);
            JsonArray asJsonArray = jsonElement.getAsJsonArray();
            for (JsonElement element : asJsonArray) {
                products.add(element.getAsString());
                LogUtils.error(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "error when sendBill:" + e.getMessage());
        }
        payHelper.requestSkuDetailsList("inapp", products, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == 0) {
                // Successful details are cached in SkuDetailsManager, which purchase and buy look
                // up later.
                SkuDetailsManager.INSTANCE.setSkuDetails(skuDetailsList);
                List<UnifiedBridgeModel.JSBillData> jsDataList = new ArrayList<>();
                if (!skuDetailsList.isEmpty()) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        LogUtils.error(TAG, "onSkuDetailsResponse: " + skuDetails);
                        UnifiedBridgeModel.JSBillData jsBillData = new UnifiedBridgeModel.JSBillData();
                        jsBillData.id = skuDetails.getSku();
                        try {
                            jsBillData.price = skuDetails.getPrice();
                            // Removes a comma only when it is followed by exactly three digits and
                            // then a non-digit or the end: "$1,234.56" becomes "$1234.56", while
                            // "1,50 €" is unchanged.
                            jsBillData.price = jsBillData.price.replaceAll(",(?=\\d{3}(\\D|$))", "");
                        } catch (Exception e) {
                            jsBillData.price = skuDetails.getPrice();
                            e.printStackTrace();
                        }
                        jsDataList.add(jsBillData);
                    }

                    // Rebuilds the list in request order; the inner break keeps only the first
                    // match for each product ID.
                    List<UnifiedBridgeModel.JSBillData> result = new ArrayList<>();
                    for (String product : products) {
                        for (UnifiedBridgeModel.JSBillData data : jsDataList) {
                            if (TextUtils.equals(product, data.id)) {
                                result.add(data);
                                break;
                            }
                        }
                    }
                    String json = JsonUtils.toJson2(result);
                    LogUtils.error(TAG, "getProsCallBack: " + json);
                    if (webView != null) {
                        // The JSON is embedded in a single-quoted string argument, with "android"
                        // as the second argument.
                        webView.loadUrl("javascript:getProsCallBack('" + json + "','android')");
                    }

                }
            }
        });
    }

    /**
     * Params must map onto JSActionTitleActions. Null params or an empty component list return
     * before the container is cleared, so existing buttons stay. Components are added from last to
     * first, and items missing an icon or an app_goto are skipped.
     */
    public final void updateTitleActions(String params) {
        JSActionTitleActions actions = GsonParser.fromJson2(params, JSActionTitleActions.class);
        if (actions == null) {
            return;
        }
        List<JSActionTitleActions.TitleActionItem> rightComponents = actions.rightComponents;
        if (CommonUtils.isCollectionEmpty(rightComponents)) {
            return;
        }
        rightButtonContainer.removeAllViews();
        for (int index = rightComponents.size() - 1; index >= 0; index--) {
            JSActionTitleActions.TitleActionItem item = rightComponents.get(index);
            if (TextUtils.isEmpty(item.icon) || TextUtils.isEmpty(item.app_goto)) continue;
            ImageView imageView = new ImageView(this);
            int padding = DensityUtils.dpToPx(4.0F);
            imageView.setPadding(padding, padding, padding, padding);
            // Each button is a 36dp square with 4dp padding; the icon is loaded at 150 by 150.
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(DensityUtils.dpToPx(36.0F), DensityUtils.dpToPx(36.0F));
            rightButtonContainer.addView(imageView, layoutParams);
            imageView.setOnClickListener(v -> onTitleActionClick(item, v));
            ImageUtils.loadUrlFitted(this, item.icon, imageView, 150, 150);
        }
    }

    private void onTitleActionClick(JSActionTitleActions.TitleActionItem item, View view) {
        // resolveIntent may give null, which startActivityFromActivity ignores.
        startActivityFromActivity(this, AppGotoConstants.AppGotoHandler.resolveIntent(this, item.app_goto));
    }

    private void handlePayEvent(PaymentEvents.PayResultEvent resultEvent) {
        // Event delivery may happen off the UI thread, so the WebView call is moved onto it.
        runOnUiThreadSafely(() -> loadPayResultFromEvent(resultEvent));
    }

    private void loadPayResultFromEvent(PaymentEvents.PayResultEvent event) {
        int resultCode = event.getCode();
        String message = event.getMessage();
        loadPayResult(resultCode, message);
    }

    private void handleNativeCommandEvent(StringWrapper wrapper) {
        runOnUiThreadSafely(() -> sendNativeCommandFromEvent(wrapper));
    }

    private void sendNativeCommandFromEvent(StringWrapper wrapper) {
        String data = wrapper.getValue();
        sendNativeCommand(data);
    }

    public final void loadPayResult(int resultCode, String message) {
        if (webView != null) {
            // The code goes in single quotes and the message is escaped by JSONObject.quote: code
            // 1 with message He said "hi" gives payCallBack('1',"He said \"hi\"").
            String command = "javascript: " + "payCallBack('" + resultCode + "'," + JSONObject.quote(message) + ")";
            Logger2.debug(TAG, "loadPayResult: " + command);
            webView.loadUrl(command);
        }
    }

    public final void sendNativeCommand(String data) {
        if (webView != null) {
            Logger2.debug(TAG, "sendNativeCommend " + data);
            // JSONObject.quote turns the data into a double-quoted, escaped JavaScript string
            // literal.
            webView.loadUrl("javascript:sendNativeCommend(" + JSONObject.quote(data) + ")");
        }
    }


    /**
     * Built as a field initializer, so it exists before onCreate installs it. It drives the
     * progress bar and title and runs the file chooser flow.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // progressBar belongs to WereWolfWebView; the bar hides at 100 and otherwise becomes
            // visible and tracks progress.
            if (webView == null) return;
            if (webView.progressBar == null) return;
            if (newProgress >= 100) {
                webView.progressBar.setVisibility(View.GONE);
            } else {
                if (webView.progressBar.getVisibility() == View.GONE) {
                    webView.progressBar.setVisibility(View.VISIBLE);
                }
                webView.progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webView == null) return;
            // Reads the title from the WebView rather than the callback argument, then applies the
            // same empty and dot filtering.
            String pageTitle = webView.getTitle();
            WebViewActivity.this.setTitleText(pageTitle);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.getScheduler())
                    .observeOn(AndroidSchedulers.getScheduler())
                    .subscribe(granted -> onStoragePermissionResult(filePathCallback, granted));
            return true;
        }

        private void onStoragePermissionResult(ValueCallback<Uri[]> filePathCallback, Boolean granted) {
            if (granted) {
                rxPermissions.request(Manifest.permission.CAMERA)
                        .subscribeOn(AndroidSchedulers.getScheduler())
                        .observeOn(AndroidSchedulers.getScheduler())
                        .subscribe(integer -> onCameraPermissionResult(filePathCallback, integer));
            } else {
                filePathCallback.onReceiveValue(null);
                ToastUtils.enqueueResId(R.string.permission_read_store_error);
            }
        }

        private void onCameraPermissionResult(ValueCallback<Uri[]> filePathCallback, Boolean granted) {
            if (granted) {
                try {
                    // A still-pending earlier callback is completed with null before being
                    // replaced.
                    if (uploadCallbackArray != null) {
                        uploadCallbackArray.onReceiveValue(null);
                    }
                    uploadCallbackArray = filePathCallback;
                    launchFileChooser(REQUEST_ARRAY_CHOOSER);
                } catch (Exception e) {
                    Logger2.debug(TAG, "onShowFileChooser error: " + e.getMessage());
                    // If launching fails, the callback is completed with null and the pending
                    // field cleared.
                    filePathCallback.onReceiveValue(null);
                    uploadCallbackArray = null;
                }
            } else {
                filePathCallback.onReceiveValue(null);
                runOnUiThreadSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_permission_camera_error)));
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooserDefault(ValueCallback<Uri> uploadMsg) {
            // The three single-Uri variants store the callback and launch the same chooser;
            // acceptType and capture are ignored.
            uploadCallback = uploadMsg;
            launchFileChooser(REQUEST_FILE_CHOOSER);
        }

        @SuppressWarnings("unused")
        public void openFileChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadCallback = uploadMsg;
            launchFileChooser(REQUEST_FILE_CHOOSER);
        }

        @SuppressWarnings("unused")
        public void openFileChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadCallback = uploadMsg;
            launchFileChooser(REQUEST_FILE_CHOOSER);
        }

        public void showFileChooserWithPath(ValueCallback<String[]> filePathCallback, String acceptType, boolean captureEnabled) {
            Logger2.debug(TAG, "showFileChooser + [ filePathCallback = " + filePathCallback + "]");
            // Stores the String[] callback; onActivityResult answers it with a plain file path.
            fileChooserCallback = filePathCallback;
            launchFileChooser(REQUEST_FILE_PATH_CHOOSER);
        }

        public void showFileChooserLegacy(ValueCallback<String[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logger2.debug(TAG, "showFileChooser + [ showFileChooser = " + filePathCallback + "]");

        }

        // Offers a gallery image picker, plus a camera capture entry when a camera app resolves
        // and the temp file exists. The request code decides which pending callback
        // onActivityResult completes.
        public final void launchFileChooser(int requestCodeArray) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(WebViewActivity.this.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createCameraImageFile();
                    // PhotoPath gets the bare path set by createCameraImageFile, before the
                    // "file:" prefix is added below.
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    Logger2.error("WebViewSetting", "Unable to create Image File", ex);
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    // The camera writes through a FileProvider URI under the package name plus
                    // ".provider", so the authority must match the app's manifest.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewActivity.this, getPackageName() + ".provider", photoFile));
                    System.out.println(cameraPhotoPath);
                } else {
                    // Without a temp file the camera entry is dropped and only the gallery
                    // remains.
                    takePictureIntent = null;
                }
            }
            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
                System.out.println(takePictureIntent);
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            // The camera intent is offered as an extra choice beside the GET_CONTENT picker.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResultFromComponent(WebViewActivity.this, chooserIntent, requestCodeArray);
        }

    };


    /**
     * Uses one fixed file, tmp.png, in the app's external "image" folder, so each capture
     * overwrites the last; a create failure is only printed and the file is still returned.
     */
    public final File createCameraImageFile() {
        File cameraPhotoFile = new File(getExternalFilesDir("image"), "tmp.png");
        cameraPhotoPath = cameraPhotoFile.getAbsolutePath();
        if (!cameraPhotoFile.exists()) {
            try {
                cameraPhotoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return cameraPhotoFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("WebViewActivity", "onActivityResult");
        try {
            if (requestCode == REQUEST_FILE_CHOOSER) {
                if (null == uploadCallback) {
                    return;
                }
                // Canceled results or missing data give null; the camera fallback applies only to
                // RESULT_OK.
                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
                if (null == result) {
                    if (resultCode == RESULT_OK && cameraPhotoPath != null) {
                        result = Uri.parse(cameraPhotoPath.replace("file:", "file:///"));
                        Logger2.debug("camera_photo_path", result.getPath());
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = app.image.ImageUtils.getPath(this, result);
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.parse("file:///" + path);
                            Logger2.debug("image_photo_path", result.getPath());
                        }
                    }
                }

                uploadCallback.onReceiveValue(result);
                uploadCallback = null;

                ReportEventUtils2.reportUploadChangeFace("dress");
            } else if (requestCode == REQUEST_ARRAY_CHOOSER && uploadCallbackArray != null) {
                Uri[] results = null;
                // A RESULT_OK without an intent means the camera was used, and the stored "file:"
                // path is used as is; a cancel delivers null.
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraPhotoPath != null) {
                            Logger2.debug("camera_photo_path", cameraPhotoPath);
                            results = new Uri[]{Uri.parse(cameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        Logger2.debug("camera_dataString", dataString);
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                uploadCallbackArray.onReceiveValue(results);
                uploadCallbackArray = null;
                ReportEventUtils2.reportUploadChangeFace("dress");
            } else if (requestCode == REQUEST_FILE_PATH_CHOOSER && fileChooserCallback != null) {

                Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

                if (null == result) {
                    if (resultCode == RESULT_OK && cameraPhotoPath != null) {
                        result = Uri.parse(cameraPhotoPath.replace("file:", "file:///"));
                        Logger2.debug("camera_photo_path", result.getPath());
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String path = app.image.ImageUtils.getPath(this, result);
                        if (!TextUtils.isEmpty(path)) {
                            result = Uri.parse("file:///" + path);
                            Logger2.debug("image_photo_path", result.getPath());
                        }
                    }
                }

                // This branch returns a plain filesystem path, or null when nothing was chosen.
                String resultPath = result != null ? result.getPath() : null;
                fileChooserCallback.onReceiveValue(resultPath != null ? new String[]{resultPath} : null);
                fileChooserCallback = null;

                ReportEventUtils2.reportUploadChangeFace("dress");
            } else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Throwable e) {
            Logger2.debug(TAG, "onActivityResult error: " + e.getMessage());
        }
    }

    // 记录调用后启动页面，Intent 为空时不启动
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Used by launchFileChooser so the chooser result comes back to this activity's
     * onActivityResult.
     */
    public static void startActivityForResultFromComponent(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
