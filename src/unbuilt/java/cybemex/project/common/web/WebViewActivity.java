/*
 * Hosts a web page in a WebView and bridges it to native features. The static start helpers put a
 * URL and optional title extras into an intent. onCreate configures the WebView, installs a
 * JavaScript object named "WereWolf" and loads the URL with decorated headers. Most page calls
 * arrive on that object on a background thread and are moved to the UI thread with runOnUiSafely;
 * from there they open rooms, start purchases, show award dialogs or forward JSON commands to
 * UnifiedBridgeRouter. Native results go back to the page by loading "javascript:" URLs, and
 * file-chooser callbacks wait in fields until onActivityResult answers them.
 */
package cybemex.project.common.web;

import gameaction.EnterCallback;
import gameaction.GameActionLauncher;

import android.Manifest;
import android.annotation.TargetApi;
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
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.event2.EventReporter;
import app.game2.AppConfig;
import app.game2.UrlBuilder;
import app.dialogs.UserDetailDialog;
import app.util4.JsonUtils;
import app.event.PaymentEvents;
import app.SafeRunner;
import schedulers.SchedulerProvider;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import app.toolkit.ToastUtils;
import app.view.WindowUtils;
import app.web.WebNativeHandler;

import logging.Logger2;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.brigde.game.GameActionBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.union.StringWrapper;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.model.AwardInfo;
import com.cybemex.lib_common.old.model.FortuneResult;
import com.cybemex.lib_common.old.utils.FilePathResolver;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.old.utils.ToastRunnables;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_common.old.web.WereWolfWebView;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.safedk.android.utils.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import profile.ProfileNavigator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import json.GsonParser;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import http.HttpHelper;

public class WebViewActivity extends BaseMvpActivity {

    public static final String TAG = "WebViewActivity";

    public static final String URL_KEY = "LOAD_URL";
    public static final String PAGE_TYPE_KEY = "LOAD_PAGE_TYPE";
    public static final String TITLE_COLOR_KEY = "TITLE_COLOR";
    public static final String TITLE_TYPE_KEY = "TITLE_TYPE";
    public static final String TITLE_TYPE_TRANSPARENT_VALUE = "TITLE_TYPE_TRANSPARENT";
    public static final String TITLE_TYPE_NORMAL_VALUE = "TITLE_TYPE_NORMAL";
    /**
     * Substring looked for in the start URL; when present, handleNeedDrawFlag turns on
     * whole-document drawing before the layout is inflated.
     */
    public static final String DRAW_FLAG_VALUE = "needDraw=true";

    /**
     * Each request code ties a chooser launch to one of the three pending-callback fields below,
     * and onActivityResult routes on it: 1 answers filePathsCallback, 2 answers fileCallback and 3
     * answers legacyFileCallback.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER_URIS = 1;
    public static final int REQUEST_CODE_FILE_CHOOSER_URI = 2;
    public static final int REQUEST_CODE_FILE_CHOOSER_STRINGS = 3;

    public WereWolfWebView webView;
    public ImageView backButton;
    public TextView titleText;
    public ImageView actionButton;
    public SwipeRefreshLayout refreshLayout;
    public View errorView;
    /**
     * Set true by onPageStarted and reloadWebView and false by handlePageFinished; the reload
     * button and the error view ignore taps while it is true.
     */
    public boolean loading = false;
    public boolean refreshing = false;
    public BoxAwardDialog awardDialog;
    public View titleBar;

    /**
     * Raised by showErrorView and cleared by hideErrorView and reloadWebView; handlePageFinished
     * reads it to choose between the error title and the page's own title.
     */
    public boolean showingError;
    /**
     * Pending chooser answers: each is stored just before a chooser launch, and onActivityResult
     * answers it once and then clears it.
     */
    public ValueCallback<Uri[]> filePathsCallback;
    public ValueCallback<Uri> fileCallback;
    public ValueCallback<String[]> legacyFileCallback;

    /**
     * Set by createTempPhotoFile to the bare absolute path, then rewritten with a "file:" prefix
     * by launchFileChooser; onActivityResult falls back to it when an OK result carries no picked
     * data.
     */
    public String cameraPhotoPath;
    public WebNativeHandler jsBridge;

    public RxPermissions permissions;

    /**
     * Guard that makes release run its body at most once, since both finish and onDestroy call it.
     */
    public boolean released = false;

    /**
     * When true, goBack closes the activity even if the WebView has history; only the page's
     * finishWhenGoBack call sets it to true.
     */
    public boolean finishOnBack = false;

    public UnifiedBridgeFilter bridgeFilter;

