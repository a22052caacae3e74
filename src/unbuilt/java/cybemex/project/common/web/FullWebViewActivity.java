/*
 * Hosts a full-screen WebView page and bridges it to the rest of the app. Static launchers put the
 * URL and display options into the Intent. onCreate configures the WebView, loads the URL with
 * headers from GlobalDecorateManager and exposes a JavaScript object named WereWolf. Calls from
 * the page arrive on a WebView thread and are mostly re-posted to the UI thread before they open
 * screens, start purchases, query product prices or post commands to UnifiedBridge; answers go
 * back by loading javascript: URLs such as getProsCallBack, payCallBack and sendJSCommend.
 * Avatar-frame requests are queued and recoloured one at a time on a background thread with
 * GPUImage filters, and releaseWebView tears everything down once, whether finish or onDestroy
 * triggers it.
 */
package cybemex.project.common.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.garteria.ImageLoader;
import com.garteria.Logger;
import app.toolkit.RxToolKit;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.garteria.view.ScreenUtils;
import com.nornedex.GlobalUserState;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.norvenex.transport.TransportConfig;
import com.norvenex.transport.URLManager;
import com.mirezo.CollectionUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import cn.sytarex.support.ShareAvailabilityChecker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import tracking.AdjustTracker;

import cybemex.project.ChannelConfig;
import cybemex.project.WindowUtils;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.activity.ShareViewShotActivity;
import cybemex.project.common.dialog.UserDetailDialog;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ShareWeChatEvent;
import cybemex.project.common.event.WebViewEvent;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;
import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import cybemex.project.common.model.JSActionBackColor;
import com.cybemex.lib_common.old.model.JSActionTitleActions;
import cybemex.project.common.model.RefreshCpInfo;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import cybemex.project.common.pay.google.v2.BillingManager;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.union.UnifiedBridgeEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilter;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import cybemex.project.common.union.UnifiedBridgeJSEvent;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.utils.BitmapDecodeUtils;
import cybemex.project.common.utils.ImageFilePath;
import cybemex.project.common.utils.KtUtils;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.ShareMedia;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;
import cybemex.project.common.view.DotAnimTextView;
import com.cybemex.lib_common.old.web.WereWolfWebView;
import cybemex.project.common.web.model.JsCommendAppGoTo;
import cybemex.project.common.web.model.JsCommendAvatar;
import cybemex.project.common.web.model.JsSendCommendAvatar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import event.TouristDestroyEvent;

public class FullWebViewActivity extends SafeActivity implements View.OnClickListener,UMShareListener {

    private static final String LOG_TAG = "FullWebViewActivity";

    /**
     * Intent extra keys. onCreate reads all of them except the page type; onNewIntent reads only
     * the URL, token flag and couple. A missing EXTRA_LOAD_URL leaves loadUrl null, the contains
     * call in onCreate throws, and the activity finishes itself.
     */
    public static final String EXTRA_LOAD_URL = "LOAD_URL";
    public static final String EXTRA_LOAD_PAGE_TYPE = "LOAD_PAGE_TYPE";
    public static final String EXTRA_LOAD_WITH_TOKEN = "LOAD_WITH_TOKEN";
    public static final String EXTRA_TITLE_COLOR = "TITLE_COLOR";
    public static final String EXTRA_TITLE_TYPE = "TITLE_TYPE";
    public static final String EXTRA_LOAD_COUPLE = "LOAD_COUPLE";

    /**
     * Request codes that tell onActivityResult which pending callback to feed: 1 for the Uri[]
     * callback from onShowFileChooser, 2 for the single-Uri uploadMessage, and 3 for the String[]
     * filePathCallbackLegacy.
     */
    public static final int REQUEST_CODE_SHOW_FILE_CHOOSER = 1;
    private static final int REQUEST_CODE_PICK_IMAGE = 2;
    private static final int REQUEST_CODE_FILE_CHOOSER = 3;

    /**
     * Values compared in applyTitleType; an absent or unknown title type leaves the transparent
     * title views as the layout defines them.
     */
    public static final String TITLE_TYPE_NORMAL_VALUE = "TITLE_TYPE_NORMAL";

    public static final String TITLE_TYPE_TRANSPARENT_VALUE = "TITLE_TYPE_TRANSPARENT";

    public static final String TITLE_TYPE_TRANSPARENT_WITHOUT_RIGHT_VALUE = "TITLE_TYPE_TRANSPARENT_WITHOUT_RIGHT";


    /**
     * Layout WebView whose progressbar field is driven by onProgressChanged; the helpers that load
     * javascript: URLs check it for null first.
     */
    private WereWolfWebView webView;

    /**
     * Pending WebView file callbacks, one per chooser style; onActivityResult hands each its
     * result and then sets it to null so a later result cannot reach a finished request.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<String[]> filePathCallbackLegacy;
    /**
     * file: URI of the temp JPEG made for the camera option; onActivityResult falls back to it
     * when the chooser returns RESULT_OK without data, which is how a camera capture is
     * recognised.
     */
    private String cameraPhotoPath;
    /**
     * Created once in onCreate and registered with UnifiedBridge there; releaseWebView unregisters
     * this same instance.
     */
    private UnifiedBridgeFilter bridgeFilter;

    /**
     * Set at the end of releaseWebView so that the second call, from onDestroy after finish, skips
     * the teardown.
     */
    private boolean destroyed = false;
    /**
     * When true, back navigation closes the activity instead of walking WebView history; the page
     * turns it on through finishWhenGoBack.
     */
    private boolean forceBack = false;

    private ImageView titleBackButton;
    private TextView transparentBackText;
    private View transparentTitleView;
    private View transparentRightView;

    private View errorPageView;
    /**
     * Initial URL from the Intent, replaced by onNewIntent; isNotVisitMode also reads it to decide
     * the couple-info mode.
     */
    public String loadUrl;
    private ConstraintLayout webContainer;
    private View shareTopView;
    private View shareBottomView;
    /**
     * Created lazily by processAvatarParam on a background thread and destroyed by
     * releaseGpuFilters; both methods are synchronized on the activity, so a release cannot run in
     * the middle of a recolour.
     */
    private GPUImage gpuImage;
    private GPUImageHueFilter gpuHueFilter;
    private GPUImageToneCurveFilter gpuRgbFilter;

    //share
    private ViewGroup mainContainer;

    private View bottomContainer;
    private View wechatView;
    private View wechatGroupView;

    private View qqView;
    private View lineView;
    private View facebookView;
    /**
     * Image handed to the share SDK by shareToPlatform; releaseShareBitmap only drops this
     * reference.
     */
    private Bitmap shareBitmap;

    /**
     * Last non-null result delivered to updateCoupleInfo, kept for the couple header views.
     */
    public CoupleInfoResult coupleInfo;

    private CircleImageView headLeftAvatar;
    private ImageView headLeftDecor;
    private CircleImageView headRightAvatar;
    private ImageView headRightDecor;
    private ImageView ringDecor;
    private TextView coupleDayText;

    /**
     * Couple identifier from EXTRA_LOAD_COUPLE. When non-empty, onCreate arms the 60-second
     * reloadTask, and loadCoupleInfo passes it to the couple info request.
     */
    public String coupleParam;

    private ImageView cpBackground;
    private Animation cpAnimation;
    private ImageView cpAnim;
    private TextView cpText;
    private DotAnimTextView cpTextAnim;
    private AnimationDrawable cpAnimDrawable;

    /**
     * Billing wrapper built in onCreate. Its listener only logs; product detail answers arrive
     * through the lambdas passed in sendBill and sendSubBill.
     */
    private BillingManager purchaseHelper;

    /**
     * Delegates with withToken true, so the page opens with the transparent title bar and its
     * reload button hidden.
     */
    public static void openWithDefaultToken(Context context, String url) {
        openWithTitleTypeNoRight(context, url, true);
    }