    /**
     * enableSlowWholeDocumentDraw is static and only takes effect before any WebView is created,
     * so onCreate calls this before setContentView inflates the layout.
     */
    private void handleNeedDrawFlag(String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (url.contains(DRAW_FLAG_VALUE)) {
                Log.i(TAG, "need-draw enableSlowWholeDocumentDraw");
                WebView.enableSlowWholeDocumentDraw();
            }
        }
    }

    private void initView() {
        webView = (WereWolfWebView) findViewById(R.id.webview);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        actionButton = (ImageView) findViewById(R.id.iv_action);
        titleBar = findViewById(R.id.title_bg);

        // Both title-bar buttons and the swipe gesture lead to the same reload and back paths that
        // the page and the system back key use.
        backButton.setOnClickListener(v -> onBackClick(v));
        actionButton.setOnClickListener(v -> onReloadClick(v));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.webview_refresh);
        refreshLayout.setOnRefreshListener(() -> onSwipeRefresh());
        refreshLayout.setEnabled(true);
        // Lets the swipe gesture start a refresh only when the page is scrolled to the top; with
        // any vertical scroll it scrolls the page instead.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> canWebViewScrollUp(parent, child));
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onReloadClick(View view) {
        // Ignores the tap while a load is in progress, so repeated taps do not restart the page.
        if (loading) {
            return;
        }
        reloadWebView();
    }

    private void onSwipeRefresh() {
        // The spinner shown here is cleared by handlePageFinished once the reload completes.
        setRefreshing(true);
        if (webView != null) {
            reloadWebView();
        }
    }

    private boolean canWebViewScrollUp(SwipeRefreshLayout parent, View child) {
        return webView != null && webView.getScrollY() > 0;
    }

    /**
     * Keeps the field and the visible spinner in step, so set it only through this method.
     */
    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Binds two bridge action names to handlers on this activity; release removes them with
     * unregisterHandlerForObject.
     */
    public final void registerEventHandlers() {
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "game_record_user_info",
                this::showUserInfoDialog, false);
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "reportAdjuestEvent",
                WebViewActivity::handleAdjustEvent, false);
    }

    private void clearDrawingCache() {
        if (webView != null) {
            webView.destroyDrawingCache();
        }
    }

    /**
     * The URL extra is required: onCreate returns before any setup when it is missing.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        safeStartActivity(context, intent);
    }

    public static void startWithPageType(Context context, String url, String pageType) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(PAGE_TYPE_KEY, pageType);
        safeStartActivity(context, intent);
    }

    public static void startBuyDelayCard(Context context) {
        // Builds the recharge page from the game-type path, the current user's token and a fixed
        // source value, opens it and then records a tracking event.
        String connect = UrlBuilder.getGameTypePath() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&source=buydelaycard";
        WebViewActivity.start(context, connect);
        EventReporter.trackEvent("5a1mqp");
    }

    public static void startRecharge(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The session salt string is appended directly after the token value.
        intent.putExtra(URL_KEY, UrlBuilder.getGameTypePath() + "/recharge?" + "access_token=" + GlobalUserState.getGlobalState().getToken() + AppConfig.getSessionSalt());
        safeStartActivity(context, intent);
    }

    public static void startWithTitleColor(Context context, String url, String titleColor) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_COLOR_KEY, titleColor);
        safeStartActivity(context, intent);
    }

    public static void startTransparent(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_TYPE_KEY, TITLE_TYPE_TRANSPARENT_VALUE);
        safeStartActivity(context, intent);
    }

    public static void startFamilyGrade(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL_KEY, UrlBuilder.getGameTypePath() + "/family_grade");
        safeStartActivity(context, intent);
    }

    // Logs the call for SafeDK, then starts the activity unless the intent is null.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public final void onLoadEvent(String event, int code) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a URL extra, onCreate stops after super, so no layout, WebView, bus registration
        // or bridge handlers are set up.
        String url = getIntent().getStringExtra(URL_KEY);
        if (url == null) {
            return;
        }
        // Must run before setContentView, because that inflates the WebView.
        handleNeedDrawFlag(url);
        setContentView(R.layout.activity_web);
        // Paired with the unregister call in onDestroy; registering requires the @Subscribe method
        // onEventReceived.
        EventBus.getDefault().register(this);
        permissions = new RxPermissions(this);
        initView();
        // Both title helpers run after initView, so titleBar is already bound, and each reads its
        // own intent extra.
        postApplyTransparentTitle();
        postApplyTitleColor();
        jsBridge = new WebNativeHandler();
        webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // The application cache is kept under the app's own cache directory, set two lines below.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        // Fixes text zoom at 100 percent so page layout does not follow the system font scale.
        webSettings.setTextZoom(100);
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(chromeClient);
        // Starts with finishOnBack false for every URL; the page can raise it later through
        // finishWhenGoBack.
        updateFinishOnBack(url);
        ViewUtils.enableWebDebugging(webView);
        // Only the @JavascriptInterface methods of this object are callable from the page as
        // WereWolf.name(...); the private handle helpers are not. The interface methods run on a
        // background thread, so each one that touches views or starts activities posts its handler
        // through runOnUiSafely.
        webView.addJavascriptInterface(new Object() {
            private void handleAppGoto(String id) {
                // Any non-empty argument closes the activity; the value itself is not used
                // otherwise.
                if (!TextUtils.isEmpty(id)) {
                    finish();
                }
            }

            private void handleBuy(String productId) {
                LogUtils.info(TAG,"buy: "+productId);
                PayActivity.buy(WebViewActivity.this, productId);
            }

            private void handleEnterRoom(String roomId, String roomType, String roomPassword) {
                LogUtils.info(TAG,"enterRoom roomId=" + roomId + " roomType =" + roomType);
                toRoom(roomId, roomType, roomPassword);
            }

            // The from value is only logged; the room is entered exactly as in handleEnterRoom.
            private void handleEnterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                LogUtils.info(TAG,"enterRoom roomId=" + roomId + " roomType =" + roomType + ",from=" + from);
                toRoom(roomId, roomType, roomPassword);
            }

            private void handleFinishWhenGoBack() {
                Log.i(TAG, "finishWhenGoBack: ");
                finishOnBack = true;
            }

            private void handleFortuneResult(String jsonStr) {
                Logger2.d(TAG, "fortuneResult:" + jsonStr);
                // Each call builds a new dialog from the parsed JSON and replaces the one held in
                // awardDialog.
                FortuneResult result = JsonUtils.getGson().fromJson(jsonStr, FortuneResult.class);
                awardDialog = new BoxAwardDialog(WebViewActivity.this, false, result);
                awardDialog.showIfHidden();
            }

            private void handlePurchase(String productId, String type) {
                LogUtils.info(TAG,"purchase productId=" + productId + " type= " + type);
                PayActivity.purchase(WebViewActivity.this, productId, type);
            }

            @JavascriptInterface
            public void appGoto(final String url) {
                runOnUiSafely(() -> handleAppGoto(url));
            }

            @JavascriptInterface
            public void buy(final String goodsId) {
                runOnUiSafely(() -> handleBuy(goodsId));
            }

            public static void handleShowUserInfo(String id) {
                Logger2.d(TAG, "userId" + id);
                if (!TextUtils.isEmpty(id)) {
                    ProfileNavigator.openProfile(id);
                }
            }

            @JavascriptInterface
            public void showUserInfo(String id) {
                runOnUiSafely(() -> handleShowUserInfo(id));
            }

            @JavascriptInterface
            public void enterRoom(final String roomId, final String type, final String roomPassword) {
                runOnUiSafely(() -> handleEnterRoom(roomId, type, roomPassword));
            }

            @JavascriptInterface
            public void enterRoomWithFrom(final String roomId, final String type, final String roomPassword, final String from) {
                runOnUiSafely(() -> handleEnterRoomWithFrom(roomId, type, roomPassword, from));
            }

            // Each command first goes to WebNativeHandler, then is parsed. The actions
            // enterAudioRoom and enterRoom are handled here and not passed on; everything else,
            // including JSON the model cannot parse, goes to handleRNMessage. For example
            // {"action":"enterRoom","params":{"roomId":"12"}} calls toRoom("12", "", ""), because
            // optString returns an empty string for missing keys.
            private void handleSendJSCommend(String json) {
                LogUtils.info(TAG,"sendJSCommend json =" + json);
                jsBridge.handleJsCommand(json, WebViewActivity.this);
                UnifiedBridgeModel model = UnifiedBridgeModel.parseModel(json);
                if (model != null) {
                    if ("enterAudioRoom".equals(model.action)) {
                        String roomId = model.params.optString("roomId");
                        String roomType = model.params.optString("roomType");
                        String roomPassword = model.params.optString("roomPassword");
                        toRoom(roomId, roomType, roomPassword);
                        return;
                    } else if ("enterRoom".equals(model.action)) {
                        String roomId = model.params.optString("roomId");
                        String roomType = model.params.optString("roomType");
                        String roomPassword = model.params.optString("roomPassword");
                        toRoom(roomId, roomType, roomPassword);
                        return;
                    }
                }
                UnifiedBridgeRouter.handleRNMessage(json);
            }

            @JavascriptInterface
            public void sendJSCommend(String json) {
                runOnUiSafely(() -> handleSendJSCommend(json));
            }

            private void handleSendJSCommendToRN(String json) {
                LogUtils.info(TAG,"sendJSCommendToRN json=" + json);
                jsBridge.handleJsCommand(json, WebViewActivity.this);
                // No parsing here: after WebNativeHandler sees it, the raw JSON is always sent on
                // to the React Native bridge.
                UnifiedBridgeRouter.getBridge().sendRNCommand(json);
            }

            @JavascriptInterface
            public void sendJSCommendToRN(String json) {
                runOnUiSafely(() -> handleSendJSCommendToRN(json));
            }

            @JavascriptInterface
            public void setAd(boolean show) {
                // Not handled by this page.
            }

            private void handleUpdateTitleColor(String color) {
                try {
                    // Same rounded title background (radius 15) and status bar color that
                    // applyTitleColor uses for the intent extra; a color string the helpers reject
                    // is caught and only printed.
                    titleBar.setBackground(WindowUtils.createRoundedBackground(15, color));
                    WindowUtils.setStatusBarColor(WebViewActivity.this, color);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @JavascriptInterface
            public void updateTitleColor(String color) {
                runOnUiSafely(() -> handleUpdateTitleColor(color));
            }

            @JavascriptInterface
            public void finishWhenGoBack() {
                runOnUiSafely(() -> handleFinishWhenGoBack());
            }

            @JavascriptInterface
            public void showSuccessDialog(String jsonStr) {
                runOnUiSafely(() -> handleShowSuccessDialog(jsonStr));
            }

            @JavascriptInterface
            public void fortuneResult(String jsonStr) {
                runOnUiSafely(() -> handleFortuneResult(jsonStr));
            }

            @JavascriptInterface
            public void purchase(String productId, String type) {
                runOnUiSafely(() -> handlePurchase(productId, type));
            }

            private void handleShowSuccessDialog(String jsonStr) {
                Logger2.d(TAG, "data:" + jsonStr);
                ArrayList<AwardInfo> list = GsonParser.fromJsonList(jsonStr, AwardInfo.class);
                awardDialog = new BoxAwardDialog(WebViewActivity.this, false, list);
                // The dialog is only shown while the activity is not finishing.
                if (!isFinishing()) {
                    awardDialog.showIfHidden();
                }
            }

            @JavascriptInterface
            public void reportEvent(String event) {
                // Runs directly on the bridge thread; there is no hop to the UI thread here.
                ReportEventUtils2.reportEvent(event);
            }
        }, "WereWolf");

        // The header decorator, when present, fills these headers and rewrites the URL, but only
        // for this first load; later navigations through openUrl call loadUrl without them.
        HashMap<String, String> headers = new HashMap<>();
        GlobalDecorateManager instance = GlobalDecorateManager.INSTANCE;

        if(instance.getHeaderDecorate() != null){
            instance.getHeaderDecorate().decorateHeaders(headers);
        }

        // Logs the URL without its query string, so tokens in the query are not written.
        LogUtils.info(TAG,"loadUrl = " + withoutQuery(url));
        if (instance.getHeaderDecorate() != null) {
            webView.loadUrl(instance.getHeaderDecorate().decorateUrl(url),headers);
        } else {
            webView.loadUrl(url,headers);
        }
        // The same filter instance is added here and removed in release.
        if (bridgeFilter == null) {
            bridgeFilter = new UnifiedBridgeFilterImpl();
        }
        UnifiedBridgeRouter.addFilter(bridgeFilter);
        initListener();
        registerEventHandlers();
    }

    public static void handleAdjustEvent(UnifiedBridgeEvent event) {
        Log.i(TAG, "initHandler: " + event);
        // The bridge params are serialized to a string and parsed by Gson into
        // ApplicationReporterResult, and its adjustCode is passed to the event tracker.
        ApplicationReporterResult result = JsonUtils.getGson().fromJson(event.getModel().params.toString(), ApplicationReporterResult.class);
        EventReporter.trackEvent(result.adjustCode);
    }

    private void showUserInfoDialog(UnifiedBridgeEvent event) {
        Logger2.d(TAG, "initHandler: " + event);
        // A missing user_id key gives an empty string, not null.
        UserDetailDialog dialog = new UserDetailDialog(this, event.getModel().params.optString("user_id"), -1);
        dialog.show();
    }

    private void onPayResult(PaymentEvents.PayResultEvent event) {
        loadPayResult(event.getCode(), event.getMessage());
    }

    /**
     * Bus events may be delivered off the UI thread, and loadUrl must run on it, so the pay result
     * is posted there first.
     */
    private void dispatchPayResult(PaymentEvents.PayResultEvent event) {
        runOnUiSafely(() -> onPayResult(event));
    }

    private void onNativeCommand(StringWrapper wrapper) {
        sendNativeCommand(wrapper.getValue());
    }

    /**
     * Each StringWrapper published on the bus is forwarded to the page as a native command.
     */
    private void dispatchNativeCommand(StringWrapper wrapper) {
        runOnUiSafely(() -> onNativeCommand(wrapper));
    }

    public final void postApplyTitleColor() {
        SafeRunner.run(() -> applyTitleColor());
    }

    /**
     * Uses the same rounded background and status-bar color as the page's updateTitleColor call;
     * an empty or missing extra leaves the default title bar.
     */
    private void applyTitleColor() {
        String titleColor = getIntent().getStringExtra(TITLE_COLOR_KEY);
        if (!TextUtils.isEmpty(titleColor)) {
            titleBar.setBackground(WindowUtils.createRoundedBackground(15, titleColor));
            WindowUtils.setStatusBarColor(this, titleColor);
        }
    }

    public final void postApplyTransparentTitle() {
        SafeRunner.run(() -> applyTransparentTitle());
    }

    private void applyTransparentTitle() {
        String titleColor = getIntent().getStringExtra(TITLE_TYPE_KEY);
        // Only the exact value TITLE_TYPE_TRANSPARENT makes the bar transparent; any other value,
        // or none, leaves it unchanged.
        if (TextUtils.equals(titleColor, TITLE_TYPE_TRANSPARENT_VALUE)) {
            titleBar.setBackgroundResource(R.color.color_transparent);
        }
    }

    /**
     * Every path sets finishOnBack to false, so only the page's finishWhenGoBack call can set it
     * to true.
     */
    public final void updateFinishOnBack(String url) {
        if (TextUtils.isEmpty(url)) {
            finishOnBack = false;
            return;
        }
        if (url.contains("change_face")) {
            finishOnBack = false;
        } else {
            finishOnBack = false;
        }
    }

    /**
     * Tracks load and error state for the title, spinner and error view, and takes over every
     * navigation the page starts.
     */
    public class WebPageClient extends WebViewClient {

        private void handlePageFinished(WebView view) {
            // Clears the loading flag and the spinner on every finish, whether or not an error
            // view is shown.
            loading = false;
            if (showingError) {
                updateTitle(OnlineStatusFormatter.getLocalizedString(R.string.webview_error_title));
            } else {
                updateTitle(view.getTitle());
                hideErrorView();
            }
            setRefreshing(false);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            LogUtils.info(TAG,"onPageFinished: ");
            runOnUiSafely(() -> handlePageFinished(view));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtils.info(TAG,"onPageStarted: ");
            // Runs on the WebView's thread without a UI hop and only sets the flag.
            loading = true;
        }

        private void handleReceivedError() {
            // Shows the error view right away; the error title itself is set later, when
            // handlePageFinished sees showingError.
            showingError = true;
            if (showingError) {
                showErrorView();
            } else {
                hideErrorView();
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            LogUtils.info(TAG,"onReceivedError: " + errorCode);
            runOnUiSafely(() -> handleReceivedError());
        }

        private void openUrl(String url) {
            LogUtils.info(TAG,"shouldOverrideUrlLoading: " + url);

            if (null != webView) {
                webView.loadUrl(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.info(TAG,"shouldOverrideUrlLoading: ");
            runOnUiSafely(() -> openUrl(url));
            return true;
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + withoutQuery(url));
            // Only on API 16 to 19 are https requests fetched here through OkHttp with the
            // decorated request builder, and their body is streamed back to the WebView. The MIME
            // type is built from the content type, so "text/html; charset=utf-8" gives
            // "text/html", and the encoding comes from an "encoding" header, defaulting to UTF-8.
            // Any exception falls through to the default loading below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                    && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                if(TextUtils.isEmpty(url)){
                    return super.shouldInterceptRequest(view,url);
                }
                if (url.startsWith("https")) {
                    Response response = null;
                    try {
                        Request.Builder builder = new Request.Builder().url(url);
                        GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateRequest(builder);
                        response = HttpHelper.execute(builder.build());
                        InputStream webData = response.body().byteStream();
                        String mimeType = response.body().contentType().type() + "/" + response.body().contentType().subtype();
                        String encoding = response.header("encoding", "UTF-8");
                        return new WebResourceResponse(mimeType, encoding, webData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (response != null) {
                            response.close();
                        }
                    }
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        @Nullable
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Requests on this overload are only logged and then loaded by the default handling.
            Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
            return super.shouldInterceptRequest(view, request);
        }
    }

    public void updateTitle(String title) {
        if (TextUtils.isEmpty(title) || title.contains(".")) {
            return;
        }
        titleText.setText(title);
    }

    public void hideErrorView() {
        // Cleared even when the error view was never inflated, so handlePageFinished shows the
        // page title next time.
        showingError = false;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * The view is looked up and its tap handler bound only on first use; later calls reuse it.
     */
    public void initErrorView() {
        if (errorView == null) {
            errorView = findViewById(R.id.webview_error);
            errorView.setOnClickListener(view -> retryLoad(view));
        }
    }

    private void retryLoad(View view) {
        if (!loading) {
            reloadWebView();
        }
    }

    public void reloadWebView() {
        // Clears the error flag before reloading, so a successful reload shows the page title and
        // hides the error view in handlePageFinished.
        if (showingError) {
            showingError = false;
        }
        loading = true;
        if (webView != null) {
            webView.reload();
        }
    }

    public void showErrorView() {
        showingError = true;
        initErrorView();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public final void sendNativeCommand(String command) {
        if (webView != null) {
            LogUtils.info(TAG,"sendNativeCommend " + command);
            // JSONObject.quote turns the command into a JavaScript string literal, and
            // String.valueOf makes a null command the text "null". For example ab"c becomes
            // sendNativeCommend("ab\"c").
            webView.loadUrl("javascript:sendNativeCommend(" + JSONObject.quote(String.valueOf(command)) + ")");
        }
    }

    public final void onRewardSucceeded() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidSucceed()");
        }
    }

    public final void onRewardWatchFinished() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWatchFinished()");
        }
    }

    /**
     * The launcher's callback shows loading before entering and hides it afterwards; a non-empty
     * error string is queued as a toast.
     */
    public final void enterRoom(GameActionBean bean) {
        GameActionLauncher launcher = new GameActionLauncher();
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

    public final void loadPayResult(int code, String message) {
        if (webView != null) {
            // The code goes into the call as a quoted string and the message as a JSON-quoted
            // literal; code 0 with message ok gives javascript: payCallBack('0',"ok").
            String js = "javascript: payCallBack('" + code + "'," + JSONObject.quote(String.valueOf(message)) + ")";
            Logger2.d(TAG, "loadPayResult: " + js);
            webView.loadUrl(js);
        }
    }


    /**
     * These notifications call fixed global functions on the page, quoting the state the same way
     * sendNativeCommand does.
     */
    public final void notifyRewardStateChanged(String state) {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoStateChanged(" + JSONObject.quote(String.valueOf(state)) + ")");
        }
    }

    public final void notifyRewardUserClicked() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoUserClicked()");
        }
    }

    public final void notifyRewardFailed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidFail()");
        }
    }

    public final void notifyRewardClosed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoDidClose()");
        }
    }

    public final void notifyRewardWillClose() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWillClose()");
        }
    }

    public final File createTempPhotoFile() {
        // Always the same file name in the app's external "image" directory, so every capture
        // reuses one file; it is only created when it does not exist yet.
        File file = new File(getExternalFilesDir("image"), "tmp.png");
        cameraPhotoPath = file.getAbsolutePath();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public final void initListener() {
        // Both subscriptions are registered against this activity object; their actions only post
        // work to the UI thread.
        RxToolKit.createFromObject(this, PaymentEvents.PayResultEvent.class)
                .action(event -> dispatchPayResult(event))
                .register();

        RxToolKit.createFromObject(this, StringWrapper.class)
                .action(wrapper -> dispatchNativeCommand(wrapper))
                .register();
    }

    /**
     * Created as a field initializer, so it already exists when onCreate installs it on the
     * WebView.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {

        public void logShowFileChooser(ValueCallback<String[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtils.error(TAG, "showFileChooser + [ showFileChooser = " + filePathCallback + "]");
        }

        // Each of these helpers stores the callback in fileCallback and launches the chooser with
        // the single-URI request code.
        public void openFileChooserLegacy(ValueCallback<Uri> uploadMsg) {
            fileCallback = uploadMsg;
            launchFileChooser(REQUEST_CODE_FILE_CHOOSER_URI);
        }

        public void openFileChooserLegacyAccept(ValueCallback<Uri> uploadMsg, String acceptType) {
            fileCallback = uploadMsg;
            launchFileChooser(REQUEST_CODE_FILE_CHOOSER_URI);
        }

        public void openFileChooserLegacyCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            launchFileChooser(REQUEST_CODE_FILE_CHOOSER_URI);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Reads the title from the field rather than the argument, and does nothing once
            // release has cleared webView.
            if (webView == null) {
                return;
            }
            updateTitle(webView.getTitle());
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (webView == null) {
                return;
            }
            if(webView.progressBar == null){
                return;
            }
            // At 100 the progress bar hides; below it the bar is shown again if hidden and
            // updated, so 40 shows a bar at 40.
            if (newProgress >= 100) {
                webView.progressBar.setVisibility(View.GONE);
            } else {
                if (webView.progressBar.getVisibility() == View.GONE) {
                    webView.progressBar.setVisibility(View.VISIBLE);
                }
                webView.progressBar.setProgress(newProgress);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Storage permission is asked first and camera permission only after it is granted;
            // the chooser opens only when both are granted. Returning true tells the WebView that
            // filePathCallback will be answered.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(SchedulerProvider.getScheduler())
                    .observeOn(SchedulerProvider.getScheduler())
                    .subscribe(grant -> onStoragePermissionResult(filePathCallback, grant));
            return true;
        }

        private void onStoragePermissionResult(ValueCallback<Uri[]> fie, Boolean res) {
            if (res) {
                permissions.request(Manifest.permission.CAMERA)
                        .subscribeOn(SchedulerProvider.getScheduler())
                        .observeOn(SchedulerProvider.getScheduler())
                        .subscribe(grant -> onCameraPermissionResult(fie, grant));
            } else {
                // Each refusal answers the callback with null so the page's file input is
                // released, then shows a toast.
                fie.onReceiveValue(null);
                ToastUtils.enqueueResId(R.string.permission_read_store_error);
            }
        }

        private void onCameraPermissionResult(ValueCallback<Uri[]> fie, Boolean res) {
            if (res) {
                try {
                    // A still-pending earlier callback is answered with null before it is
                    // replaced, since each callback is answered only once.
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(null);
                    }
                    filePathsCallback = fie;
                    launchFileChooser(REQUEST_CODE_FILE_CHOOSER_URIS);
                } catch (Exception e) {
                    LogUtils.error(TAG, "onShowFileChooser error: " + e.getMessage());
                    fie.onReceiveValue(null);
                    if (filePathsCallback == fie) {
                        filePathsCallback = null;
                    }
                }
            } else {
                fie.onReceiveValue(null);
                runOnUiSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_permission_camera_error)));
            }
        }

        public final void launchFileChooser(int code) {
            // The camera option is offered only when some app handles image capture and the temp
            // file exists; the photo is written to it through a FileProvider URI whose authority
            // is the package name plus ".provider".
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createTempPhotoFile();
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (Exception ex) {
                    LogUtils.errorWithThrowable("WebViewSetting", "Unable to create Image File", ex);
                }
                if (photoFile != null) {
                    // This "file:"-prefixed path is what onActivityResult uses when an OK result
                    // has no picked data.
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(WebViewActivity.this, getPackageName() + ".provider", photoFile));
                    System.out.println(cameraPhotoPath);
                } else {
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

            // The chooser wraps a get-content image picker and lists the camera intent, when
            // present, as an extra initial option.
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            safeStartActivityForResult(WebViewActivity.this, chooserIntent, code);
        }

        public void openFileChooserLegacyStrings(ValueCallback<String[]> filePathCallback, String acceptType, boolean capture) {
            LogUtils.error(TAG, "showFileChooser + [ filePathCallback = " + filePathCallback + "]");
            legacyFileCallback = filePathCallback;
            launchFileChooser(REQUEST_CODE_FILE_CHOOSER_STRINGS);
        }

        // Logs the call for SafeDK, then starts the activity for a result unless the intent is null.
        public static void safeStartActivityForResult(ComponentActivity activity, Intent intent, int requestCode) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
            if (intent == null) {
                return;
            }
            activity.startActivityForResult(intent, requestCode);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "onActivityResult");
        try {
            if (requestCode == REQUEST_CODE_FILE_CHOOSER_URI) {
                if (null == fileCallback) return;
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        String imagePath = FilePathResolver.resolvePath(this, result);
                        if (!TextUtils.isEmpty(imagePath)) {
                            result = Uri.parse("file:///" + imagePath);
                            LogUtils.error("image_photo_path", result.getPath());
                        }
                    }
                } else if (resultCode == RESULT_OK) {
                    if (null != cameraPhotoPath) {
                        result = Uri.parse(cameraPhotoPath.replace("file:", "file:///"));
                        LogUtils.error("camera_photo_path", result.getPath());

                    }
                }
                fileCallback.onReceiveValue(result);
                fileCallback = null;
                ReportEventUtils2.reportUploadChangeFace("dress");
            } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_URIS && filePathsCallback != null) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        if (null != cameraPhotoPath) {
                            LogUtils.error("camera_photo_path", cameraPhotoPath);
                            results = new Uri[]{Uri.parse(cameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        LogUtils.error("camera_dataString", dataString);
                        if (dataString != null)
                            results = new Uri[]{Uri.parse(dataString)};
                    }
                }
                filePathsCallback.onReceiveValue(results);
                filePathsCallback = null;
                ReportEventUtils2.reportUploadChangeFace("dress");
            } else if (requestCode == REQUEST_CODE_FILE_CHOOSER_STRINGS && legacyFileCallback != null) {
                Uri bitmap = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (bitmap != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        String imagePath = FilePathResolver.resolvePath(this, bitmap);
                        if (!TextUtils.isEmpty(imagePath)) {
                            bitmap = Uri.parse("file:///" + imagePath);
                            LogUtils.error("image_photo_path", bitmap.getPath());
                        }
                    }
                } else if (resultCode == RESULT_OK) {
                    if (null != cameraPhotoPath) {
                        bitmap = Uri.parse(cameraPhotoPath.replace("file:", "file:///"));
                        LogUtils.error("camera_photo_path", bitmap.getPath());

                    }
                }
                String[] result = null;
                if (bitmap != null) {
                    String url = bitmap.getPath();
                    if (url != null) {
                        result = new String[]{url};
                    }
                }
                legacyFileCallback.onReceiveValue(result);
                legacyFileCallback = null;
                ReportEventUtils2.reportUploadChangeFace("dress");
            } else {
                // Request codes that are not the chooser's, or whose callback is already cleared,
                // go to the default handling.
                super.onActivityResult(requestCode, resultCode, intent);
            }
        } catch (Throwable err) {
            // Any error while answering is only logged.
            LogUtils.error(TAG, "onActivityResult error: " + err.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public final void goBack() {
        // With finishOnBack set, back closes the activity; otherwise it walks the WebView history
        // and closes only when there is none left.
        if (finishOnBack) {
            finish();
        } else {
            if (webView == null) {
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Builds the game action from the global user state, the page's room arguments and the user's
     * country code, then enters through enterRoom with its loading and error handling.
     */
    public final void toRoom(String roomId, String roomType, String roomPassword) {
        GameActionBean bean = new GameActionBean(roomId);
        bean.setUserId(GlobalUserState.getGlobalState().getUserId());
        bean.setToken(GlobalUserState.getGlobalState().getToken());
        bean.setLevel(roomType);
        bean.setPassword(roomPassword);
        bean.setCountry_code(MainApplication.get().getMainContext().getUserInfo().getCountry_code());
        enterRoom(bean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered before release, matching the register call in onDestroy's counterpart
        // onCreate.
        EventBus.getDefault().unregister(this);
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void finish() {
        super.finish();
        // finish and onDestroy both lead here; the released flag makes the second call do nothing.
        release();
    }

    @Override
    public void release() {
        if (released) return;
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        UnifiedBridgeRouter.removeFilter(bridgeFilter);
        clearDrawingCacheAsync();
        // refreshLayout is null when onCreate returned early, and the catch absorbs that along
        // with any teardown error.
        try {
            refreshLayout.removeAllViews();
            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.onPause();
                webView.destroyDrawingCache();
                webView.destroy();
                // Once cleared, every method that checks webView for null becomes a no-op,
                // including late bus events and reward notifications.
                webView = null;
            }
            RxToolKit.publish(this);
            UnifiedBridgeRouter.unregisterHandlerForObject(this);
            LogUtils.info(TAG,"onDestroy: GameHelper.userLeaveFromWeb();");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try, so the guard holds even if teardown threw part way.
        released = true;
    }

    public final void clearDrawingCacheAsync() {
        SafeRunner.run(() -> clearDrawingCache());
    }

    // Keeps tokens in the query string out of the log.
    private static String withoutQuery(String url) {
        return TextUtils.isEmpty(url) ? url : Uri.parse(url).buildUpon().clearQuery().build().toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(String event) {
        Log.d(TAG, "onEvent: ");
    }

    @Override
    public BaseView createView() {
        return null;
    }
}