    public static void openWithTitleTypeNoRight(Context context, String url, boolean withToken) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_TYPE, TITLE_TYPE_TRANSPARENT_WITHOUT_RIGHT_VALUE);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, withToken);
        context.startActivity(intent);
    }

    /**
     * Puts the access token into the query string through openUrl, which also loads with token
     * headers, and then records a tracking event right after the start request.
     */
    public static void openRecharge(Context context) {
        openUrl(context, URLManager.GetDefaultURL() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&source=buydelaycard");
        AdjustTracker.trackEvent("5a1mqp");
    }

    /**
     * Passes no title type or colour extra, so the default title layout and status bar colour stay
     * in effect.
     */
    public static void openFamilyGrade(Context context) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, URLManager.GetDefaultURL() + "/family_grade");
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * The colour string must be one Color.parseColor accepts, such as #FF3366; applyTitleColor
     * ignores a bad value.
     */
    public static void openWithTitleColor(Context context, String url, String titleColor) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_COLOR, titleColor);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    public static void openTransparentTitle(Context context, String url) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_TYPE, TITLE_TYPE_TRANSPARENT_VALUE);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * Appends the access token and the URL attributes from TransportConfig to the recharge path;
     * the page is also loaded with token headers.
     */
    public static void openRechargeWithUrlAttrs(Context context) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, URLManager.GetDefaultURL()
                + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1());
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        intent.putExtra(EXTRA_LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * The only generic launcher that lets the caller load without token headers; onCreate then
     * asks the decorator for headers without the token.
     */
    public static void openWebWithToken(Context context, String url, boolean withToken) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, withToken);
        intent.putExtra(EXTRA_LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * couple ends up in coupleParam, which also schedules one automatic reload after 60 seconds in
     * onCreate.
     */
    public static void openWebWithCouple(Context context, String url, boolean withToken, String couple) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, withToken);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_LOAD_COUPLE, couple);
        context.startActivity(intent);
    }

    public static void openWebWithPageType(Context context, String url, String pageType) {
        Intent intent = new Intent(context, FullWebViewActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_LOAD_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityWindowInitFinish() {

    }

    /**
     * Lets content draw under a transparent status bar, and adds flags that let the window show
     * over the keyguard and turn the screen on. Only the first two calls are inside the try; the
     * flags call runs after it.
     */
    private void initWindow() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup finishes the activity. For example, a missing EXTRA_LOAD_URL
        // makes the contains call below throw.
        try {
            coupleParam = getIntent().getStringExtra(EXTRA_LOAD_COUPLE);
            loadUrl = getIntent().getStringExtra(EXTRA_LOAD_URL);
            // enableSlowWholeDocumentDraw only takes effect before any WebView is created in the
            // process, so the URL marker is checked before setContentView inflates the WebView. It
            // makes the whole page, not just the visible part, drawable for captures.
            if (loadUrl.contains(NEED_DRAW_FLAG)) {
                Logger.info(LOG_TAG, "need-draw enableSlowWholeDocumentDraw");
                WebView.enableSlowWholeDocumentDraw();
            }
            initWindow();
            setContentView(R.layout.activity_full_web);
            // Registers for TouristDestroyEvent and ShareWeChatEvent; onDestroy unregisters the
            // subscriber.
            EventBus.getDefault().register(this);
            Utils.setWindowStatusBarTheme(this, true);
            Utils.setWindowStatusBarColor(this, R.color.color_00000000);
            webView = (WereWolfWebView) findViewById(R.id.webview);
            titleBackButton = (ImageView) findViewById(R.id.title_view_action_back);
            // The plain close button starts hidden. hideProgressTask shows it after 5000 ms unless
            // CP_HOME_LOADING_END removes the task first.
            titleBackButton.setVisibility(View.GONE);
            titleBackButton.setOnClickListener(this::onBackClick);
            titleBackButton.postDelayed(hideProgressTask, 1000 * 5);
            // Couple pages get one reload after 60000 ms. CP_HOME_LOADING_END and releaseWebView
            // both cancel it.
            if (!TextUtils.isEmpty(coupleParam)) {
                titleBackButton.postDelayed(reloadTask, 1000 * 60);
            }

            transparentTitleView = findViewById(R.id.transparent_titleview);
            transparentBackText = (TextView) findViewById(R.id.transparent_title_view_action_back);
            transparentRightView = findViewById(R.id.transparent_title_view_action_right);
            WindowUtils.adjustForStatusBar(transparentBackText);
            transparentBackText.setOnClickListener(this::onTransparentBackClick);
            transparentRightView.setOnClickListener(this::onTransparentRightClick);
            // Must run after the transparent title views are looked up, because both methods
            // change their visibility or the window colour.
            applyTitleType();
            applyTitleColor();

            transparentRightView = findViewById(R.id.transparent_title_view_action_right);
            webContainer = findViewById(R.id.webview_container);
            shareTopView = findViewById(R.id.iv_share_top);
            shareBottomView = findViewById(R.id.iv_share_bottom);
            headLeftAvatar = findViewById(R.id.head_left);
            headLeftDecor = findViewById(R.id.head_left_decor);
            headRightAvatar = findViewById(R.id.head_right);
            headRightDecor = findViewById(R.id.head_right_decor);
            ringDecor = findViewById(R.id.ring_decor);
            coupleDayText = findViewById(R.id.couple_day);

            // Drawing cache kept for page captures; releaseShareBitmap and releaseWebView destroy
            // it.
            webView.setDrawingCacheEnabled(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Mixed content is always allowed, JavaScript and DOM storage are on for the bridge
            // pages, and text zoom is pinned at 100 percent so page text keeps the size its layout
            // expects.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

            webSettings.setDomStorageEnabled(true);

            webSettings.setAllowFileAccess(true);
            webSettings.setTextZoom(100);

            // Navigation, caching and error handling go through FullWebViewClient; file choosing,
            // progress and title go through chromeClient.
            webView.setWebViewClient(new FullWebViewClient());
            webView.setWebChromeClient(chromeClient);
            judgeShouldForceBack(loadUrl);
            ViewTools.webViewDebug(webView);
            purchaseHelper = new BillingManager(this, new BillingManager.BillingListener() {
                @Override
                public void onConsumeError(int errorCode) {
                    Logger.error(LOG_TAG, "onConsumeError: " + errorCode);
                }

                @Override
                public void onConsumeSuccess(String token) {
                    Logger.error(LOG_TAG, "onConsumeSuccess: ");
                }

                @Override
                public void onPurchaseFlowError(int errorCode) {
                    Logger.error(LOG_TAG, "onPurchaseFlowError: " + errorCode);
                }

                @Override
                public void onPurchasesQuery(List<Purchase> purchases) {
                    Logger.error(LOG_TAG, "onPurchasesQuery: ");
                }

                @Override
                public void onPurchasesQueryError(int errorCode) {
                    Logger.error(LOG_TAG, "onPurchasesQueryError: " + errorCode);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                    Logger.error(LOG_TAG, "onPurchasesUpdated: ");
                }

                @Override
                public void onPurchasesUpdatedError(int errorCode) {
                    Logger.error(LOG_TAG, "onPurchasesUpdatedError: " + errorCode);
                }

                @Override
                public void onSetupError(int errorCode) {
                    Logger.error(LOG_TAG, "onSetupError: " + errorCode);
                }

                @Override
                public void onSetupFinished() {
                    Logger.error(LOG_TAG, "onSetupFinished: ");
                }
            });
            // Methods marked JavascriptInterface are called by the page on a WebView background
            // thread. Those that touch views or start activities re-post through
            // runOnUiThreadSafely; getSubs, getPros and reportEvent run on the calling thread.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void setAd(boolean ad) {
                }

                // The page passes a colour string such as #000000; updateStatusBarColor ignores a
                // value Color.parseColor rejects.
                @JavascriptInterface
                public void updateTitleColor(String color) {
                    runOnUiThreadSafely(() -> updateStatusBarColor(color));
                }

                // Starts a purchase of the given type using SkuDetails cached by an earlier price
                // query.
                @JavascriptInterface
                public void purchase(String productId, String type) {
                    runOnUiThreadSafely(() -> purchaseInternal(productId, type));
                }

                @JavascriptInterface
                public void showUserInfo(String userId) {
                    runOnUiThreadSafely(() -> openPersonalInfo(userId));
                }

                // Expects a JSON array of product ids as a string; the answer comes back through
                // the page function getSubsCallBack.
                @JavascriptInterface
                public void getSubs(String subs) {
                    Logger.info(LOG_TAG, "getSubs: " + subs);
                    sendSubBill(subs);
                }

                // Forwards a non-empty target to AppGotoManager and closes this screen.
                @JavascriptInterface
                public void appGoto(String s) {
                    runOnUiThreadSafely(() -> finishWithAppGoto(s));
                }

                @JavascriptInterface
                public void reportEvent(String val) {
                    ReportEventUtils.reportType(val);
                }

                // Entry point for JSON commands from the page; handleJsCommend decides, on the UI
                // thread, whether native code handles the command or UnifiedBridge receives it.
                @JavascriptInterface
                public void sendJSCommend(String json) {
                    runOnUiThreadSafely(() -> handleJsCommend(json));
                }

                // Skips the local routing and hands the JSON directly to UnifiedBridge.
                @JavascriptInterface
                public void sendJSCommendToRN(String json) {
                    runOnUiThreadSafely(() -> sendToRnDirectly(json));
                }

                @JavascriptInterface
                public void buy(String productId) {
                    runOnUiThreadSafely(() -> buyProduct(productId));
                }

                // Expects a JSON array of product ids as a string. On the channel that matches the
                // fixed name, prices come from a channel-specific helper; otherwise a billing
                // query of type inapp runs. Both paths answer through getProsCallBack.
                @JavascriptInterface
                public void getPros(String val) {
                    Logger.info(LOG_TAG, "getPros: " + val);
                    if (TextUtils.equals(ChannelConfig.channel, "huawei")) {
                        requestHuaweiPrices(val);
                    } else {
                        sendBill(val);
                    }
                }

                // After this call, back navigation closes the activity instead of going back in
                // history.
                @JavascriptInterface
                public void finishWhenGoBack() {
                    runOnUiThreadSafely(() -> finishWhenGoBackInternal());
                }

                @JavascriptInterface
                public void enterRoom(String roomId, String roomType, String roomPassword) {
                    runOnUiThreadSafely(() -> enterRoomInternal(roomId, roomType, roomPassword));
                }

                // Same as enterRoom with an extra origin tag for the room payload.
                @JavascriptInterface
                public void enterRoomWithFrom(String roomId, String roomType, String roomPassword,String from) {
                    runOnUiThreadSafely(() -> enterRoomWithFromInternal(roomId, roomType, roomPassword,from));
                }

                // An empty target is ignored and the page stays open; otherwise the target is
                // forwarded and the activity finishes.
                private void finishWithAppGoto(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        AppGotoManager.Companion.sendAppGotoToReact(s);
                        FullWebViewActivity.this.finish();
                    }
                }

                private void sendToRnDirectly(String json) {
                    Logger.info(LOG_TAG, "sendJSCommendToRN json=" + json);
                    UnifiedBridge.Api().SendCommendIntoRNDirectly(json);
                }

                // An empty userId opens nothing; otherwise the profile screen is launched with the
                // fixed true flag.
                private void openPersonalInfo(String userId) {
                    Logger.info(LOG_TAG, "userId" + userId);
                    if (!TextUtils.isEmpty(userId)) {
                        PersonalInfoActivity.Launch(FullWebViewActivity.this, userId, true);
                    }
                }

                // Routes by substring match on the raw JSON, so the first matching branch wins; a
                // command mentioning both openShareModal and doCapture takes the share branch.
                // Branches that leave consumed false still forward the JSON to
                // UnifiedBridge.EmitReceive afterwards. doCapture returns before that, and the
                // avatar and system-browser branches set consumed.
                private void handleJsCommend(String json) {
                    Logger.error(LOG_TAG, "sendJSCommend json =" + json);
                    boolean consumed = false;
                    if (json.contains("openShareModal")) {
                        // Stores the WebView in TransportHelper under the key web_view; the
                        // command is still emitted to UnifiedBridge after this.
                        TransportHelper.putTransportable("web_view", webView);
                    } else if (json.contains("ACTION_APP_GO_TO")) {
                        // Same parsing as the external-browser branch: the target is params.url,
                        // and an empty one leaves the page open.
                        JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(json, JsCommendAppGoTo.class);
                        if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                            AppGotoManager.Companion.sendAppGotoToReact(jsCommendAppGoTo.params.url);
                            FullWebViewActivity.this.finish();
                        }
                    } else if (json.contains("doCapture")) {
                        Utils.h5ShareSave(webView, FullWebViewActivity.this, json);
                        return;
                    } else if (json.contains("ACTION_CLOSE_VIEW")) {
                        FullWebViewActivity.this.finish();
                    } else if (json.contains("ACTION_CHANGE_BACK_BUTTON_COLOR")) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // If params is absent, opt returns null and toString throws; the catch
                            // below then leaves the back text colour unchanged.
                            String param = jsonObject.opt("params").toString();
                            updateBackTextColor(param);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (json.contains("CP_HOME_LOADING_END")) {
                        // Runs only while the loading overlay is visible, so later end-of-loading
                        // commands find it gone and do nothing.
                        if (cpBackground.getVisibility() == View.VISIBLE) {
                            cpBackground.startAnimation(cpAnimation);
                            cpBackground.setVisibility(View.GONE);

                            cpAnim.setVisibility(View.GONE);
                            cpText.setVisibility(View.GONE);
                            cpTextAnim.setVisibility(View.GONE);
                            if (cpAnimDrawable != null) {
                                cpAnimDrawable.stop();
                            }

                            // Loading has finished, so the close-button timer and the 60-second
                            // reload are both cancelled, and the button stays hidden.
                            titleBackButton.removeCallbacks(hideProgressTask);
                            titleBackButton.removeCallbacks(reloadTask);
                            titleBackButton.setVisibility(View.GONE);
                        }
                    } else if (json.contains("CP_HOME_ACTION_CAMERA")) {
                        // enlarge the container for the screenshot, then restore it
                        ConstraintLayout.LayoutParams lpContainer = (ConstraintLayout.LayoutParams) webContainer.getLayoutParams();
                        int oldContainerHeight = lpContainer.height;
                        // Height is the smaller of window height and twice window width; for a
                        // 1080 x 2400 window that is min(2400, 2160) = 2160 px.
                        lpContainer.height = Math.min(ScreenUtils.getWindowHeight(), ScreenUtils.getWindowWidth() * 2);
                        webContainer.setLayoutParams(lpContainer);

                        ConstraintLayout.LayoutParams lpWebView = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
                        // 15 dp margins on three sides and 100 dp at the bottom leave room around
                        // the page for the share header and footer images made visible next.
                        lpWebView.setMargins(ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(15.0F), ScreenUtils.dp2px(100.0F));
                        webView.setLayoutParams(lpWebView);

                        shareTopView.setVisibility(View.VISIBLE);
                        shareBottomView.setVisibility(View.VISIBLE);

                        // The 100 ms delay lets layout pass once with the new sizes before
                        // ShareViewShotActivity reads the container. The same LayoutParams objects
                        // are then put back to the saved height and zero margins, and the share
                        // images are hidden again.
                        webView.postDelayed(() -> {
                            ShareViewShotActivity.launchWithViewAndType(webContainer.getContext(), webContainer, false, "from_cp_lodge");
                            lpContainer.height = oldContainerHeight;
                            webContainer.setLayoutParams(lpContainer);

                            lpWebView.setMargins(0, 0, 0, 0);
                            webView.setLayoutParams(lpWebView);

                            shareTopView.setVisibility(View.GONE);
                            shareBottomView.setVisibility(View.GONE);
                        }, 100);
                    } else if (json.contains("GET_AVATAR_BOX_MODIFIED")) {
                        JsCommendAvatar commendAvatar = GsonUtils.getGson().fromJson(json, JsCommendAvatar.class);
                        if (commendAvatar != null && commendAvatar.params != null && commendAvatar.params.options != null) {
                            // childType is forced to 0 on every request before it is processed or
                            // queued.
                            commendAvatar.params.childType = 0;
                            Logger.debug(LOG_TAG, "GET_AVATAR_BOX_MODIFIED:" + commendAvatar.params.queryID);
                            // Only one avatar is recoloured at a time; while one is in flight, new
                            // params wait in pendingAvatarParams in arrival order.
                            if (avatarProcessing) {
                                pendingAvatarParams.add(commendAvatar.params);
                            } else {
                                enqueueAvatarParam(commendAvatar.params);
                            }
                        }
                        consumed = true;
                    } else if (json.contains("ACTION_OPEN_SYSTEM_WEB")) {
                        // Opens params.url in another app through ACTION_VIEW. consumed is set
                        // even when the url is empty, so such a command is never emitted.
                        JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(json, JsCommendAppGoTo.class);
                        if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(jsCommendAppGoTo.params.url));
                            startActivity(intent);
                        }
                        consumed = true;
                    }
                    if (!consumed) {
                        UnifiedBridge.EmitReceive(json);
                    }
                }

                // Reads SkuDetails cached by an earlier getPros answer; if the page buys before
                // asking for prices, the three detail arguments are empty strings.
                private void buyProduct(String productId) {
                    Logger.info(LOG_TAG, "buy: " + productId);
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.startInAppPay(FullWebViewActivity.this, productId, skuDetails == null ? "" : skuDetails.m(), skuDetails == null ? "" : skuDetails.k(), skuDetails == null ? "" : skuDetails.a());
                }

                // Only sets the flag; the next back press or transparent back tap then closes the
                // screen through goBack.
                private void finishWhenGoBackInternal() {
                    Logger.info(LOG_TAG, "finishWhenGoBack: ");
                    FullWebViewActivity.this.forceBack = true;
                }

                // Like buyProduct but passes the page's purchase type, with the same empty-string
                // fallback when no details are cached.
                private void purchaseInternal(String productId, String type) {
                    Logger.info(LOG_TAG, "purchase productId=" + productId + " type= " + type);
                    SkuDetails skuDetails = KtUtils.INSTANCE.findSkuDetails(productId);
                    PayActivity.startPay(FullWebViewActivity.this, productId, type, skuDetails == null ? "" : skuDetails.m(), skuDetails == null ? "" : skuDetails.k(), skuDetails == null ? "" : skuDetails.a());
                }

                // Builds the room entry payload from the page's room fields plus the global user
                // state, with from fixed to export, and launches the room screen.
                private void enterRoomInternal(String roomId, String roomType, String roomPassword) {
                    Logger.info(LOG_TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + roomPassword);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    payload.from = "export";
                    payload.password = roomPassword;
                    payload.gameType = roomType;
                    payload.roomId = roomId;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launchWithPayload(FullWebViewActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
                }

                // Same as enterRoomInternal except from: a null or empty value becomes an empty
                // string.
                private void enterRoomWithFromInternal(String roomId, String roomType, String roomPassword,String from) {
                    Logger.info(LOG_TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + roomPassword+",from="+from);
                    EnterRoomPayload payload = new EnterRoomPayload();
                    payload.from = TextUtils.isEmpty(from) ? "" : from;
                    payload.password = roomPassword;
                    payload.gameType = roomType;
                    payload.roomId = roomId;
                    payload.userName = GlobalUserState.getGlobalState().getUserName();
                    payload.userId = GlobalUserState.getGlobalState().getUserId();
                    payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    payload.exp = GlobalUserState.getGlobalState().getUserExp();
                    payload.token = GlobalUserState.getGlobalState().getToken();
                    RoomLaunchActivity.launchWithPayload(FullWebViewActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
                }

            }, "WereWolf");
            Map<String, String> additionalHttpHeaders = new HashMap<>();
            // A missing extra counts as true, so only launchers that pass false load without token
            // headers.
            boolean loadWithToken = getIntent().getBooleanExtra(EXTRA_LOAD_WITH_TOKEN, true);
            // Without a header decorator, no extra headers are added and the raw URL is loaded.
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                if (loadWithToken) {
                    GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(additionalHttpHeaders);
                } else {
                    GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeaderWithOutToken(additionalHttpHeaders);
                }
            }
            // headers and query may carry the access token, so only the path is logged
            Logger.info(LOG_TAG, "loadUrl = " + Uri.parse(loadUrl).getPath());
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(loadUrl), additionalHttpHeaders);
            } else {
                webView.loadUrl(loadUrl, additionalHttpHeaders);
            }

            // The filter is only built if still null; releaseWebView unregisters this same
            // instance.
            if (bridgeFilter == null) {
                bridgeFilter = new UnifiedBridgeFilterImpl(this);
            }
            UnifiedBridge.RegisterFilter(bridgeFilter);

            initListener();
            registerBridgeHandlers();

            initMainContainer();
            initShareViews();
            initCpAnimation();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * forceBack starts false whatever the URL is; only finishWhenGoBack from the page turns it on.
     */
    private void judgeShouldForceBack(String loadUrl) {
        if (!TextUtils.isEmpty(loadUrl) && loadUrl.contains("change_face")) {
            forceBack = false;
        } else {
            forceBack = false;
        }
    }

    /**
     * Expects JSON with a color field, such as {"color":"#FFFFFF"}; a parse or colour error is
     * swallowed and the back text keeps its colour.
     */
    private void updateBackTextColor(String titleColor) {
        try {
            JSActionBackColor actionBackColor = JsonUtils.parse(titleColor, JSActionBackColor.class);
            transparentBackText.setTextColor(Color.parseColor(actionBackColor.color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the loading overlay at screen size. The frame animation only starts if the layout's
     * drawable is an AnimationDrawable; otherwise cpAnimDrawable stays null and
     * CP_HOME_LOADING_END skips stopping it.
     */
    private void initCpAnimation() {
        cpBackground = findViewById(R.id.cp_bg);
        cpAnim = findViewById(R.id.cp_anim);
        cpText = findViewById(R.id.cp_text);
        cpTextAnim = findViewById(R.id.cp_text_anim);
        cpAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_cp_house);

        ImageLoader.loadResource(48, R.drawable.loading_bj, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), cpBackground);
        if (cpAnim.getDrawable() instanceof AnimationDrawable) {
            cpAnimDrawable = (AnimationDrawable) cpAnim.getDrawable();
            cpAnim.setImageDrawable(cpAnimDrawable);
            cpAnimDrawable.start();
        }
    }

    /**
     * Tapping the overlay container reaches onClick and closes the share panel through
     * hideSelfShow.
     */
    private void initMainContainer() {
        mainContainer = findViewById(R.id.main_container);
        mainContainer.setOnClickListener(this);
    }

    /**
     * Every share button routes through this activity's onClick, which picks the platform by view
     * id.
     */
    private void initShareViews() {
        bottomContainer = findViewById(R.id.bottom_container);
        wechatView = findViewById(R.id.id_wechat);
        wechatView.setOnClickListener(this);
        wechatGroupView = findViewById(R.id.id_wechat_group);
        wechatGroupView.setOnClickListener(this);
        qqView = findViewById(R.id.id_qq);
        qqView.setOnClickListener(this);
        lineView = findViewById(R.id.id_line);
        lineView.setOnClickListener(this);
        facebookView = findViewById(R.id.id_facebook);
        facebookView.setOnClickListener(this);
    }

    private void showBottomContainer() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    private void showBackButton() {
        titleBackButton.setVisibility(View.VISIBLE);
    }

    /**
     * Posted from onCreate on titleBackButton and removed by CP_HOME_LOADING_END and
     * releaseWebView.
     */
    public Runnable hideProgressTask = () -> showBackButton();

    /**
     * Posted only for couple pages; reload clears the error state before reloading.
     */
    public Runnable reloadTask = () -> {
        reload();
    };

    /**
     * Each event type is re-posted to the UI thread before it touches the WebView;
     * RxToolKit.release(this) in releaseWebView drops all four subscriptions.
     */
    private void initListener() {
        RxToolKit.build(this, WebViewEvent.WebViewPayResultEvent.class)
                .action(event -> onPayResultEvent(event))
                .register();

        RxToolKit.build(this, UnifiedBridgeJSEvent.class)
                .action(event -> onJsEventMain(event))
                .register();

        RxToolKit.build(this, RefreshCpInfo.class)
                .action(refreshCpInfo -> onRefreshCpInfo(refreshCpInfo))
                .register();

        RxToolKit.build(this, UnifiedBridgeJSEvent.SendJsCommend.class)
                .action((sendJsCommend) -> onSendJsCommendMain((sendJsCommend)))
                .register();
    }

    /**
     * Commands that other parts of the app address to the page arrive here and reach the page
     * function sendJSCommend.
     */
    private void onSendJsCommendMain(UnifiedBridgeJSEvent.SendJsCommend sendJsCommend) {
        runOnUiThreadSafely(() -> onSendJsCommend(sendJsCommend));
    }

    private void onSendJsCommend(UnifiedBridgeJSEvent.SendJsCommend sendJsCommend) {
        sendJsCommend(sendJsCommend.getJson());
    }

    private void onRefreshCpInfo(RefreshCpInfo refreshCpInfo) {
        runOnUiThreadSafely(this::refreshCpInfoOnUi);
    }

    /**
     * Skips the page refresh when the WebView was never set.
     */
    private void refreshCpInfoOnUi() {
        if (webView != null) {
            refreshCpInfo();
        }
    }

    private void onPayResultEvent(WebViewEvent.WebViewPayResultEvent event) {
        runOnUiThreadSafely(() -> handlePayResult(event));
    }

    private void onJsEventMain(UnifiedBridgeJSEvent jsEvent) {
        runOnUiThreadSafely(() -> onJsEvent(jsEvent));
    }

    private void onJsEvent(UnifiedBridgeJSEvent jsEvent) {
        sendJsCommend(jsEvent.getCommend());
    }

    /**
     * Passes the payment result code and message to the page's payCallBack.
     */
    private void handlePayResult(WebViewEvent.WebViewPayResultEvent event) {
        callPayCallback(event.getCode(), event.getMessage());
    }

    /**
     * All three handlers are keyed by this activity, so a single UnRegisterHandler(this) removes
     * them together.
     */
    private void registerBridgeHandlers() {
        UnifiedBridge.RegisterHandler(this, "game_record_user_info", (event) -> onUserInfoEvent(event), false);
        UnifiedBridge.RegisterHandler(this, "reportAdjuestEvent", (event) -> onAdjustEvent(event), false);
        UnifiedBridge.RegisterHandler(this, "ACTION_QUERY_FRIENDS_IN_TIME", (event) -> onQueryFriendsEvent(event), false);
    }

    /**
     * Sends the event model's JSON back to the page unchanged through sendNativeCommend.
     */
    private void onQueryFriendsEvent(UnifiedBridgeEvent event) {
        Logger.info(LOG_TAG, "initHandler: " + event);
        sendNativeCommend3(event.getModel().toJson());
    }

    private void onUserInfoEvent(UnifiedBridgeEvent event) {
        Logger.info(LOG_TAG, "initHandler: " + event);
        // optString returns an empty string when user_id is missing, so the dialog still opens,
        // with an empty id.
        UserDetailDialog detailDialog = new UserDetailDialog(FullWebViewActivity.this, false, event.getModel().params.optString("user_id"), -1, false);
        detailDialog.show();
    }

    private static void onAdjustEvent(UnifiedBridgeEvent event) {
        Logger.info(LOG_TAG, "initHandler: " + event);
        // params must parse into ApplicationReporterResult; its adjustCode goes to AdjustTracker
        // as it stands.
        ApplicationReporterResult applicationReporterResult = GsonUtils.getGson().fromJson(event.getModel().params.toString(), ApplicationReporterResult.class);
        AdjustTracker.trackEvent(applicationReporterResult.adjustCode);
    }

    /**
     * Each of these calls one global function on the page and does nothing once webView is null.
     */
    private void onRewardedVideoServerRewardFail() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidFail()");
        }
    }

    private void onRewardedVideoServerRewardSucceed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidSucceed()");
        }
    }

    private void onRewardedVideoClosed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoDidClose()");
        }
    }

    private void onRewardedVideoStateChanged(String data) {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoStateChanged('" + data + "')");
        }
    }

    private void onRewardedVideoUserClicked() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoUserClicked()");
        }
    }

    private void onRewardedVideoWatchFinished() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWatchFinished()");
        }
    }

    private void onRewardedVideoWillClose() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWillClose()");
        }
    }

    /**
     * JS alert, confirm and prompt are logged and then left to the default implementation.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.error(LOG_TAG, "onJsAlert: url = " + url + ", message = " + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Logger.error(LOG_TAG, "onJsConfirm: url = " + url + ", message = " + message);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger.error(LOG_TAG, "onJsPrompt: url = " + url + ", message = " + message + ", defaultValue = " + defaultValue);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        public void onOpenFileUploadMsg(ValueCallback<Uri> FileUploadCallMsg)
        {
            uploadMessage = FileUploadCallMsg;
            launchFileChooser(REQUEST_CODE_PICK_IMAGE);
        }

        public void onOpenFileUploadAccept(ValueCallback<Uri> FileUploadCallMsg, String acceptType) {
            uploadMessage = FileUploadCallMsg;
            launchFileChooser(REQUEST_CODE_PICK_IMAGE);
        }

        public void onOpenFileUploadCapture(ValueCallback<Uri> FileUploadCallMsg, String acceptType, String capture) {
            uploadMessage = FileUploadCallMsg;
            launchFileChooser(REQUEST_CODE_PICK_IMAGE);
        }

        public void onShowFileChooserLegacy(ValueCallback<String[]> chooserCallMsg, FileChooserParams fileChooserParams) {
            Logger.error(LOG_TAG, "showFileChooser + [ showFileChooser = " + chooserCallMsg + "]");
        }

        public void onShowFileChooserWithType(ValueCallback<String[]> filePathCallback, String acceptType, boolean paramBoolean) {
            Logger.error(LOG_TAG, "showFileChooser + [ filePathCallback = " + filePathCallback + "]");
            filePathCallbackLegacy = filePathCallback;
            launchFileChooser(REQUEST_CODE_FILE_CHOOSER);
        }

        // Returning true tells WebView that filePathCallback will be answered later. Every path
        // below has to call onReceiveValue, with null on denial, or WebView will not offer the
        // chooser again.
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]>
                filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            ChatShareUtils.requestStoragePermission(FullWebViewActivity.this, (callback) -> requestStoragePermission(filePathCallback, callback));
            return true;
        }

        // Storage permission is asked first and camera second; denial of either answers null and
        // shows a toast.
        private void requestStoragePermission(ValueCallback<Uri[]> filePathCallback, Boolean allow) {
            if (allow) {
                ChatShareUtils.requestCameraPermission(FullWebViewActivity.this, (callback) -> handleChooserPermission(filePathCallback, callback));
            } else {
                filePathCallback.onReceiveValue(null);
                ToastUtils.showTextRes(R.string.permission_read_store_error);
            }
        }

        private void handleChooserPermission(ValueCallback<Uri[]> filePathCallback, Boolean allowChooser) {
            if (allowChooser) {
                try {
                    // A callback still pending from an earlier chooser is answered with null
                    // before it is replaced, because WebView waits for it.
                    if (FullWebViewActivity.this.filePathCallback != null) {
                        FullWebViewActivity.this.filePathCallback.onReceiveValue(null);
                    }
                    FullWebViewActivity.this.filePathCallback = filePathCallback;
                    launchFileChooser(REQUEST_CODE_SHOW_FILE_CHOOSER);
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "onShowFileChooser error: " + e.getMessage());
                }
            } else {
                filePathCallback.onReceiveValue(null);
                ToastUtils.showText(MessageUtils.getString(R.string.string_permission_camera_error));
            }
        }

        private void launchFileChooser(int requestId) {
            File photoFile = null;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // createImageFile also sets cameraPhotoPath, so the PhotoPath extra carries
                    // the new file's path.
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", cameraPhotoPath);
                } catch (Exception ex) {
                    Logger.errorWithThrowable("WebViewSetting", "Unable to create Image File", ex);
                }
                // If the temp file could not be created, the camera entry is dropped and only the
                // gallery intent remains.
                if (photoFile != null) {
                    cameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    // The camera app writes to a content URI from FileProvider; the authority,
                    // package name plus .provider, must match a provider declared in the manifest.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(FullWebViewActivity.this, getApplicationContext().getPackageName() + ".provider", photoFile));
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

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            startActivityForResult(chooserIntent, requestId);
        }

        // Shows the WereWolfWebView progress bar while loading and hides it at 100; if the bar is
        // null, nothing changes.
        @Override
        public void onProgressChanged(final WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            if (FullWebViewActivity.this.webView == null) {
                return;
            }
            if (FullWebViewActivity.this.webView.progressbar == null) {
                return;
            }

            if (newProgress >= 100) {
                FullWebViewActivity.this.webView.progressbar.setVisibility(View.GONE);
            } else {
                if (FullWebViewActivity.this.webView.progressbar.getVisibility() == View.GONE) {
                    FullWebViewActivity.this.webView.progressbar.setVisibility(View.VISIBLE);
                }
                FullWebViewActivity.this.webView.progressbar.setProgress(newProgress);
            }
        }

        // Sets the activity title from the WebView's current title rather than from the title
        // argument.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (FullWebViewActivity.this.webView == null) {
                return;
            }
            FullWebViewActivity.this.setTitle(FullWebViewActivity.this.webView.getTitle());
        }

    };

    /**
     * Serves cached resources and keeps every navigation inside this WebView. It also tracks the
     * loading and error flags that the reload buttons and the error page depend on.
     */
    private class FullWebViewClient extends WebViewClient {

        /**
         * Both intercept overloads ask WebViewCacheInterceptorInst for a cached response.
         * Returning null lets WebView fetch normally, which is also the result of an empty URL or
         * any exception.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.debug(LOG_TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]" + url);
            try {
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.debug(LOG_TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
            try {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Always returns true, so WebView never navigates on its own. Null, schemeless and
         * jsbridge URIs are dropped, and every other URL is loaded again through loadRedirectUrl
         * on the UI thread.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(LOG_TAG, "shouldOverrideUrlLoading: ");
            Uri uri = Uri.parse(url);
            if (needInterceptUrl(uri)) {
                return true;
            }
            runOnUiThreadSafely(() -> loadRedirectUrl(url));
            return true;
        }

        private void loadRedirectUrl(String url) {
            Logger.debug(LOG_TAG, "shouldOverrideUrlLoading: " + url);
            if (webView != null) {
                webView.loadUrl(url);
            }
        }

        /**
         * Sets loading so that the reload buttons ignore taps until onPageFinished clears it.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.debug(LOG_TAG, "onPageStarted: ");
            loading = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debug(LOG_TAG, "onPageFinished: ");
            runOnUiThreadSafely(() -> onPageFinishedUi(view));
        }

        /**
         * onPageFinished also fires after a failed load, so errorShown decides whether the error
         * title stays or the error page is hidden.
         */
        private void onPageFinishedUi(WebView view) {
            loading = false;
            if (errorShown) {
                setTitle(MessageUtils.getString(R.string.webview_error_title));
            } else {
                setTitle(view.getTitle());
                hideErrorPage();
            }
        }

        /**
         * The four-argument error callback: it marks errorShown and shows the error page together
         * with the transparent title bar.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.error(LOG_TAG, "onReceivedError: " + errorCode);
            runOnUiThreadSafely(() -> showErrorUi());
        }

        private void showErrorUi() {
            errorShown = true;
            showErrorPage();
        }
    }

    private boolean needInterceptUrl(Uri uri) {
        if (uri == null) {
            return true;
        }

        if (uri.getScheme() == null) {
            return true;
        }

        if (uri.getScheme().equals("jsbridge")) {
            return true;
        }

        return false;
    }

    /**
     * Routes the system back key through goBack, so forceBack and WebView history apply.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Creates a uniquely named JPEG, image-<uuid> plus the digits createTempFile adds, in the
     * app's external Pictures folder, making the folder first if needed. The thrown exception is
     * caught in launchFileChooser.
     */
    @SuppressLint("SdCardPath")
    private File createImageFile() throws IOException {
        String imageFileName = "image-" + UUID.randomUUID().toString();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists() && !storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        cameraPhotoPath = "file:" + imageFile.getAbsolutePath();
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.verbose(LOG_TAG, "onActivityResult");
        try {
            // The share SDK sees every result first, whatever the request code.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
            // Prefers the returned URI mapped to a real file path; with RESULT_OK and no data it
            // takes the camera file instead. A cancel delivers null, which WebView treats as no
            // file chosen.
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (uploadMessage == null) {
                    return;
                }
                Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                if (result != null) {
                    String realPath = ImageFilePath.getPath(this, result);
                    if (!TextUtils.isEmpty(realPath)) {
                        result = Uri.parse("file:///" + realPath);
                        Logger.error("image_photo_path", result.getPath());
                    }
                } else {
                    if (resultCode == RESULT_OK && cameraPhotoPath != null) {
                        result = Uri.parse(cameraPhotoPath.replace("file:", "file:///"));
                        Logger.error("camera_photo_path", result.getPath());
                    }
                }
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else if (requestCode == REQUEST_CODE_SHOW_FILE_CHOOSER && filePathCallback != null) {
                Uri[] results = null;
                // Check that the response is a good one
                if (resultCode == RESULT_OK) {
                    if (intent == null) {
                        // If there is not data, then we may have taken a photo
                        if (cameraPhotoPath != null) {
                            Logger.error("camera_photo_path", cameraPhotoPath);
                            results = new Uri[]{Uri.parse(cameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        Logger.error("camera_dataString", dataString);
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        } else if (cameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(cameraPhotoPath)};
                        }
                    }
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else {
                // Any other request code, or a legacy request without a pending callback, goes to
                // the superclass.
                if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallbackLegacy == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                if (result != null) {
                    String realPath = ImageFilePath.getPath(this, result);
                    if (!TextUtils.isEmpty(realPath)) {
                        result = Uri.parse("file:///" + realPath);
                        Logger.error("image_photo_path", result.getPath());
                    }
                } else {
                    if (resultCode == RESULT_OK && cameraPhotoPath != null) {
                        result = Uri.parse(cameraPhotoPath.replace("file:", "file:///"));
                        Logger.error("camera_photo_path", result.getPath());
                    }
                }

                // The legacy callback takes file paths, so the resolved URI is reduced to its
                // path; no URI or no path yields null.
                String[] results = null;
                if (result != null) {
                    String path = result.getPath();
                    if (path != null) {
                        results = new String[]{path};
                    }
                }
                filePathCallbackLegacy.onReceiveValue(results);
                filePathCallbackLegacy = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            }
        } catch (Throwable e) {
            Logger.error(LOG_TAG, "onActivityResult error: " + e.getMessage());
        }

    }

    /**
     * forceBack or a missing WebView closes at once; otherwise it goes back in page history, and
     * closes only when there is no history left.
     */
    private void goBack() {
        if (forceBack) {
            finish();
            return;
        }
        if (webView == null) {
            finish();
            return;
        }

        if (webView.canGoBack() == false) {
            finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * The plain close button always finishes and ignores page history.
     */
    private void onBackClick(View view) {
        finish();
    }

    private void onTransparentBackClick(View view) {
        goBack();
    }

    /**
     * Ignored while a load is running, so repeated taps do not restart it.
     */
    private void onTransparentRightClick(View view) {
        if (loading) {
            return;
        }
        reload();
    }

    private void onErrorRetryClick(View view) {
        if (loading) {
            return;
        }
        reload();
    }

    /**
     * True from onPageStarted or reload until onPageFinished; it gates both reload buttons.
     */
    private boolean loading = false;

    /**
     * reload page
     */
    public void reload() {
        // Clearing errorShown first lets the next onPageFinished hide the error page if the reload
        // succeeds.
        if (errorShown) {
            errorShown = false;
        }
        loading = true;
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * The error view is looked up on first use only, and tapping it retries through
     * onErrorRetryClick.
     */
    protected void initErrorPage() {
        if (errorPageView != null) return;
        errorPageView = findViewById(R.id.webview_error);
        errorPageView.setOnClickListener(this::onErrorRetryClick);
    }

    /**
     * Leaves the views alone until the error page has been created at least once.
     */
    protected void hideErrorPage() {
        errorShown = false;
        if (errorPageView != null) {
            transparentTitleView.setVisibility(View.GONE);
            errorPageView.setVisibility(View.GONE);
            return;
        }
    }

    protected void showErrorPage() {
        errorShown = true;
        initErrorPage();
        if (errorPageView != null) {
            errorPageView.setVisibility(View.VISIBLE);
            transparentTitleView.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Set when a load fails and cleared by reload or a successful finish; onPageFinishedUi reads
     * it to pick the title.
     */
    private boolean errorShown;

    /**
     * finish calls this and onDestroy calls it again; the destroyed flag turns the second call
     * into a no-op.
     */
    protected void releaseWebView() {
        if (destroyed) return;
        UnifiedBridge.UnRegisterHandler(this);
        UnifiedBridge.UnRegisterFilter(bridgeFilter);
        if (titleBackButton != null) {
            titleBackButton.removeCallbacks(hideProgressTask);
            titleBackButton.removeCallbacks(reloadTask);
        }
        releaseShareBitmap();
        releaseGpuFilters();
        try {
            // Container children are removed before the WebView is destroyed, so it is detached
            // first; exceptions in this block are only logged.
            webContainer.removeAllViews();
            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.onPause();
                webView.destroyDrawingCache();
                webView.destroy();
            }
            RxToolKit.release(this);
            UnifiedBridge.UnRegisterHandler(this);
            RoomSocketEngineHelper.userLeaveFromWeb();
            Logger.info(LOG_TAG, "onDestroy: GameHelper.userLeaveFromWeb();");
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyed = true;
    }

    /**
     * Synchronized with processAvatarParam, so filters are not destroyed while a recolour is in
     * progress; the GPUImage itself is kept and only loses its filter.
     */
    private synchronized void releaseGpuFilters() {
        if (gpuImage != null) {
            gpuImage.setFilter(null);
        }
        if (gpuHueFilter != null) {
            gpuHueFilter.destroy();
            gpuHueFilter = null;
        }
        if (gpuRgbFilter != null) {
            gpuRgbFilter.destroy();
            gpuRgbFilter = null;
        }
    }

    /**
     * Drops the share image reference and the WebView drawing cache; a cache error is only logged.
     */
    private void releaseShareBitmap() {
        if (shareBitmap != null) {
            shareBitmap = null;
            Logger.info(LOG_TAG, "releaseShareBitmap: ");
        }
        try {
            if (webView != null) {
                webView.destroyDrawingCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseWebView();
    }

    /**
     * Teardown starts as soon as finish is called, before the activity is destroyed.
     */
    @Override
    public void finish() {
        super.finish();
        releaseWebView();
    }

    /**
     * code is wrapped in single quotes and message is escaped by JSONObject.quote; code 0 with
     * message ok becomes javascript: payCallBack('0',"ok").
     */
    private void callPayCallback(int code, String message) {
        if (webView != null) {
            webView.loadUrl("javascript: payCallBack('" + code + "'," + JSONObject.quote(message) + ")");
        }
    }

    private boolean isBottomVisible() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Each share button first records the platform in ShareMedia, then checks availability under
     * its own key; QQ and LINE also need storage permission before shareToPlatform runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_wechat) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
            if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_weixin")) {
                shareToPlatform(SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_wechat_group) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
            if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_weixin")) {
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_qq) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
            if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_qq")) {
                ChatShareUtils.requestStoragePermission(this, (granted) -> onQqPermissionResult(granted));
            } else {
                ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_line) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
            if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_line")) {
                ChatShareUtils.requestStoragePermission(this, (granted) -> onLinePermissionResult(granted));
            } else {
                ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_facebook) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
            if (ShareAvailabilityChecker.isShareAvailable(this, "share_through_facebook")) {
                shareToPlatform(SHARE_MEDIA.FACEBOOK);
            } else {
                ToastUtils.showText(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.main_container) {
            hideSelfShow();
        }
    }

    private void onQqPermissionResult(Boolean granted) {
        if (granted) {
            shareToPlatform(SHARE_MEDIA.QQ);
        } else {
            ToastUtils.showText(MessageUtils.getString(R.string.permission_read_store_error));
        }
    }

    private void onLinePermissionResult(Boolean granted) {
        if (granted) {
            shareToPlatform(SHARE_MEDIA.LINE);
        } else {
            ToastUtils.showText(MessageUtils.getString(R.string.permission_read_store_error));
        }
    }

    /**
     * Reloads the same WebView with the new URL and headers; a missing URL or WebView closes the
     * screen. Title type, title colour and the couple reload timer are not reapplied.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(LOG_TAG, "onNewIntent");
        this.loadUrl = intent.getStringExtra(EXTRA_LOAD_URL);
        if (webView == null || TextUtils.isEmpty(loadUrl)) {
            finish();
            return;
        }
        coupleParam = intent.getStringExtra(EXTRA_LOAD_COUPLE);
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        boolean loadWithToken = intent.getBooleanExtra(EXTRA_LOAD_WITH_TOKEN, true);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            if (loadWithToken) {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(additionalHttpHeaders);
            } else {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeaderWithOutToken(additionalHttpHeaders);
            }
        }
        // headers and query may carry the access token, so only the path is logged
        Logger.info(LOG_TAG, "loadUrl = " + Uri.parse(loadUrl).getPath());
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(loadUrl), additionalHttpHeaders);
        } else {
            webView.loadUrl(loadUrl, additionalHttpHeaders);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * On every resume the page is asked to refresh through window.refreshCpInfo, and the couple
     * info is requested again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshCpInfo();
        loadCoupleInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isTouristDestroy(TouristDestroyEvent touristDestroyEvent) {
        finish();
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Sends {"action":"ACTION_SHARE_H5"} to the page through sendNativeCommend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareWeChatEvent shareWeChatEvent) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "ACTION_SHARE_H5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNativeCommend3(jsonObject.toString());
    }

    /**
     * Does nothing while shareBitmap is null; share results come back to this activity's
     * UMShareListener methods.
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        if (shareBitmap != null) {
            ShareMedia.getShareMedia().setType("share");
            UMImage image = new UMImage(this, shareBitmap);
            new ShareAction(this)
                    .setPlatform(shareMedia)
                    .withMedia(image)
                    .setCallback(this)
                    .share();
        }
    }

    /**
     * Unlike most page calls, this one has no null check on webView.
     */
    private void refreshCpInfo() {
        Logger.warn(LOG_TAG, "refreshCpInfo: ");
        webView.loadUrl("javascript:window.refreshCpInfo()");
    }


    /**
     * Parses a JSON array string such as ["gem_1","gem_2"] into a list of ids; a parse error is
     * logged, and the query still runs with whatever ids were collected, possibly none.
     */
    private void sendBill(String productIds) {
        List<String> list = new ArrayList<>();
        try {
            JsonElement element = new JsonParser().parse(productIds);
            JsonArray objects = element.getAsJsonArray();
            for (JsonElement item : objects) {
                list.add(item.getAsString());
                Logger.debug(LOG_TAG, "sendBill: " + item.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(LOG_TAG, "error when sendBill:" + e.getMessage());
        }
        purchaseHelper.querySkuDetails(
                "inapp",
                list,
                (billingResult, skuDetailsResponseListener) -> onProductDetailsMain(list, billingResult, skuDetailsResponseListener)
        );
    }

    /**
     * Billing callbacks may arrive off the UI thread, so the answer is re-posted before it touches
     * the WebView.
     */
    private void onProductDetailsMain(List<String> list, BillingResult billingResult, List<SkuDetails> skuDetailsResponseListener) {
        runOnUiThreadSafely(() -> onProductDetails(billingResult, skuDetailsResponseListener, list));
    }

    private void onProductDetails(BillingResult result, List<SkuDetails> skuDetailsResponseListener, List<String> list) {
        // Response code 0 is the billing library's OK. Any other code, or an empty details list,
        // returns without calling the page, so getProsCallBack is never invoked for that request.
        if (result.getResponseCode() == 0) {
            // Details are cached for later buy and purchase calls before anything is sent to the
            // page.
            KtUtils.INSTANCE.setSkuDetails(skuDetailsResponseListener);
            List<UnifiedBridgeModel.JSBillData> bills = new ArrayList<>();
            if (!skuDetailsResponseListener.isEmpty()) {
                for (SkuDetails details : skuDetailsResponseListener) {
                    Logger.debug(LOG_TAG, "onSkuDetailsResponse: " + details);
                    UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                    billData.id = details.getSku();
                    billData.price = details.k();
                    try {
                        // Commas are stripped from the price string, so 1,234.00 becomes 1234.00.
                        billData.price = billData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bills.add(billData);
                }
            } else {
                return;
            }
            // keep the order of the requested product ids
            List<UnifiedBridgeModel.JSBillData> billList = new ArrayList<>();
            for (String idItem : list) {
                for (UnifiedBridgeModel.JSBillData bill : bills) {
                    if (TextUtils.equals(idItem, bill.id)) {
                        billList.add(bill);
                        break;
                    }
                }
            }
            String callbackJson = GsonUtils.toJson(billList);
            Logger.debug(LOG_TAG, "getProsCallBack: " + callbackJson);
            /**
             * callback
             */
            if (webView != null) {
                webView.loadUrl("javascript:getProsCallBack('" + callbackJson + "','android')");
            }
        }
    }

    /**
     * Passes the raw id string to the channel helper and relays its JSON unchanged to
     * getProsCallBack.
     */
    private void requestHuaweiPrices(String productIds) {
        Utils.getHuaWeiCommodityPriceList(productIds, FullWebViewActivity.this, (json) -> {
            callProsCallback(json);
        });
    }

    private void callProsCallback(String json) {
        /**
         * callback
         */
        if (webView != null) {
            webView.loadUrl("javascript:getProsCallBack('" + json + "','android')");
        }
    }

    /**
     * JSONObject.quote turns the command into an escaped, double-quoted JS string literal, so the
     * page's sendNativeCommend receives one string argument, for example the text {"a":1}.
     */
    private void sendNativeCommend3(String jsCommend) {
        if (webView != null) {
            Logger.error(LOG_TAG, "sendNativeCommend: " + jsCommend);
            webView.loadUrl("javascript:sendNativeCommend(" + JSONObject.quote(jsCommend) + ")");
        }
    }

    /**
     * Same quoting as sendNativeCommend3, but it calls the page's sendJSCommend; bridge events and
     * SendJsCommend events arrive here.
     */
    private void sendJsCommend(String jsCommend) {
        if (webView != null) {
            Logger.error(LOG_TAG, "sendNativeCommend: " + jsCommend);
            webView.loadUrl("javascript:sendJSCommend(" + JSONObject.quote(jsCommend) + ")");
        }
    }

    /**
     * Same as sendBill but with product type subs; results go to the separate subscription cache
     * and to getSubsCallBack.
     */
    private void sendSubBill(String subs) {
        List<String> list = new ArrayList<>();
        try {
            JsonElement element = new JsonParser().parse(subs);
            JsonArray objects = element.getAsJsonArray();
            for (JsonElement item : objects) {
                list.add(item.getAsString());
                Logger.debug(LOG_TAG, "sendSubBill: " + item.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(LOG_TAG, "error when sendSubBill:" + e.getMessage());
        }
        purchaseHelper.querySkuDetails(
                "subs",
                list,
                (billingResult, skuDetailsResponseListener) -> onSubProductDetails(list, billingResult, skuDetailsResponseListener)
        );
    }

    /**
     * Mirrors onProductDetails: it needs code 0 and a non-empty list, and the output follows the
     * requested id order.
     */
    private void onSubProductDetails(List<String> list, BillingResult billingResult, List<SkuDetails> skuDetailsResponseListener) {
        if (billingResult.getResponseCode() == 0) {
            KtUtils.INSTANCE.setSubSkuDetails(skuDetailsResponseListener);
            List<UnifiedBridgeModel.JSBillData> bills = new ArrayList<>();
            if (!skuDetailsResponseListener.isEmpty()) {
                for (SkuDetails details : skuDetailsResponseListener) {
                    Logger.debug(LOG_TAG, "onSkuDetailsResponse: " + details);
                    UnifiedBridgeModel.JSBillData billData = new UnifiedBridgeModel.JSBillData();
                    billData.id = details.getSku();
                    billData.price = details.k();
                    try {
                        billData.price = billData.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bills.add(billData);
                }
            } else {
                return;
            }
            List<UnifiedBridgeModel.JSBillData> billList = new ArrayList<>();
            for (String idItem : list) {
                for (UnifiedBridgeModel.JSBillData bill : bills) {
                    if (TextUtils.equals(idItem, bill.id)) {
                        billList.add(bill);
                        break;
                    }
                }
            }
            String callbackJson = GsonUtils.toJson(billList);
            Logger.debug(LOG_TAG, "getSubsCallBack: " + callbackJson);
            /**
             * callback
             */
            if (webView != null) {
                webView.loadUrl("javascript:getSubsCallBack('" + callbackJson + "','android')");
            }
        }
    }

    /**
     * Closes the share panel, empties its container, tells the page SHOW_YOURSELF_DONE through
     * UnifiedBridge, and drops the share image.
     */
    private void hideSelfShow() {
        bottomContainer.setVisibility(View.GONE);
        mainContainer.removeAllViews();
        mainContainer.setVisibility(View.GONE);
        UnifiedBridge.Api().SendCommendIntoJS("SHOW_YOURSELF_DONE");
        releaseShareBitmap();
    }

    /**
     * The result, or a failure, reaches updateCoupleInfo on the UI thread; the exception itself is
     * ignored.
     */
    public void loadCoupleInfo() {
        ApiRequestManager.requestCoupleInfo(coupleParam, isNotVisitMode(), this::onCoupleInfoLoaded);
    }

    private void onCoupleInfoLoaded(CoupleInfoResult coupleInfo, Exception e) {
        runOnUiThreadSafely(() -> updateCoupleInfo(coupleInfo));
    }

    /**
     * A URL containing visit=1, such as ...?visit=1, counts as visit mode and makes this return
     * false.
     */
    private boolean isNotVisitMode() {
        return !loadUrl.contains("visit=1");
    }

    /**
     * A null result leaves the views as they were. user_info and target_info are read without null
     * checks; frames and the ring are filled only when the lookup finds an item with a non-empty
     * image.
     */
    private void updateCoupleInfo(CoupleInfoResult coupleInfo) {
        if (coupleInfo != null) {
            this.coupleInfo = coupleInfo;
            coupleDayText.setText(String.valueOf(coupleInfo.pass_days));
            ImageLoader.loadWithPlaceholder(headLeftAvatar.getContext(), this.coupleInfo.user_info.image, headLeftAvatar, R.drawable.default_head);
            ImageLoader.loadWithPlaceholder(headRightAvatar.getContext(), this.coupleInfo.target_info.image, headRightAvatar, R.drawable.default_head);
            if (this.coupleInfo.user_info.avatar_box != null) {
                HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(this.coupleInfo.user_info.avatar_box.avatar_box_type);
                if (item != null && !TextUtils.isEmpty(item.image)) {
                    ImageLoader.load(headLeftDecor.getContext(), item.image, headLeftDecor);
                }
            }
            if (this.coupleInfo.target_info.avatar_box != null) {
                HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(this.coupleInfo.target_info.avatar_box.avatar_box_type);
                if (item != null && !TextUtils.isEmpty(item.image)) {
                    ImageLoader.load(headRightDecor.getContext(), item.image, headRightDecor);
                }
            }
            if (!TextUtils.isEmpty(this.coupleInfo.getGiftType())) {
                GiftManifestItem acTiveGiftItem = EffectsManager.getGiftManifestItem(this.coupleInfo.getGiftType());
                if (acTiveGiftItem != null && !TextUtils.isEmpty(acTiveGiftItem.image)) {
                    EffectsManager.FillGiftImageView(acTiveGiftItem.gift_type, acTiveGiftItem.image, ringDecor);
                }
            }
        }
    }

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect; a colour
     * Color.parseColor rejects is logged and ignored.
     */
    private void updateStatusBarColor(String color) {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void parseTitleActions(String json) {
        try {
            JSActionTitleActions titleActions = JsonUtils.parse(json, JSActionTitleActions.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TRANSPARENT shows the transparent title bar; TRANSPARENT_WITHOUT_RIGHT also hides its reload
     * button.
     */
    private void applyTitleType() {
        try {
            String titleType = getIntent().getStringExtra(EXTRA_TITLE_TYPE);
            if (TextUtils.equals(titleType, TITLE_TYPE_TRANSPARENT_VALUE)) {
                transparentTitleView.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(titleType, TITLE_TYPE_TRANSPARENT_WITHOUT_RIGHT_VALUE)) {
                transparentTitleView.setVisibility(View.VISIBLE);
                transparentRightView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies EXTRA_TITLE_COLOR to the status bar when present, with the same flag and the same
     * error handling as updateStatusBarColor.
     */
    private void applyTitleColor() {
        String titleColor = getIntent().getStringExtra(EXTRA_TITLE_COLOR);
        try {
            if (!TextUtils.isEmpty(titleColor)) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(titleColor));
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * PNG is lossless, so the quality value 100 is ignored. Flag 0 is Base64.DEFAULT, which breaks
     * the output into lines; processAvatarParam removes those breaks after serialising.
     */
    public String bitmapToDataUri(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encodeToString = Base64.encodeToString(byteArray, 0);
        return "data:image/png;base64," + encodeToString;
    }

    /**
     * URL marker, as in ...?needDraw=true, that makes onCreate enable whole-document drawing
     * before the WebView exists.
     */
    public static final String NEED_DRAW_FLAG = "needDraw=true";

    // only one avatar request is processed at a time; the rest wait here
    private boolean avatarProcessing = false;

    /**
     * FIFO of avatar requests that arrive while one is being processed; handleJsCommend adds to it
     * and onAvatarProcessed takes from its head.
     */
    private final List<JsCommendAvatar.Param> pendingAvatarParams = new ArrayList<>();

    /**
     * Marks the processor busy before handing the work to a background thread, so a request
     * arriving in between is queued instead of started.
     */
    public void enqueueAvatarParam(JsCommendAvatar.Param param) {
        avatarProcessing = true;
        ThreadUtils.runInBackground(() -> processAvatarParam(param));
    }

    /**
     * Always answers the page, at least with queryID; an unknown type, or one without repeat
     * frames, gets no data list. A static frame yields one data URI and an animated one yields one
     * per frame. A frame whose stream is missing or fails to decode starts a download and is
     * skipped, so data can be shorter than the frame list.
     */
    private synchronized void processAvatarParam(JsCommendAvatar.Param param) {
        HeadDecorManiFest.HeadDecorManiFestItem headDecorManiFestItem = EffectsMainFestManager.FindHeadDecorManiFestItem(param.type);
        JsSendCommendAvatar jsSendCommendAvatar = new JsSendCommendAvatar();
        jsSendCommendAvatar.queryID = param.queryID;
        if (headDecorManiFestItem != null && headDecorManiFestItem.animate != null && !CollectionUtils.isEmpty(headDecorManiFestItem.animate.repeatFrames)) {
            jsSendCommendAvatar.repeatIFS = headDecorManiFestItem.animate.repeatIFS;
            List<String> data = new ArrayList<>();
            {
                // All three GPU objects are rebuilt together if any is missing, for example after
                // releaseGpuFilters has cleared them.
                if (gpuHueFilter == null || gpuImage == null || gpuRgbFilter == null) {
                    gpuImage = new GPUImage(FullWebViewActivity.this);
                    gpuHueFilter = new GPUImageHueFilter();
                    gpuRgbFilter = new GPUImageToneCurveFilter();
                }
                if (!param.options.isAnimate) {
                    if (!TextUtils.isEmpty(headDecorManiFestItem.image)) {
                        InputStream is = null;
                        try {
                            is = EffectsMainFestManager.GetHeadDecorImageInputStream(headDecorManiFestItem.image);
                            if (is != null) {
                                Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(is);
                                // Hue is applied first and the tone curve second, each producing a
                                // new bitmap from the previous one.
                                if (param.options.color.needHue()) {
                                    gpuHueFilter.setHue(param.options.color.hue);
                                    gpuImage.setFilter(gpuHueFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                if (param.options.color.needRgb()) {
                                    // Each channel gets a curve through (0,0), (0.5, value/100)
                                    // and (1,1): a value of 50 keeps it straight, while r = 80
                                    // maps mid red 0.5 to 0.8 and brightens it.
                                    gpuRgbFilter.setRedControlPoints(new PointF[]{
                                            new PointF(0.0f, 0.0f),
                                            new PointF(0.5f, param.options.color.r / 100f),
                                            new PointF(1f, 1f)
                                    });
                                    gpuRgbFilter.setBlueControlPoints(new PointF[]{
                                            new PointF(0.0f, 0.0f),
                                            new PointF(0.5f, param.options.color.b / 100f),
                                            new PointF(1f, 1f)
                                    });
                                    gpuRgbFilter.setGreenControlPoints(new PointF[]{
                                            new PointF(0.0f, 0.0f),
                                            new PointF(0.5f, param.options.color.g / 100f),
                                            new PointF(1f, 1f)
                                    });
                                    gpuImage.setFilter(gpuRgbFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                data.add(bitmapToDataUri(bitmap));
                            } else {
                                EffectsMainFestManager.aManager.mHeadDecorManifestHolder.download(headDecorManiFestItem.image, true);
                            }
                        } catch (Exception e) {
                            EffectsMainFestManager.aManager.mHeadDecorManifestHolder.download(headDecorManiFestItem.image, true);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Animated frames go through the same decode, hue and tone-curve steps one by
                    // one; a frame with an empty remote name is skipped without a download.
                    for (int i = 0; i < headDecorManiFestItem.animate.repeatFrames.size(); i++) {
                        InputStream is = null;
                        if (!TextUtils.isEmpty(headDecorManiFestItem.animate.repeatFrames.get(i).remote)) {
                            try {
                                is = EffectsMainFestManager.GetHeadDecorImageInputStream(headDecorManiFestItem.animate.repeatFrames.get(i).remote);
                                if (is != null) {
                                    Bitmap bitmap = null;
                                    bitmap = BitmapDecodeUtils.decodeBitmap(is);
                                    if (param.options.color.needHue()) {
                                        gpuHueFilter.setHue(param.options.color.hue);
                                        gpuImage.setFilter(gpuHueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (param.options.color.needRgb()) {
                                        gpuRgbFilter.setRedControlPoints(new PointF[]{
                                                new PointF(0.0f, 0.0f),
                                                new PointF(0.5f, param.options.color.r / 100f),
                                                new PointF(1f, 1f)
                                        });
                                        gpuRgbFilter.setBlueControlPoints(new PointF[]{
                                                new PointF(0.0f, 0.0f),
                                                new PointF(0.5f, param.options.color.b / 100f),
                                                new PointF(1f, 1f)
                                        });
                                        gpuRgbFilter.setGreenControlPoints(new PointF[]{
                                                new PointF(0.0f, 0.0f),
                                                new PointF(0.5f, param.options.color.g / 100f),
                                                new PointF(1f, 1f)
                                        });
                                        gpuImage.setFilter(gpuRgbFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    data.add(bitmapToDataUri(bitmap));
                                } else {
                                    EffectsMainFestManager.aManager.mHeadDecorManifestHolder.download(headDecorManiFestItem.animate.repeatFrames.get(i).remote, true);
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mHeadDecorManifestHolder.download(headDecorManiFestItem.animate.repeatFrames.get(i).remote, true);
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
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
        }
        // Gson writes the Base64 line breaks as the two characters backslash and n; removing them
        // keeps each data URI unbroken inside the single-quoted JS argument.
        String json = GsonUtils.toJson(jsSendCommendAvatar).replace("\\n", "");
        runOnUiThreadSafely(() -> onAvatarProcessed(json, jsSendCommendAvatar));
    }

    /**
     * Delivers the result to receive_modified_header, clears the busy flag and starts the next
     * queued request, so queued requests finish in arrival order.
     */
    private void onAvatarProcessed(String json, JsSendCommendAvatar jsSendCommendAvatar) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:receive_modified_header('" + json + "')", null);
            Logger.info(LOG_TAG, "receive_modified_header:" + jsSendCommendAvatar.queryID);
        }
        avatarProcessing = false;
        if (!pendingAvatarParams.isEmpty()) {
            enqueueAvatarParam(pendingAvatarParams.remove(0));
        }
    }

}
