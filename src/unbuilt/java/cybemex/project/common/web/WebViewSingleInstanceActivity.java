/*
 * A full-screen WebView host that shows in-app web pages and carries two-way calls between the
 * page script and native features: payments, rewarded video ads, sharing, room entry, decoration
 * previews and image uploads. The static start methods pack the URL, title style, title colour and
 * token flag into an Intent, and onCreate reads them back. It then sets up the title bar and
 * WebView, adds the "WereWolf" JavaScript interface, registers the bridge filter and handlers, and
 * loads the URL with headers from GlobalDecorateManager. Page calls arrive in MyJavaScriptClass;
 * replies go back by loading "javascript:" calls to global page functions such as payCallBack,
 * getProsCallBack and sendNativeCommend. Upload callbacks wait in fields until onActivityResult
 * completes them, and decoration recolouring runs on a worker thread one request at a time.
 * releaseResources runs from both finish and onDestroy, but the destroyed flag lets its teardown
 * happen once.
 */
package cybemex.project.common.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.garteria.Logger;
import app.toolkit.RxToolKit;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.garteria.transport.TransportHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nornedex.GlobalUserState;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;

import kotlin.Unit;

import tracking.AdjustTracker;

import cybemex.project.ChannelConfig;
import cybemex.project.WindowUtils;
import cybemex.project.chat.utils.ChatShareUtils;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.activity.ShareViewShotActivity;
import cybemex.project.common.dialog.AdmissionEffectsDialog;
import com.cybemex.lib_common.old.common.dialog.BoxAwardDialog;
import cybemex.project.common.dialog.PersonalInfoDialog;
import cybemex.project.common.dialog.UserDetailDialog;
import cybemex.project.common.dialog.UserProfileShowDialog;
import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.headdecor.HeadDecorManiFest;
import com.cybemex.lib_common.old.effect.micdecor.MicDecorManifest;
import com.cybemex.lib_common.old.effect.roomheaddecor.RoomHeadDecorManiFest;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.FBRewardEvent;
import cybemex.project.common.event.ShareWeChatEvent;
import cybemex.project.common.event.WebToNativeHideEvent;
import cybemex.project.common.event.WebViewEvent;
import com.cybemex.lib_common.old.model.AwardInfo;
import cybemex.project.common.model.DecorPreview;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.model.FortuneResult;
import cybemex.project.common.model.JSActionBackColor;
import cybemex.project.common.model.JSActionRank;
import com.cybemex.lib_common.old.model.JSActionTitleActions;
import cybemex.project.common.model.firefox.FireFoxEvent;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import cybemex.project.common.pay.google.v2.BillingManager;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.union.RNNativeEvent;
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
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.TitleView;
import com.cybemex.lib_common.old.web.WereWolfWebView;
import cybemex.project.common.web.model.JsCommendAppGoTo;
import cybemex.project.common.web.model.JsCommendAvatar;
import cybemex.project.common.web.model.JsSendCommendAvatar;
import cybemex.project.view.SoloSingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import appgoto.AppGotoEvent;
import tourist.TouristDestroyEvent;
import cn.sytarex.support.ShareAvailabilityChecker;

/**
 * Refresh listener for the pull-to-refresh layout, click listener for the share buttons and the
 * main container, and share listener whose four callbacks are left empty.
 */
public class WebViewSingleInstanceActivity extends SafeActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, UMShareListener {

    public static final String TAG = "WebViewSingleInstanceActivity";

    /**
     * Read in onCreate as the page to load; if it is missing, the call to url.contains throws, the
     * catch in onCreate calls finish, and the activity closes at once.
     */
    public static final String EXTRA_LOAD_URL = "LOAD_URL";

    public static final String EXTRA_LOAD_PAGE_TYPE = "LOAD_PAGE_TYPE";

    /**
     * onCreate reads this with a default of true, so launchers that leave it out still get token
     * headers; false switches to decorateWebViewHeaderWithOutToken.
     */
    public static final String EXTRA_LOAD_WITH_TOKEN = "LOAD_WITH_TOKEN";

    /**
     * H5 传递过来的title显示类型
     */
    public static final String EXTRA_TITLE_TYPE = "TITLE_TYPE";

    /**
     * The three title-type values chosen in updateTitleBarVisibility: transparent shows the
     * overlay title instead of the normal bar; NO_TITLE_BAR also draws the page under the status
     * bar and hides the retry button; any other value, or none, keeps the normal TitleView.
     */
    public static final String TITLE_TYPE_TRANSPARENT_VALUE = "TITLE_TYPE_TRANSPARENT";

    public static final String TITLE_TYPE_NORMAL_VALUE = "TITLE_TYPE_NORMAL";

    public static final String NO_TITLE_BAR_VALUE = "NO_TITLE_BAR";

    /**
     * A colour string for Color.parseColor, such as "#3366FF"; applyTitleColor paints both the
     * title container and the status bar with it, and an unparsable value leaves both unchanged.
     */
    public static final String EXTRA_TITLE_COLOR = "TITLE_COLOR";

    /**
     * The three request codes match the three upload callback fields; onActivityResult picks the
     * branch and the callback from the request code.
     */
    private static final int REQUEST_CODE_URI_FILE = 0x0002;

    public static final int REQUEST_CODE_ARRAY_FILES = 0x0001;

    private static final int REQUEST_CODE_STRING_FILES = 0x0003;

    /**
     * Set by createImageFile each time the chooser is built, in the form "file:" plus the absolute
     * path of the new temp file. onActivityResult falls back to it when the returned Intent
     * carries no picked data, which is how a camera capture is told apart from a gallery pick.
     */
    String cameraImagePath;

    /**
     * Pending upload callbacks, one per chooser style. Each is stored just before the chooser
     * opens and set back to null once a value, or null for cancel, is delivered, so a later
     * chooser never gets an earlier result.
     */
    ValueCallback<Uri> uploadUriCallback;

    ValueCallback<Uri[]> uploadUriArrayCallback;

    ValueCallback<String[]> uploadStringArrayCallback;

    /**
     * Assigned in onCreate and destroyed in releaseResources; every JS-calling helper checks it
     * for null because events can still arrive after teardown.
     */
    WereWolfWebView webView;

    private TitleView titleView;

    /**
     * True while the error page is up; onPageFinished reads it to show the error title instead of
     * the page title, and reload clears it.
     */
    private boolean errorShown;

    private View errorPageView;

    private BoxAwardDialog boxAwardDialog;

    private SwipeRefreshLayout refreshLayout;

    /**
     * Set true by onPageStarted and reload and false by onPageFinished; the retry and right-button
     * handlers reload only while it is false, so repeated taps during a load are ignored.
     */
    private boolean pageLoading = false;

    /**
     * Mirrors the last value passed to setRefreshState.
     */
    private boolean refreshing = false;

    /**
     * Guards releaseResources so the WebView is destroyed and the bridge is unregistered once,
     * even though both finish and onDestroy call it.
     */
    private boolean destroyed = false;

    /**
     * Set by the page through finishWhenGoBack; when true, back closes the activity instead of
     * walking the WebView history.
     */
    private boolean finishOnBack = false;

    private View bottomContainer;

    private ViewGroup mainContainer;

    /**
     * The current rewarded video ad; a new load destroys the old one, and onDestroy destroys the
     * last.
     */
    private RewardedVideoAd rewardedVideoAd;

    /**
     * Created once in onCreate and registered with UnifiedBridge; releaseResources unregisters
     * this same instance.
     */
    private UnifiedBridgeFilter bridgeFilter;

    /**
     * Created in onCreate; sendBill and sendSubBill use it to query product details for the page.
     */
    private BillingManager billingManager;

    /**
     * True while one decoration render is on the worker thread. Both it and pendingAvatars are
     * touched only on the UI thread, so no lock is needed: requests that arrive while busy are
     * queued, and each done handler clears the flag and starts the next.
     */
    private boolean avatarBusy = false;

    /**
     * FIFO queue of decoration requests waiting for the current render; entries are taken from
     * index 0, so they run in the order the page sent them.
     */
    private final List<JsCommendAvatar.Param> pendingAvatars = new ArrayList<>();

    /**
     * Chrome client that routes every file-chooser entry point from the page to the same
     * camera-or-gallery chooser, storing the callback that matches the signature.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        // The openFileChooser overloads carry no @Override because they are not on the public
        // WebChromeClient API; they handle single-Uri requests the same way.
        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
            openInputFileChooseDialog(uploadMsgs);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openInputFileChooseDialog(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openInputFileChooseDialog(uploadMsg);
        }

        // Returning true tells the WebView that this code owns filePathCallback and will call
        // onReceiveValue once, with the chosen Uris or null.
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openInputArrayFileChooseDialog(filePathCallback);
            return true;
        }

        // A five-argument variant with a String[] callback; it is not an override either and feeds
        // the path-string upload branch.
        public void onShowFileChooser(WebView mWebView, ValueCallback<String[]> filePathCallback, String acceptType, boolean capture) {
            openInputStringArrayFileChooseDialog(filePathCallback);
        }

        /**
         * 选择照片
         */
        private void openInputFileChooseDialog(ValueCallback<Uri> callback) {
            uploadUriCallback = callback;
            takePhoto(REQUEST_CODE_URI_FILE);
        }

        private void openInputArrayFileChooseDialog(ValueCallback<Uri[]> callback) {
            uploadUriArrayCallback = callback;
            takePhoto(REQUEST_CODE_ARRAY_FILES);
        }

        private void openInputStringArrayFileChooseDialog(ValueCallback<String[]> callback) {
            uploadStringArrayCallback = callback;
            takePhoto(REQUEST_CODE_STRING_FILES);
        }

        private void takePhoto(final int actionType) {
            // Continues only when this camera permission check returns true; otherwise the else
            // branch below answers the waiting callbacks with null.
            if (Utils.verifyAndroid6Permission1(WebViewSingleInstanceActivity.this, Manifest.permission.CAMERA, MessageUtils.getString(R.string.permission_camera_error))) {
                try {
                    Intent initialIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // createImageFile also records cameraImagePath; if it throws IOException, the
                    // catch below releases the callbacks.
                    initialIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createImageFile()));
                    Intent galleryIntent = new Intent();
                    galleryIntent.setType("image/*");
                    galleryIntent.setAction(Intent.ACTION_PICK);
                    Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
                    // EXTRA_INITIAL_INTENTS adds the camera capture as an extra entry beside the
                    // gallery pick in the same chooser.
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{initialIntent});
                    startActivityForResult(chooserIntent, actionType);
                } catch (Throwable e) {
                    Logger.e(TAG, e.getMessage());
                    // On failure all three callbacks are answered with null and cleared, not only
                    // the one for actionType, so the page is never left waiting for a result.
                    if (uploadUriCallback != null) {
                        uploadUriCallback.onReceiveValue(null);
                    }
                    if (uploadUriArrayCallback != null) {
                        uploadUriArrayCallback.onReceiveValue(null);
                    }
                    if (uploadStringArrayCallback != null) {
                        uploadStringArrayCallback.onReceiveValue(null);
                    }
                    uploadUriCallback = null;
                    uploadUriArrayCallback = null;
                    uploadStringArrayCallback = null;
                }
            } else {
                // Same release as the failure path: without the permission, any pending callback
                // gets null and the page can ask again later.
                if (uploadUriCallback != null) {
                    uploadUriCallback.onReceiveValue(null);
                }
                if (uploadUriArrayCallback != null) {
                    uploadUriArrayCallback.onReceiveValue(null);
                }
                if (uploadStringArrayCallback != null) {
                    uploadStringArrayCallback.onReceiveValue(null);
                }
                uploadUriCallback = null;
                uploadUriArrayCallback = null;
                uploadStringArrayCallback = null;
            }
        }

    };

    // share Layout
    private ConstraintLayout shareLayout;

    /**
     * Set when the solo-sing dialog opens and reset to null by the dialog's own close callback.
     */
    private SoloSingDialog soloSingDialog = null;

    /**
     * Readiness flags for the gift-rank share image; tryShowShareLayout proceeds only when all
     * three are true, and showGiftRank resets them to false before loading.
     */
    public Boolean giftReady = false;
    public Boolean userImageReady = false;
    public Boolean rankImageReady = false;

    /**
     * JSONObject.quote turns the message into a double-quoted, escaped JS string, and code goes in
     * single quotes; for code 1 and message He said "hi", the page runs payCallBack('1',"He said
     * \"hi\"").
     */
    private void callPayResult(int code, String message) {
        if (webView != null) {
            webView.loadUrl("javascript: payCallBack('" + code + "'," + JSONObject.quote(message) + ")");
        }
    }

    /**
     * The token is put in the query string as well as in the headers; the URL is the default host
     * plus "/recharge?access_token=" plus the token, followed by whatever
     * TransportConfig.getUrlAttrs1 appends.
     */
    public static void startRecharge(Context context) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, URLManager.GetDefaultURL() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1());
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * No token in the query here; the page depends on the token headers that EXTRA_LOAD_WITH_TOKEN
     * turns on.
     */
    public static void startFamilyGrade(Context context) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, URLManager.GetDefaultURL() + "/family_grade");
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * Like startRecharge but for the wealth page, with "&tab=3" added after the common attributes.
     */
    public static void startWealth(Context context) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, URLManager.GetDefaultURL() + "/wealth?access_token=" + GlobalUserState.getGlobalState().getToken() + TransportConfig.getUrlAttrs1() + "&tab=3");
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * Opens the recharge page with source=buydelaycard in the query and the normal title bar, then
     * records a tracking event.
     */
    public static void startBuyDelayCard(Context context) {
        startWebWithTokenOnly(context, URLManager.GetDefaultURL() + "/recharge?access_token=" + GlobalUserState.getGlobalState().getToken() + "&source=buydelaycard");
        AdjustTracker.trackEvent("5a1mqp");
    }

    /**
     * Keeps the normal title bar but tints it and the status bar with the given colour string.
     */
    public static void startWebWithTitleColor(Context context, String url, String color) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_COLOR, color);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * Transparent overlay title plus the given colour; applyTitleColor paints the normal bar's
     * container, which this mode hides, and the status bar.
     */
    public static void startTransparentWithColor(Context context, String url, String color) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_TYPE, TITLE_TYPE_TRANSPARENT_VALUE);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        intent.putExtra(EXTRA_TITLE_COLOR, color);
        context.startActivity(intent);
    }

    public static void startTransparent(Context context, String url) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_TYPE, TITLE_TYPE_TRANSPARENT_VALUE);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    /**
     * Delegates to startNoTitleBar with the token on, so these pages open without a title bar.
     */
    public static void startWebWithToken(Context context, String url) {
        startNoTitleBar(context, url, true);
    }

    /**
     * Page fills the screen under the status bar; only the overlay back button stays, unless the
     * URL contains "hideBack=true", which hides it as well.
     */
    public static void startNoTitleBar(Context context, String url, boolean withToken) {
        Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_TITLE_TYPE, NO_TITLE_BAR_VALUE);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, withToken);
        context.startActivity(intent);
    }

    /**
     * Normal title bar with the token; identical to startWebWithOptionalToken called with true.
     */
    public static void startWebWithTokenOnly(Context context, String url) {
        final Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        intent.putExtra(EXTRA_LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * Adds EXTRA_LOAD_PAGE_TYPE with the given type, with the token on and the normal title bar.
     */
    public static void startPageWithType(Context context, String url, String type) {
        final Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_URL, url);
        intent.putExtra(EXTRA_LOAD_PAGE_TYPE, type);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, true);
        context.startActivity(intent);
    }

    public static void startWebWithOptionalToken(Context context, String url, boolean useToken) {
        final Intent intent = new Intent(context, WebViewSingleInstanceActivity.class);
        intent.putExtra(EXTRA_LOAD_WITH_TOKEN, useToken);
        intent.putExtra(EXTRA_LOAD_URL, url);
        context.startActivity(intent);
    }

    /**
     * Calls the page's global sendJSCommend with the JSON quoted as a JS string;
     * UnifiedBridgeJSEvent.SendJsCommend events reach here through initListener.
     */
    private void sendJsCommend(String msg) {
        if (webView != null) {
            Logger.d(TAG, "sendJsCommend: " + msg);
            webView.loadUrl("javascript:sendJSCommend(" + JSONObject.quote(msg) + ")");
        }
    }

    /**
     * Turns a JSON array of product ids such as ["b","a","c"] into a list and asks the billing
     * manager for in-app product details. If parsing fails part-way, the ids read so far are still
     * queried. The callback is moved onto the UI thread because it ends by calling into the
     * WebView.
     */
    private void sendBill(final String json) {
        final List<String> list = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            final JsonArray array = parser.parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(element.getAsString());
                Logger.d(TAG, "sendBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "error when sendBill:" + e.getMessage());
        }
        billingManager.querySkuDetailsAsync("inapp", list, (billingResult, skuDetailsList) -> runOnUiThreadSafely(() -> {
            // Only a value of 0 here leads to any reply; on any other value the page gets no
            // getProsCallBack at all.
            final int code = billingResult.b();
            if (code == 0) {
                // Caches the full details before the reply, so purchase and buy can later find
                // them by product id through KtUtils.findSkuDetails.
                KtUtils.INSTANCE.setSkuDetails(skuDetailsList);
                List<UnifiedBridgeModel.JSBillData> skus = new ArrayList<>();
                // An empty result returns before calling the page, so the page gets no callback
                // rather than an empty array.
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    Logger.d(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData data = new UnifiedBridgeModel.JSBillData();
                    data.id = skuDetails.n();
                    data.price = skuDetails.k();
                    try {
                        // Commas are removed from the price text, so "1,299.00" reaches the page
                        // as "1299.00".
                        data.price = data.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    skus.add(data);
                }
                final List<UnifiedBridgeModel.JSBillData> dataList = new ArrayList<>();
                // Rebuilds the list in the order the page asked for and drops ids with no details;
                // request ["b","a","c"] with details for a and b returns b then a.
                for (String id : list) {
                    for (UnifiedBridgeModel.JSBillData data : skus) {
                        if (TextUtils.equals(id, data.id)) {
                            dataList.add(data);
                            break;
                        }
                    }
                }
                final String callback = GsonUtils.toJson(dataList);
                Logger.d(TAG, "getProsCallBack: " + callback);
                callProsCallBack(callback);
            }

        }));
    }

    /**
     * The subscription twin of sendBill: it queries "subs" products, caches them with
     * setSubSkuDetails, and answers through getSubsCallBack instead of getProsCallBack.
     */
    private void sendSubBill(final String json) {
        final List<String> list = new ArrayList<>();
        try {
            JsonParser parser = new JsonParser();
            final JsonArray array = parser.parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                list.add(element.getAsString());
                Logger.d(TAG, "sendSubBill: " + element.getAsString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "error when sendSubBill:" + e.getMessage());
        }
        billingManager.querySkuDetailsAsync("subs", list, (billingResult, skuDetailsList) -> runOnUiThreadSafely(() -> {
            final int code = billingResult.b();
            if (code == 0) {
                KtUtils.INSTANCE.setSubSkuDetails(skuDetailsList);
                List<UnifiedBridgeModel.JSBillData> skus = new ArrayList<>();
                if (skuDetailsList.isEmpty()) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    Logger.d(TAG, "onSkuDetailsResponse: " + skuDetails);
                    UnifiedBridgeModel.JSBillData data = new UnifiedBridgeModel.JSBillData();
                    data.id = skuDetails.n();
                    data.price = skuDetails.k();
                    try {
                        data.price = data.price.replace(",", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    skus.add(data);
                }
                final List<UnifiedBridgeModel.JSBillData> dataList = new ArrayList<>();
                for (String id : list) {
                    for (UnifiedBridgeModel.JSBillData data : skus) {
                        if (TextUtils.equals(id, data.id)) {
                            dataList.add(data);
                            break;
                        }
                    }
                }
                final String callback = GsonUtils.toJson(dataList);
                Logger.d(TAG, "getSubsCallBack: " + callback);
                if (webView != null) {
                    webView.loadUrl("javascript:getSubsCallBack('" + callback + "','android')");
                }
            }

        }));
    }

    /**
     * Prices for this channel come from Utils.getHuaWeiCommodityPriceList, and the result goes
     * through callProsCallBack, so the page receives the same getProsCallBack on every channel.
     */
    private void requestHuaweiPrices(final String json) {
        Utils.getHuaWeiCommodityPriceList(json, this, this::callProsCallBack);
    }

    /**
     * Passes the JSON as the first argument in single quotes and the platform tag "android" as the
     * second.
     */
    private void callProsCallBack(String callback) {
        if (webView != null) {
            webView.loadUrl("javascript:getProsCallBack('" + callback + "','android')");
        }
    }

    /**
     * State strings sent from this class are "ready", after an ad loads, and "failed", on a load
     * error or when the page asks to show an ad that is not usable.
     */
    private void notifyRewardState(String state) {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoStateChanged('" + state + "')");
        }
    }

    /**
     * The notifyReward helpers each call one global FB_rewardedVideo function on the page and skip
     * the call once the WebView is gone.
     */
    private void notifyRewardFailed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidFail()");
        }
    }

    private void notifyRewardSucceeded() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoAdServerRewardDidSucceed()");
        }
    }

    private void notifyRewardClicked() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoUserClicked()");
        }
    }

    private void notifyRewardWillClose() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWillClose()");
        }
    }

    private void notifyRewardClosed() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoDidClose()");
        }
    }

    private void notifyRewardWatchFinished() {
        if (webView != null) {
            webView.loadUrl("javascript:FB_rewardedVideoWatchFinished()");
        }
    }

    /**
     * The shared path for native-to-page messages: bridge events, the share request, dress refresh
     * and friend-query replies all end up here as quoted JSON.
     */
    private void sendNativeCommendToWeb(String msg) {
        if (webView != null) {
            Logger.e(TAG, "sendNativeCommend: " + msg);
            webView.loadUrl("javascript:sendNativeCommend(" + JSONObject.quote(msg) + ")");
        }
    }

    /**
     * Clears the error flag so the next onPageFinished shows the page title, and sets pageLoading
     * so retry taps are ignored until that load finishes.
     */
    public void reload() {
        if (errorShown) {
            errorShown = false;
        }
        pageLoading = true;
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Ignores empty text and any text containing a dot, so a title such as "m.site.com/page" is
     * not shown and the bar keeps its previous title.
     */
    public void setTitleText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.contains(".")) {
            return;
        }
        titleView.setTitle(text);
    }

    private boolean isBottomVisible() {
        return bottomContainer.getVisibility() == View.VISIBLE;
    }

    private void showBottomContainer() {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The error view is found lazily on first use. The overlay retry button is shown again if it
     * was hidden, for example in no-title-bar mode, so the user has a control to reload.
     */
    protected void showErrorPage() {
        errorShown = true;
        initErrorPage();
        if (errorPageView != null) {
            errorPageView.setVisibility(View.VISIBLE);
        }
        if (transparentRightButton != null && transparentRightButton.getVisibility() == View.GONE) {
            transparentRightButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty; this activity sets up its window in onCreate instead.
     */
    @Override
    protected void onActivityWindowInitFinish() {

    }

    protected void hideErrorPage() {
        errorShown = false;
        if (errorPageView != null) {
            errorPageView.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the page out behind a transparent status bar; used only for the NO_TITLE_BAR type, and
     * any failure is only logged.
     */
    private void initWindow() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the error view and attaches its retry listener on the first call only, so repeated
     * error pages do not add listeners again.
     */
    protected void initErrorPage() {
        if (errorPageView == null) {
            errorPageView = findViewById(R.id.webview_error);
            errorPageView.setOnClickListener(this::onErrorRetry);
        }
    }

    /**
     * Three bus subscriptions keyed to this activity; each moves to the UI thread because the
     * WebView may be driven only from that thread. RxToolKit.release in releaseResources drops
     * them.
     */
    private void initListener() {
        RxToolKit.build(this, WebViewEvent.WebViewPayResultEvent.class)
                .action(e -> runOnUiThreadSafely(() -> callPayResult(e.getCode(), e.getMessage())))
                .register();
        RxToolKit.build(this, UnifiedBridgeJSEvent.class)
                .action(event -> runOnUiThreadSafely(() -> sendNativeCommendToWeb(event.getCommend())))
                .register();
        RxToolKit.build(this, UnifiedBridgeJSEvent.SendJsCommend.class)
                .action(event -> runOnUiThreadSafely(() -> sendJsCommend(event.getJson())))
                .register();
    }

    /**
     * Tapping the error page reloads unless a load is already in progress.
     */
    private void onErrorRetry(View view) {
        if (!pageLoading) {
            reload();
        }
    }

    private boolean needInterceptUrl(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return true;
        }
        if (uri.getScheme().equals("jsbridge")) {
            return true;
        }
        return false;
    }

    /**
     * Closes this page when a tourist session ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isTouristDestroy(TouristDestroyEvent event) {
        finish();
    }

    /**
     * Does nothing until shareBitmap holds an image; otherwise it marks the share type as "share"
     * and sends the bitmap to the chosen platform, with this activity's empty callbacks as
     * listener.
     */
    private void shareBitmapTo(SHARE_MEDIA type) {
        if (shareBitmap != null) {
            ShareMedia.getShareMedia().setType("share");
            UMImage umImage = new UMImage(this, shareBitmap);
            new ShareAction(this)
                    .setPlatform(type)
                    .withMedia(umImage)
                    .setCallback(WebViewSingleInstanceActivity.this).share();
        }
    }

    /**
     * Asks the page to run its own share flow by sending {"action":"ACTION_SHARE_H5"}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShareWeChatEvent event) {
        JSONObject object = new JSONObject();
        try {
            object.put("action", "ACTION_SHARE_H5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNativeCommendToWeb(object.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebToNativeHideEvent event) {
        if (titleView != null) {
            titleView.hideRight();
        }
    }

    /**
     * Brings another activity of this package, named by the string below, to the front without
     * closing this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNShowWebEvent event) {
        ComponentName componentName = new ComponentName(this.getPackageName(), "com.quavonor.MainActivity");
        Intent intent = new Intent().setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Forwards the event's JSON to the page unchanged; a null object is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RNNativeEvent.RNWebRefreshEvent event) {
        JSONObject jsonObject = event.event;
        if (jsonObject != null) {
            sendNativeCommendToWeb(jsonObject.toString());
        }
    }

    /**
     * The UUID prefix gives every capture a distinct name, and createTempFile adds its own digits
     * and the ".jpg" suffix in the app's external Pictures folder. The path is stored with a
     * "file:" prefix for the result handlers.
     */
    @SuppressLint("SdCardPath")
    final File createImageFile() throws IOException {
        String timeStamp = "image-" + UUID.randomUUID().toString();
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Creates the folder when it is missing, since createTempFile needs an existing directory.
        if (!storageDir.exists() && !storageDir.isDirectory()) {
            storageDir.mkdirs();
        }
        File imageFile = File.createTempFile(timeStamp, ".jpg", storageDir);
        cameraImagePath = "file:" + imageFile.getAbsolutePath();
        return imageFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.v(TAG, "onActivityResult");
        try {
            // The share SDK gets every result first, whatever the request code, so share returns
            // are handled even though the branches below only deal with uploads.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_URI_FILE) {
                // Returns without touching super when no single-Uri callback is waiting.
                if (uploadUriCallback == null) {
                    return;
                }
                // A cancelled or empty result gives null; with RESULT_OK and no data, the camera
                // file path is used instead.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    // A picked content Uri is turned into a file Uri from its real path when
                    // ImageFilePath can resolve one; if not, the original Uri is passed on.
                    String realPath = ImageFilePath.getPath(this, result);
                    if (!TextUtils.isEmpty(realPath)) {
                        result = Uri.parse("file:///" + realPath);
                        Logger.e("image_photo_path", result.getPath());
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        if (cameraImagePath != null) {
                            result = Uri.parse(cameraImagePath.replace("file:", "file:///"));
                            Logger.e("camera_photo_path", result.getPath());
                        }
                    }
                }
                // The callback is answered once and cleared right away, so a later chooser starts
                // clean.
                uploadUriCallback.onReceiveValue(result);
                uploadUriCallback = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else if (requestCode == REQUEST_CODE_ARRAY_FILES && uploadUriArrayCallback != null) {
                // Unlike the other two branches, the array branch passes the picked Uri string as
                // is, without resolving a real path, and uses cameraImagePath unchanged, "file:"
                // prefix included, for a camera capture.
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    if (data == null || data.getDataString() == null) {
                        if (cameraImagePath != null) {
                            Logger.e("camera_photo_path", cameraImagePath);
                            results = new Uri[]{Uri.parse(cameraImagePath)};
                        }
                    } else {
                        String dataString = data.getDataString();
                        Logger.e("camera_dataString", dataString);
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                uploadUriArrayCallback.onReceiveValue(results);
                uploadUriArrayCallback = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else if (requestCode == REQUEST_CODE_STRING_FILES && uploadStringArrayCallback != null) {
                // Resolves the result the same way as the single-Uri branch, then reduces it to a
                // plain path string for the String[] callback.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    String realPath = ImageFilePath.getPath(this, result);
                    if (!TextUtils.isEmpty(realPath)) {
                        result = Uri.parse("file:///" + realPath);
                        Logger.e("image_photo_path", result.getPath());
                    }
                } else {
                    if (resultCode == RESULT_OK) {
                        if (cameraImagePath != null) {
                            result = Uri.parse(cameraImagePath.replace("file:", "file:///"));
                            Logger.e("camera_photo_path", result.getPath());
                        }
                    }
                }

                String[] results = null;
                if (result != null) {
                    String path = result.getPath();
                    if (path != null) {
                        results = new String[]{path};
                    }
                }

                uploadStringArrayCallback.onReceiveValue(results);
                uploadStringArrayCallback = null;
                ReportEventUtils.reportUpLoadChangeFace("dress");
            } else {
                // Request codes not handled here, or upload codes with no waiting callback, go to
                // the superclass.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable e) {
            Logger.e(TAG, "onActivityResult error: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before super.onDestroy; releaseResources below does nothing if
        // finish already ran it.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this activity's component as the current web screen in global state; finish
        // clears it again.
        GlobalUserState.getGlobalState().setRnWebComponentName(getComponentName());
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    /**
     * Teardown runs as soon as finish is called, before onDestroy, so the WebView and bridge
     * handlers are released right away.
     */
    @Override
    public void finish() {
        super.finish();
        GlobalUserState.getGlobalState().setRnWebComponentName(null);
        releaseResources();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppGotoEvent event) {
        finish();
    }

    /**
     * Both FBRewardEvent subscribers receive every such event: this one loads an ad when amount is
     * non-zero, and onFBEventShow shows one when show is true, so a single event can do both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFBEventReady(FBRewardEvent event) {
        if (event.amount != 0) {
            loadRewardedVideo(event.currency, event.amount);
        }
    }

    /**
     * Shows the ad only when it is loaded and still valid; in every other case the page is told
     * "failed" so it can stop waiting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFBEventShow(FBRewardEvent event) {
        if (event.show) {
            if (rewardedVideoAd == null || !rewardedVideoAd.isAdLoaded()) {
                notifyRewardState("failed");
            } else {
                if (rewardedVideoAd.isAdInvalidated()) {
                    notifyRewardState("failed");
                } else {
                    rewardedVideoAd.show();
                }
            }
        }
    }

    /**
     * The reward data joins the user id with currency and amount in one string, so currency "coin"
     * and amount 50 give "coin50". Each listener callback is passed on to a matching page
     * function, and loading starts at once.
     */
    private void loadRewardedVideo(final String currency, final int amount) {
        // An ad from an earlier request is destroyed first so only one stays alive.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(this, "YOUR_FB_PLACEMENT_ID");
        rewardedVideoAd.buildLoadAdConfig()
                .withRewardData(new RewardData(GlobalUserState.getGlobalState().getUserId(), "" + currency + amount))
                .withAdListener(new S2SRewardedVideoAdListener() {
                    @Override
                    public void onRewardServerSuccess() {
                        Logger.i("WebViewSingleInstanceActivityAds", "onRewardServerSuccess: ");
                        notifyRewardSucceeded();
                    }

                    @Override
                    public void onRewardServerFailed() {
                        Logger.i("WebViewSingleInstanceActivityAds", "onRewardServerFailed: ");
                        notifyRewardFailed();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Logger.i("WebViewSingleInstanceActivityAds", "onAdLoaded: ");
                        // Rewarded video ad was loaded. Now ready to show.
                        notifyRewardState("ready");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Logger.i("WebViewSingleInstanceActivityAds", "onAdClicked: ");
                        notifyRewardClicked();
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        Logger.i("WebViewSingleInstanceActivityAds", "onError: " + error.getErrorCode() + "," + error.getErrorMessage());
                        notifyRewardState("failed");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Logger.i("WebViewSingleInstanceActivityAds", "onLoggingImpression: ");
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        // the video has been played to the end
                        Logger.i("WebViewSingleInstanceActivityAds", "onRewardedVideoCompleted: ");
                        notifyRewardWatchFinished();
                    }

                    @Override
                    public void onRewardedVideoClosed() {
                        Logger.i("WebViewSingleInstanceActivityAds", "onRewardedVideoClosed: ");
                        notifyRewardClosed();
                    }
                });
        rewardedVideoAd.loadAd();
    }

    /**
     * Marks the layout as refreshing and reloads; onPageFinished turns the spinner off again.
     */
    @Override
    public void onRefresh() {
        setRefreshState(true);
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void setRefreshState(boolean refreshing) {
        this.refreshing = refreshing;
        refreshLayout.setRefreshing(refreshing);
    }

    /**
     * Order matters: the page's finish-on-back request wins first, then a missing WebView closes
     * the page, and only after that is the WebView history used.
     */
    private void goBack() {
        if (finishOnBack) {
            finish();
            return;
        }
        if (webView == null) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Unregisters the bridge handler and filter before destroying the WebView, so no bridge event
     * reaches a dead view. The WebView is removed from the refresh layout before destroy, as
     * WebView requires. destroyed is set even if a step throws, so teardown is never tried twice.
     */
    protected void releaseResources() {
        if (destroyed) {
            return;
        }
        UnifiedBridge.UnRegisterHandler(this);
        UnifiedBridge.UnRegisterFilter(bridgeFilter);
        recycleShareBitmap();
        releaseFilters();
        try {
            refreshLayout.removeAllViews();
            if (webView != null) {
                webView.removeAllViews();
                webView.clearHistory();
                webView.onPause();
                webView.destroyDrawingCache();
                webView.destroy();
            }
            RxToolKit.release(this);
            UnifiedBridge.UnRegisterHandler(this);
            // Tells the room socket engine that the user left the web page.
            RoomSocketEngineHelper.userLeaveFromWeb();
            Logger.i(TAG, "onDestroy: GameHelper.userLeaveFromWeb();");
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroyed = true;
    }

    /**
     * WebView client that tracks loading and error state and sends every allowed navigation back
     * through webView.loadUrl.
     */
    private class WebPageClient extends WebViewClient {

        /**
         * Runs the state update on the UI thread: loading ends, the title shows either the error
         * text or the page title, and the refresh spinner stops.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.d(TAG, "onPageFinished: ");
            runOnUiThreadSafely(() -> {
                pageLoading = false;
                if (errorShown) {
                    setTitleText(MessageUtils.getString(R.string.webview_error_title));
                } else {
                    setTitleText(view.getTitle());
                    hideErrorPage();
                }
                setRefreshState(false);
            });
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Logger.d(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + url);
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.d(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d(TAG, "shouldOverrideUrlLoading: ");
            Uri uri = Uri.parse(url);
            if (needInterceptUrl(uri)) {
                return true;
            }
            runOnUiThreadSafely(() -> {
                Logger.d(TAG, "shouldOverrideUrlLoading: " + url);
                if (webView != null) {
                    webView.loadUrl(url);
                }
            });
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.e(TAG, "onReceivedError: " + errorCode);
            runOnUiThreadSafely(() -> {
                errorShown = true;
                if (errorShown) {
                    showErrorPage();
                } else {
                    hideErrorPage();
                }
            });
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.d(TAG, "onPageStarted: ");
            // Marks loading as started so retry taps are ignored until onPageFinished.
            pageLoading = true;
        }
    }

    /**
     * The main container is clickable so that tapping outside the share panel closes it through
     * onClick.
     */
    private void initMainContainer() {
        mainContainer = findViewById(R.id.main_container);
        mainContainer.setOnClickListener(this);
    }

    private void bindShareButtons() {
        bottomContainer = findViewById(R.id.bottom_container);
        wechatButton = findViewById(R.id.id_wechat);
        wechatButton.setOnClickListener(this);
        wechatGroupButton = findViewById(R.id.id_wechat_group);
        wechatGroupButton.setOnClickListener(this);
        qqButton = findViewById(R.id.id_qq);
        qqButton.setOnClickListener(this);
        lineButton = findViewById(R.id.id_line);
        lineButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.id_facebook);
        facebookButton.setOnClickListener(this);
    }

    /**
     * Closes the share panel, empties the container, tells the page "SHOW_YOURSELF_DONE" and drops
     * the share bitmap.
     */
    private void hideSelfPanel() {
        bottomContainer.setVisibility(View.GONE);
        mainContainer.removeAllViews();
        mainContainer.setVisibility(View.GONE);
        UnifiedBridge.Api().SendCommendIntoJS("SHOW_YOURSELF_DONE");
        recycleShareBitmap();
    }

    private void registerShowYourselfHandler() {
        UnifiedBridge.RegisterHandler(this, "SHOW_YOURSELF", event -> {
            onShowYourself(event);
        }, false);
    }

    /**
     * Only the "solo_sing" type is handled; optString returns "" for a missing type, so such
     * requests are ignored, and any parse error is only logged.
     */
    private void onShowYourself(UnifiedBridgeEvent event) {
        try {
            final String type = event.getModel().params.optString("type");
            if (!TextUtils.equals("solo_sing", type)) {
                return;
            }
            runOnUiThreadSafely(() -> {
                openSoloSingDialog(event);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSoloSingDialog(UnifiedBridgeEvent event) {
        // The dialog's close callback clears the field; it returns null to fit the Kotlin
        // Unit-returning lambda.
        soloSingDialog = new SoloSingDialog(this, () -> {
            soloSingDialog = null;
            return null;
        });
        soloSingDialog.showWithParams(event.getModel().params);
    }

    /**
     * Maps three page action names to native handlers: user details, tracking events and the
     * friend query.
     */
    private void registerBridgeHandlers() {
        UnifiedBridge.RegisterHandler(this, "game_record_user_info", this::showUserDetail, false);
        UnifiedBridge.RegisterHandler(this, "reportAdjuestEvent", WebViewSingleInstanceActivity::reportAdjustEvent, false);
        UnifiedBridge.RegisterHandler(this, "ACTION_QUERY_FRIENDS_IN_TIME", this::replyQueryFriends, false);
    }

    /**
     * Turns the params JSON into ApplicationReporterResult and tracks its adjustCode; this runs as
     * a static method reference because it uses no activity state.
     */
    private static void reportAdjustEvent(UnifiedBridgeEvent event) {
        Logger.i(TAG, "initHandler: " + event);
        ApplicationReporterResult result = GsonUtils.getGson().fromJson(event.getModel().params.toString(), ApplicationReporterResult.class);
        AdjustTracker.trackEvent(result.adjustCode);
    }

    /**
     * 打开用户详情弹窗
     */
    private void showUserDetail(UnifiedBridgeEvent event) {
        Logger.i(TAG, "initHandler: " + event);
        new UserDetailDialog(this, false, event.getModel().params.optString("user_id"), -1, false).show();
    }

    /**
     * Sends the received model straight back to the page as JSON.
     */
    private void replyQueryFriends(UnifiedBridgeEvent event) {
        Logger.i(TAG, "initHandler: " + event);
        sendNativeCommendToWeb(event.getModel().toJson());
    }

    private void judgeShouldForceBack(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("change_face")) {
                finishOnBack = false;
            } else {
                finishOnBack = false;
            }
        } else {
            finishOnBack = false;
        }
    }

    /**
     * Each share button records its platform and checks whether sharing through it is allowed. The
     * QQ and LINE buttons first ask for storage permission and share in shareToQq or shareToLine.
     * The others share at once, and a disallowed platform shows a toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_wechat) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN);
            if (ShareAvailabilityChecker.isShareEnabled(this, "share_through_weixin")) {
                shareBitmapTo(SHARE_MEDIA.WEIXIN);
            } else {
                ToastUtils.show(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_wechat_group) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.WEIXIN_CIRCLE);
            if (ShareAvailabilityChecker.isShareEnabled(this, "share_through_weixin")) {
                shareBitmapTo(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                ToastUtils.show(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_qq) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.QQ);
            if (ShareAvailabilityChecker.isShareEnabled(this, "share_through_qq")) {
                ChatShareUtils.requestStoragePermission(this, allow -> shareToQq(allow));
            } else {
                ToastUtils.show(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_line) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.LINE);
            if (ShareAvailabilityChecker.isShareEnabled(this, "share_through_line")) {
                ChatShareUtils.requestStoragePermission(this, allow -> shareToLine(allow));
            } else {
                ToastUtils.show(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.id_facebook) {
            ShareMedia.getShareMedia().setShareMediaType(SHARE_MEDIA.FACEBOOK);
            if (ShareAvailabilityChecker.isShareEnabled(this, "share_through_facebook")) {
                shareBitmapTo(SHARE_MEDIA.FACEBOOK);
            } else {
                ToastUtils.show(MessageUtils.getString(R.string.share_error));
            }
        } else if (v.getId() == R.id.main_container) {
            hideSelfPanel();
        }
    }

    /**
     * The params JSON sets the title bar's right-side actions; bad JSON is only logged.
     */
    private void initRightComponents(String content) {
        try {
            JSActionTitleActions result = JsonUtils.fromJson(content, JSActionTitleActions.class);
            titleView.setActions(result.rightComponents);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects params with a colour such as {"color":"#FFFFFF"}; an unparsable colour is only
     * logged and the back text keeps its colour.
     */
    private void applyBackButtonColor(String content) {
        try {
            JSActionBackColor result = JsonUtils.fromJson(content, JSActionBackColor.class);
            transparentBackText.setTextColor(Color.parseColor(result.color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MyJavaScriptClass {

        private AdmissionEffectsDialog admissionEffectsDialog;
        private PersonalInfoDialog personalInfoDialog;
        private UserProfileShowDialog userProfileShowDialog;

        /**
         * 分发 H5 发来的指令
         */
        @JavascriptInterface
        public void sendJSCommend(String json) {
            // Actions are matched by substring in the order written, and the first match wins, so
            // a message is handled by the earliest name it contains anywhere in its text. Matched
            // branches that return stop there. Those that do not return (openShareModal,
            // ACTION_APP_GO_TO, ACTION_CLOSE_VIEW, ACTION_CHANGE_BACK_BUTTON_COLOR,
            // ACTION_H5_IS_IN_APP), and any message with no known name, go on to
            // UnifiedBridge.EmitReceive.
            runOnUiThreadSafely(() -> {
                Logger.e(TAG, "sendJSCommend json =" + json);
                if (json.contains("openShareModal")) {
                    // Stores the WebView under the key "web_view" in TransportHelper before the
                    // message goes on to the bridge.
                    TransportHelper.putTransportable("web_view", webView);
                } else if (json.contains("ACTION_APP_GO_TO")) {
                    JsCommendAppGoTo jsCommendAppGoTo = GsonUtils.getGson().fromJson(json, JsCommendAppGoTo.class);
                    // Navigates only when params.url is present; the URL goes to the React side
                    // and this page closes.
                    if (jsCommendAppGoTo != null && jsCommendAppGoTo.params != null && !TextUtils.isEmpty(jsCommendAppGoTo.params.url)) {
                        AppGotoManager.Companion.sendAppGotoToReact(jsCommendAppGoTo.params.url);
                        finish();
                    }
                } else if (json.contains("doCapture")) {
                    // Passes the whole message to Utils.h5ShareSave together with the WebView.
                    Utils.h5ShareSave(webView, WebViewSingleInstanceActivity.this, json);
                    return;
                } else if (json.contains("ACTION_CLOSE_VIEW")) {
                    finish();
                } else if (json.contains("INIT_RIGHT_COMPONENT")) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // A missing params field makes toString throw on null; the catch only logs
                        // it and the title bar is left as it was.
                        initRightComponents(object.opt("params").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (json.contains("ACTION_CHANGE_BACK_BUTTON_COLOR")) {
                    try {
                        JSONObject object = new JSONObject(json);
                        applyBackButtonColor(object.opt("params").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (json.contains("ACTION_GO_ROCKET_MATCH")) {
                    // 进入随机火箭排位模式
                    EventBus.getDefault().post(new FireFoxEvent.RankStartEvent());
                    finish();
                    return;
                } else if (json.contains("ACTION_GO_ROCKET_LOBBY")) {
                    // 进入随机火箭大厅
                    UnifiedBridgeModel.RNShowNativePage data = new UnifiedBridgeModel.RNShowNativePage();
                    data.pageName = "hig_rocket_home";
                    data.child_type = "h5";
                    RxToolKit.post(new RNNativeEvent.RNShowPageEvent(data));
                    finish();
                    return;
                } else if (json.contains("H5_ACTION_GIFT_RANK")) {
                    try {
                        JSONObject object = new JSONObject(json);
                        showGiftRank(object.opt("params").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (json.contains("GO_TO_BACK")) {
                    goBack();
                    return;
                } else if (json.contains("HIDE_LEFT_BACK_ICON")) {
                    // Hides the normal title bar and both overlay controls, leaving the page
                    // without a back control on screen.
                    titleView.setVisibility(View.GONE);
                    transparentRightButton.setVisibility(View.GONE);
                    transparentTitleView.setVisibility(View.GONE);
                    return;
                } else if (json.contains("GET_AVATAR_BOX_MODIFIED")) {
                    // childType 0, 1 or 2 later picks the head, mic or room-head manifest in
                    // renderAvatarDecor. A request is queued if a render is already running, and
                    // requests without options are dropped.
                    JsCommendAvatar jsCommendAvatar = GsonUtils.getGson().fromJson(json, JsCommendAvatar.class);
                    if (jsCommendAvatar != null && jsCommendAvatar.params != null && jsCommendAvatar.params.options != null) {
                        jsCommendAvatar.params.childType = 0;
                        Logger.d(TAG, "GET_AVATAR_BOX_MODIFIED:" + jsCommendAvatar.params.queryID);
                        if (avatarBusy) {
                            pendingAvatars.add(jsCommendAvatar.params);
                        } else {
                            queueAvatarRender(jsCommendAvatar.params);
                        }
                    }
                    return;
                } else if (json.contains("GET_MIC_EFFECT_MODIFIED")) {
                    JsCommendAvatar jsCommendAvatar = GsonUtils.getGson().fromJson(json, JsCommendAvatar.class);
                    if (jsCommendAvatar != null && jsCommendAvatar.params != null && jsCommendAvatar.params.options != null) {
                        jsCommendAvatar.params.childType = 1;
                        Logger.d(TAG, "GET_MIC_EFFECT_MODIFIED:" + jsCommendAvatar.params.queryID);
                        if (avatarBusy) {
                            pendingAvatars.add(jsCommendAvatar.params);
                        } else {
                            queueAvatarRender(jsCommendAvatar.params);
                        }
                    }
                    return;
                } else if (json.contains("GET_OWNER_EFFECT_MODIFIED")) {
                    JsCommendAvatar jsCommendAvatar = GsonUtils.getGson().fromJson(json, JsCommendAvatar.class);
                    if (jsCommendAvatar != null && jsCommendAvatar.params != null && jsCommendAvatar.params.options != null) {
                        jsCommendAvatar.params.childType = 2;
                        Logger.d(TAG, "GET_OWNER_EFFECT_MODIFIED:" + jsCommendAvatar.params.queryID);
                        if (avatarBusy) {
                            pendingAvatars.add(jsCommendAvatar.params);
                        } else {
                            queueAvatarRender(jsCommendAvatar.params);
                        }
                    }
                    return;
                } else if (json.contains("ACTION_H5_IS_IN_APP")) {
                    if (webView != null) {
                        // Calls the page's window.H5_IS_IN_APP so the page knows it runs inside
                        // the app.
                        webView.loadUrl("javascript:window.H5_IS_IN_APP()");
                    }
                } else if (json.contains("ACTION_DECOR_PREVIEW")) {
                    final DecorPreview preview = JsonUtils.fromJson(json, DecorPreview.class);
                    if (preview != null) {
                        // The decor value picks one of three preview dialogs, and unknown values
                        // are ignored. A dialog of the same kind that is already showing makes the
                        // request a no-op. With dress_up_disable true the dialog gets no callback;
                        // otherwise it can ask the page to refresh its dress state.
                        if (TextUtils.equals(preview.params.decor, "card_effect")) {
                            if (userProfileShowDialog != null && userProfileShowDialog.isShowing()) {
                                return;
                            }
                            if (preview.params.dress_up_disable) {
                                userProfileShowDialog = new UserProfileShowDialog(WebViewSingleInstanceActivity.this,
                                        GlobalUserState.getGlobalState().getUserId(),
                                        preview.params,
                                        null);
                            } else {
                                userProfileShowDialog = new UserProfileShowDialog(WebViewSingleInstanceActivity.this,
                                        GlobalUserState.getGlobalState().getUserId(),
                                        preview.params,
                                        MyJavaScriptClass.this::requestDressRefreshFromCard);
                            }
                            userProfileShowDialog.show();
                        } else if (TextUtils.equals(preview.params.decor, "page_effect")) {
                            if (personalInfoDialog != null && personalInfoDialog.isShowing()) {
                                return;
                            }
                            if (preview.params.dress_up_disable) {
                                personalInfoDialog = new PersonalInfoDialog(WebViewSingleInstanceActivity.this,
                                        GlobalUserState.getGlobalState().getUserId(),
                                        preview.params,
                                        null);
                            } else {
                                personalInfoDialog = new PersonalInfoDialog(WebViewSingleInstanceActivity.this,
                                        GlobalUserState.getGlobalState().getUserId(),
                                        preview.params,
                                        MyJavaScriptClass.this::requestDressRefreshFromPage);
                            }
                            personalInfoDialog.show();
                        } else if (TextUtils.equals(preview.params.decor, "enter_effect")) {
                            if (admissionEffectsDialog != null && admissionEffectsDialog.isShowing()) {
                                return;
                            }
                            if (preview.params.dress_up_disable) {
                                admissionEffectsDialog = new AdmissionEffectsDialog(WebViewSingleInstanceActivity.this,
                                        preview.params,
                                        null);
                            } else {
                                admissionEffectsDialog = new AdmissionEffectsDialog(WebViewSingleInstanceActivity.this,
                                        preview.params,
                                        MyJavaScriptClass.this::requestDressRefreshFromEnter);
                            }
                            admissionEffectsDialog.show();
                        }
                    }
                    return;
                }
                UnifiedBridge.EmitReceive(json);
            });
        }

        /**
         * The three wrappers return null as Kotlin Unit and all send the same refreshDress
         * message; they differ only in which dialog holds them.
         */
        private Unit requestDressRefreshFromCard() {
            requestDressRefresh();
            return null;
        }

        private Unit requestDressRefreshFromPage() {
            requestDressRefresh();
            return null;
        }

        private Unit requestDressRefreshFromEnter() {
            requestDressRefresh();
            return null;
        }

        @JavascriptInterface
        public void sendJSCommendToRN(String commend) {
            // Passes the command to the React Native side unchanged, on the UI thread.
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "sendJSCommendToRN json=" + commend);
                UnifiedBridge.Api().SendCommendIntoRNDirectly(commend);
            });
        }

        @JavascriptInterface
        public void reportEvent(String eventLabel) {
            ReportEventUtils.reportType(eventLabel);
        }

        @JavascriptInterface
        public void getPros(String json) {
            Logger.e(TAG, "getPros: " + json);
            if (TextUtils.equals(ChannelConfig.CHANNEL, "huawei")) {
                requestHuaweiPrices(json);
            } else {
                sendBill(json);
            }
        }

        @JavascriptInterface
        public void purchase(final String productId, final String type) {
            // Product details come from KtUtils.findSkuDetails; when that returns null, empty
            // strings are passed for all three detail values and the pay screen still opens.
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "purchase productId=" + productId + " type= " + type);
                final SkuDetails details = KtUtils.INSTANCE.findSkuDetails(productId);
                PayActivity.startPay(WebViewSingleInstanceActivity.this, productId, type, details == null ? "" : details.m(), details == null ? "" : details.k(), details == null ? "" : details.a());
            });
        }

        @JavascriptInterface
        public void buy(final String productId) {
            // Same lookup as purchase, but starts the in-app flow, which takes no type argument.
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "buy: " + productId);
                final SkuDetails details = KtUtils.INSTANCE.findSkuDetails(productId);
                PayActivity.startInAppPay(WebViewSingleInstanceActivity.this, productId, details == null ? "" : details.m(), details == null ? "" : details.k(), details == null ? "" : details.a());
            });
        }

        @JavascriptInterface
        public void showSuccessDialog(String content) {
            // The dialog is built from the JSON list but shown only if the activity is not
            // finishing, so a late call during close does not attach a dialog to a dying window.
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "data:" + content);
                final List<AwardInfo> list = JSON.parseArray(content, AwardInfo.class);
                boxAwardDialog = new BoxAwardDialog(WebViewSingleInstanceActivity.this, false, (ArrayList<AwardInfo>) list);
                if (!isFinishing()) {
                    boxAwardDialog.showBoxAwardDialog();
                }
            });
        }

        @JavascriptInterface
        public void fortuneResult(String result) {
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "fortuneResult:" + result);
                final FortuneResult fortuneResult = GsonUtils.getGson().fromJson(result, FortuneResult.class);
                // Replaces any earlier award dialog reference with the new one before showing it.
                boxAwardDialog = new BoxAwardDialog(WebViewSingleInstanceActivity.this, false, fortuneResult);
                boxAwardDialog.showBoxAwardDialog();
            });
        }

        @JavascriptInterface
        public void showUserInfo(String userId) {
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "userId" + userId);
                // An empty user id is ignored.
                if (!TextUtils.isEmpty(userId)) {
                    PersonalInfoActivity.Launch(WebViewSingleInstanceActivity.this, userId, true);
                }
            });
        }

        @JavascriptInterface
        public void setAd(boolean isOpen) {

        }

        @JavascriptInterface
        public void appGoto(String data) {
            // Empty data is ignored; otherwise the target goes to the React side and this page
            // closes.
            runOnUiThreadSafely(() -> {
                if (!TextUtils.isEmpty(data)) {
                    AppGotoManager.Companion.sendAppGotoToReact(data);
                    finish();
                }

            });
        }

        @JavascriptInterface
        public void updateTitleColor(String color) {
            runOnUiThreadSafely(() -> {
                try {
                    titleViewContainer.setBackgroundColor(Color.parseColor(color));
                    Window window = WebViewSingleInstanceActivity.this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(color));
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void enterRoom(final String roomId, final String roomType, final String roomPassword) {
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType);
                final EnterRoomPayload payload = new EnterRoomPayload();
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
                RoomLaunchActivity.launch(WebViewSingleInstanceActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
            });
        }

        @JavascriptInterface
        public void enterRoomWithFrom(final String roomId, final String roomType, final String roomPassword, final String from) {
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + ",from=" + from);
                final EnterRoomPayload payload = new EnterRoomPayload();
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
                RoomLaunchActivity.launch(WebViewSingleInstanceActivity.this, "TYPE_EVENT_ROOM_FROM_CHAT", payload);
            });
        }

        @JavascriptInterface
        public void finishWhenGoBack() {
            runOnUiThreadSafely(() -> {
                Logger.i(TAG, "finishWhenGoBack: ");
                finishOnBack = true;
            });
        }

        @JavascriptInterface
        public void getSubs(String json) {
            Logger.i(TAG, "getSubs: " + json);
            sendSubBill(json);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            final String url = getIntent().getStringExtra(EXTRA_LOAD_URL);

            // enableSlowWholeDocumentDraw has effect only before any WebView is created, so it
            // runs before setContentView inflates one; a URL such as ".../page?needDraw=true"
            // turns it on.
            if (url.contains(NEED_DRAW_PARAM)) {
                Logger.i(TAG, "need-draw enableSlowWholeDocumentDraw");
                WebView.enableSlowWholeDocumentDraw();
            }

            setContentView(R.layout.activity_web);

            EventBus.getDefault().register(this);

            Utils.setWindowStatusBarColor(this, R.color.color_C283FF);
            this.webView = findViewById(R.id.webview);
            this.titleView = findViewById(R.id.titleView);

            // The container must be found before applyTitleColor, which paints it.
            titleViewContainer = titleView.findViewById(R.id.title_view_container);

            this.transparentTitleView = findViewById(R.id.transparent_titleview_rank);
            this.transparentBackText = findViewById(R.id.transparent_title_view_action_back_rank);
            this.transparentRightButton = findViewById(R.id.transparent_title_view_action_right_rank);
            applyTitleColor();
            WindowUtils.fitStatusBar(transparentBackText);

            transparentBackText.setOnClickListener(this::onBackClick);
            transparentRightButton.setOnClickListener(this::onRetryClick);

            refreshLayout = findViewById(R.id.webview_refresh);
            refreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh is turned off; reloading is left to the title and retry buttons.
            refreshLayout.setEnabled(false);

            titleView.initRight(R.drawable.ic_action_name,
                    this::onRightClick);
            // Title mode depends on the intent extra and on "hideBack=true" in the URL.
            updateTitleBarVisibility(url);
            titleView.setActionBack(this::onBackActionClick);

            webView.setDrawingCacheEnabled(true);

            WebSettings webSettings = webView.getSettings();//获取webView属性类
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //兼容模式加载https和http混合的内容
            webSettings.setJavaScriptEnabled(true);// 设置支持JavaScript;
            webSettings.setPluginState(WebSettings.PluginState.ON);//设置支持插件
            webSettings.setUseWideViewPort(true);//是否使用 viewport
            webSettings.setSupportZoom(false);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
            webSettings.setAllowFileAccess(true); //设置在 WebView 内部是否允许访问文件

            // A fixed 100 percent text zoom keeps page text from scaling with the system font
            // size.
            webSettings.setTextZoom(100);
            webView.setWebViewClient(new WebPageClient());
            webView.setWebChromeClient(chromeClient);

            judgeShouldForceBack(url);
            ViewTools.webViewDebug(webView);

            // The billing callbacks only log; sendBill and sendSubBill use this instance to query
            // products.
            billingManager = new BillingManager(this, new BillingManager.BillingCallback() {
                @Override
                public void onSetupFinished() {
                    Logger.e(TAG, "onSetupFinished: ");
                }

                @Override
                public void onSetupError(int responseCode) {
                    Logger.e(TAG,"onSetupError: " + responseCode);
                }

                @Override
                public void onPurchasesUpdated(List<Purchase> purchases) {
                    Logger.e(TAG,"onPurchasesUpdated: ");
                }

                @Override
                public void onPurchasesUpdatedError(int responseCode) {
                    Logger.e(TAG,"onPurchasesUpdatedError: " + responseCode);
                }

                @Override
                public void onPurchaseFlowError(int responseCode) {
                    Logger.e(TAG,"onPurchaseFlowError: " + responseCode);
                }

                @Override
                public void onPurchasesQuery(List<Purchase> purchases) {
                    Logger.e(TAG,"onPurchasesQuery: ");
                }

                @Override
                public void onPurchasesQueryError(int responseCode) {
                    Logger.e(TAG,"onPurchasesQueryError: " + responseCode);
                }

                @Override
                public void onConsumeSuccess(String purchaseToken) {
                    Logger.e(TAG,"onConsumeSuccess: ");
                }

                @Override
                public void onConsumeError(int responseCode) {
                    Logger.e(TAG,"onConsumeError: " + responseCode);
                }
            });
            // The interface is added before the first loadUrl so the first page can already reach
            // window.WereWolf.
            webView.addJavascriptInterface(new MyJavaScriptClass(), "WereWolf");
            HashMap<String, String> header = new HashMap<>();
            boolean needToken = getIntent().getBooleanExtra(EXTRA_LOAD_WITH_TOKEN, true);
            // Without a header decorator, the header map stays empty and the URL is loaded as
            // given.
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                if (needToken) {
                    GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeader(header);
                } else {
                    GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateWebViewHeaderWithOutToken(header);
                }
            }
            // query and header values may carry the access token, so only the path and header names are logged
            Logger.i(TAG, "loadUrl = " + url.split("\\?")[0] + "\n" + header.keySet());
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateUrl(url), header);
            } else {
                webView.loadUrl(url, header);
            }
            // Reuses an existing filter instance, so the one later unregistered is the one
            // registered here.
            if (bridgeFilter == null) {
                bridgeFilter = new UnifiedBridgeFilterImpl(this);
            }

            UnifiedBridge.RegisterFilter(bridgeFilter);

            // Event listeners and bridge handlers are set up after loadUrl. Page calls reach
            // native code only by posting to the UI thread, which runs them after onCreate has
            // finished, so the handlers are in place by then.
            initListener();

            registerBridgeHandlers();

            initMainContainer();

            bindShareButtons();

            registerShowYourselfHandler();

        } catch (Exception e) {
            finish();
        }

    }

    /**
     * Query fragment that switches on whole-document drawing in onCreate.
     */
    public static final String NEED_DRAW_PARAM = "needDraw=true";

    /**
     * Returns a data URL of the bitmap as PNG; the quality value does not matter for PNG.
     * Base64.DEFAULT breaks the text into lines, so 300 bytes become 400 characters split into
     * lines of at most 76, which is why the JSON built from it later has its escaped newlines
     * removed.
     */
    public String encodeBitmapToDataUrl(Bitmap shareBitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        String dataUrl = "data:image/png;base64,";
        dataUrl = dataUrl + Base64.encodeToString(bytes, Base64.DEFAULT);
        return dataUrl;
    }

    /**
     * Sets the busy flag on the calling UI thread before the work starts, so a request arriving
     * meanwhile is queued instead of starting a second render.
     */
    public void queueAvatarRender(final JsCommendAvatar.Param params) {
        avatarBusy = true;
        ThreadUtils.execute(() -> {
            renderAvatarDecor(params);
        });
    }

    /**
     * Sends the JSON result in single quotes to the page's receive_modified_header, then clears
     * busy and starts the oldest queued request. With A, B and C sent together, A runs, B and C
     * wait, and A's finish starts B.
     */
    private void onHeaderDecorDone(String callback, final JsSendCommendAvatar body) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:receive_modified_header('" + callback + "')", null);
            Logger.i(TAG, "receive_modified_header:" + body.queryID);
        }
        avatarBusy = false;
        if (!pendingAvatars.isEmpty()) {
            queueAvatarRender(pendingAvatars.remove(0));
        }
    }

    /**
     * Same hand-off as the head handler, but answers through receive_modified_mic.
     */
    private void onMicDecorDone(String callback, final JsSendCommendAvatar body) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:receive_modified_mic('" + callback + "')", null);
            Logger.i(TAG, "receive_modified_mic:" + body.queryID);
        }
        avatarBusy = false;
        if (!pendingAvatars.isEmpty()) {
            queueAvatarRender(pendingAvatars.remove(0));
        }
    }

    /**
     * Same hand-off, answered through receive_modified_owner.
     */
    private void onRoomHeadDecorDone(String callback, final JsSendCommendAvatar body) {
        if (webView != null) {
            webView.evaluateJavascript("javascript:receive_modified_owner('" + callback + "')", null);
            Logger.i(TAG, "receive_modified_owner:" + body.queryID);
        }
        avatarBusy = false;
        if (!pendingAvatars.isEmpty()) {
            queueAvatarRender(pendingAvatars.remove(0));
        }
    }

    /**
     * Runs on a worker thread. childType picks the manifest lookup and image stream for head, mic
     * or room-head decor. Images are produced only when the item has a non-empty repeatFrames
     * list; otherwise the reply carries just queryID. A static option uses item.image, and an
     * animated one uses each frame's remote path, one data URL per decoded frame.
     */
    private void renderAvatarDecor(final JsCommendAvatar.Param params) {
        if (params.childType == 0) {
            final HeadDecorManiFest.HeadDecorManiFestItem item = EffectsMainFestManager.FindHeadDecorManiFestItem(params.type);
            final JsSendCommendAvatar body = new JsSendCommendAvatar();
            body.queryID = params.queryID;
            if (item != null && item.animate != null && !CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                body.repeatIFS = item.animate.repeatIFS;
                final List<String> list = new ArrayList<>();
                // The GPU objects are created on first use and shared by every render; renders
                // never overlap because of avatarBusy, so one request uses them at a time.
                if (hueFilter == null || gpuImage == null || rgbFilter == null) {
                    gpuImage = new GPUImage(this);
                    hueFilter = new GPUImageHueFilter();
                    rgbFilter = new GPUImageToneCurveFilter();
                }
                if (!params.options.isAnimate) {
                    final String path = item.image;
                    if (!TextUtils.isEmpty(path)) {
                        InputStream inputStream = null;
                        try {
                            inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(path);
                            if (inputStream != null) {
                                Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                // Hue is applied first and the tone curves second, each producing
                                // a new bitmap from the previous one.
                                if (params.options.color.needHue()) {
                                    hueFilter.setHue(params.options.color.hue);
                                    gpuImage.setFilter(hueFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                if (params.options.color.needRgb()) {
                                    // Each of the three curves runs through (0,0), (0.5,
                                    // value/100) and (1,1), fed with r, b and g in that order. A
                                    // value of 50 keeps the straight line; r = 80 lifts the
                                    // midpoint to 0.8.
                                    rgbFilter.P(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.r / 100f), new PointF(1, 1)});
                                    rgbFilter.M(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.b / 100f), new PointF(1, 1)});
                                    rgbFilter.O(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.g / 100f), new PointF(1, 1)});
                                    gpuImage.setFilter(rgbFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                String result = encodeBitmapToDataUrl(bitmap);
                                list.add(result);
                            } else {
                                // When no stream is available, the path is handed to the manifest
                                // holder with true, and this image is left out of the list.
                                EffectsMainFestManager.aManager.mHeadDecorManifestHolder.p(path, true);
                            }
                        } catch (Exception e) {
                            // A decode or filter failure is treated the same way as a missing
                            // stream, and the image is skipped.
                            EffectsMainFestManager.aManager.mHeadDecorManifestHolder.p(path, true);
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
                } else {
                    // Frames keep their manifest order in the list; a frame with an empty path or
                    // a failed decode is skipped, so the list can be shorter than repeatFrames.
                    int size = item.animate.repeatFrames.size();
                    for (int index = 0; index < size; index++) {
                        final String path = item.animate.repeatFrames.get(index).remote;
                        if (!TextUtils.isEmpty(path)) {
                            InputStream inputStream = null;
                            try {
                                inputStream = EffectsMainFestManager.GetHeadDecorImageInputStream(path);
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    if (params.options.color.needHue()) {
                                        hueFilter.setHue(params.options.color.hue);
                                        gpuImage.setFilter(hueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (params.options.color.needRgb()) {
                                        rgbFilter.P(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.r / 100f), new PointF(1, 1)});
                                        rgbFilter.M(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.b / 100f), new PointF(1, 1)});
                                        rgbFilter.O(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.g / 100f), new PointF(1, 1)});
                                        gpuImage.setFilter(rgbFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    String result = encodeBitmapToDataUrl(bitmap);
                                    list.add(result);
                                } else {
                                    EffectsMainFestManager.aManager.mHeadDecorManifestHolder.p(path, true);
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mHeadDecorManifestHolder.p(path, true);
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
                body.data = list;
            }

            // Removes the escaped newline sequences that Base64.DEFAULT put into the data URLs, so
            // the JSON fits on one line inside the single-quoted JS argument.
            final String callback = GsonUtils.toJson(body).replace("\\n", "");

            // The reply and the queue hand-off happen on the UI thread, where the WebView and
            // avatarBusy are used.
            runOnUiThreadSafely(() -> {
                onHeaderDecorDone(callback, body);
            });
        } else if (params.childType == 1) {
            // Mic decor branch: the same steps with the mic manifest lookup, stream source and
            // holder.
            final MicDecorManifest.MicDecorManiFestItem item = EffectsMainFestManager.FindMicDecorManiFestItem(params.type);
            final JsSendCommendAvatar body = new JsSendCommendAvatar();
            body.queryID = params.queryID;
            if (item != null && item.animate != null && !CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                body.repeatIFS = item.animate.repeatIFS;
                final List<String> list = new ArrayList<>();
                if (hueFilter == null || gpuImage == null || rgbFilter == null) {
                    gpuImage = new GPUImage(this);
                    hueFilter = new GPUImageHueFilter();
                    rgbFilter = new GPUImageToneCurveFilter();
                }
                if (!params.options.isAnimate) {
                    final String path = item.image;
                    if (!TextUtils.isEmpty(path)) {
                        InputStream inputStream = null;
                        try {
                            inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(path);
                            if (inputStream != null) {
                                Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                if (params.options.color.needHue()) {
                                    hueFilter.setHue(params.options.color.hue);
                                    gpuImage.setFilter(hueFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                if (params.options.color.needRgb()) {
                                    rgbFilter.P(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.r / 100f), new PointF(1, 1)});
                                    rgbFilter.M(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.b / 100f), new PointF(1, 1)});
                                    rgbFilter.O(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.g / 100f), new PointF(1, 1)});
                                    gpuImage.setFilter(rgbFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                String result = encodeBitmapToDataUrl(bitmap);
                                list.add(result);
                            } else {
                                EffectsMainFestManager.aManager.mMicDecorManifestHolder.p(path, true);
                            }
                        } catch (Exception e) {
                            EffectsMainFestManager.aManager.mMicDecorManifestHolder.p(path, true);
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
                } else {
                    int size = item.animate.repeatFrames.size();
                    for (int index = 0; index < size; index++) {
                        final String path = item.animate.repeatFrames.get(index).remote;
                        if (!TextUtils.isEmpty(path)) {
                            InputStream inputStream = null;
                            try {
                                inputStream = EffectsMainFestManager.GetMicDecorImageInputStream(path);
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    if (params.options.color.needHue()) {
                                        hueFilter.setHue(params.options.color.hue);
                                        gpuImage.setFilter(hueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (params.options.color.needRgb()) {
                                        rgbFilter.P(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.r / 100f), new PointF(1, 1)});
                                        rgbFilter.M(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.b / 100f), new PointF(1, 1)});
                                        rgbFilter.O(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.g / 100f), new PointF(1, 1)});
                                        gpuImage.setFilter(rgbFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    String result = encodeBitmapToDataUrl(bitmap);
                                    list.add(result);
                                } else {
                                    EffectsMainFestManager.aManager.mMicDecorManifestHolder.p(path, true);
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mMicDecorManifestHolder.p(path, true);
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
                body.data = list;
            }

            final String callback = GsonUtils.toJson(body).replace("\\n", "");

            runOnUiThreadSafely(() -> {
                onMicDecorDone(callback, body);
            });
        } else if (params.childType == 2) {
            // Room-head decor branch: the same steps with the room-head manifest lookup, stream
            // source and holder.
            final RoomHeadDecorManiFest.RoomHeadDecorManiFestItem item = EffectsMainFestManager.FindRoomHeadDecorManiFestItem(params.type);
            final JsSendCommendAvatar body = new JsSendCommendAvatar();
            body.queryID = params.queryID;
            if (item != null && item.animate != null && !CollectionUtils.isEmpty(item.animate.repeatFrames)) {
                body.repeatIFS = item.animate.repeatIFS;
                final List<String> list = new ArrayList<>();
                if (hueFilter == null || gpuImage == null || rgbFilter == null) {
                    gpuImage = new GPUImage(this);
                    hueFilter = new GPUImageHueFilter();
                    rgbFilter = new GPUImageToneCurveFilter();
                }
                if (!params.options.isAnimate) {
                    final String path = item.image;
                    if (!TextUtils.isEmpty(path)) {
                        InputStream inputStream = null;
                        try {
                            inputStream = EffectsMainFestManager.GetRoomHeadDecorImageInputStream(path);
                            if (inputStream != null) {
                                Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                if (params.options.color.needHue()) {
                                    hueFilter.setHue(params.options.color.hue);
                                    gpuImage.setFilter(hueFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                if (params.options.color.needRgb()) {
                                    rgbFilter.P(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.r / 100f), new PointF(1, 1)});
                                    rgbFilter.M(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.b / 100f), new PointF(1, 1)});
                                    rgbFilter.O(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.g / 100f), new PointF(1, 1)});
                                    gpuImage.setFilter(rgbFilter);
                                    bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                }
                                String result = encodeBitmapToDataUrl(bitmap);
                                list.add(result);
                            } else {
                                EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.p(path, true);
                            }
                        } catch (Exception e) {
                            EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.p(path, true);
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
                } else {
                    int size = item.animate.repeatFrames.size();
                    for (int index = 0; index < size; index++) {
                        final String path = item.animate.repeatFrames.get(index).remote;
                        if (!TextUtils.isEmpty(path)) {
                            InputStream inputStream = null;
                            try {
                                inputStream = EffectsMainFestManager.GetRoomHeadDecorImageInputStream(path);
                                if (inputStream != null) {
                                    Bitmap bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    if (params.options.color.needHue()) {
                                        hueFilter.setHue(params.options.color.hue);
                                        gpuImage.setFilter(hueFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    if (params.options.color.needRgb()) {
                                        rgbFilter.P(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.r / 100f), new PointF(1, 1)});
                                        rgbFilter.M(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.b / 100f), new PointF(1, 1)});
                                        rgbFilter.O(new PointF[]{new PointF(0, 0), new PointF(0.5f, params.options.color.g / 100f), new PointF(1, 1)});
                                        gpuImage.setFilter(rgbFilter);
                                        bitmap = gpuImage.getBitmapWithFilterApplied(bitmap, false);
                                    }
                                    String result = encodeBitmapToDataUrl(bitmap);
                                    list.add(result);
                                } else {
                                    EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.p(path, true);
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mRoomHeadDecorManifestHolder.p(path, true);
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
                body.data = list;
            }

            final String callback = GsonUtils.toJson(body).replace("\\n", "");

            runOnUiThreadSafely(() -> {
                onRoomHeadDecorDone(callback, body);
            });
        }
    }

    /**
     * Sends {"action":"refreshDress"} so the page reloads dress state after a preview dialog
     * change.
     */
    private void requestDressRefresh() {
        final JSONObject object = new JSONObject();
        try {
            object.put("action", "refreshDress");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNativeCommendToWeb(object.toString());
    }

    /**
     * ------------------ Start Change the title bar ------------------
     */
    private void updateTitleBarVisibility(String url) {
        // The transparent type swaps the normal bar for the overlay one; the no-title-bar type
        // also extends the window under the status bar and hides the retry button. "hideBack=true"
        // in the URL hides every title control in both modes. Any other type, or an exception,
        // falls through to the normal bar.
        try {
            String type = getIntent().getStringExtra(EXTRA_TITLE_TYPE);
            if (TextUtils.equals(type, TITLE_TYPE_TRANSPARENT_VALUE)) {
                titleView.setVisibility(View.GONE);
                transparentTitleView.setVisibility(View.VISIBLE);
                if (url.contains("hideBack=true")) {
                    titleView.setVisibility(View.GONE);
                    transparentRightButton.setVisibility(View.GONE);
                    transparentTitleView.setVisibility(View.GONE);
                }
                return;
            } else if (TextUtils.equals(type, NO_TITLE_BAR_VALUE)) {
                initWindow();
                titleView.setVisibility(View.GONE);
                transparentTitleView.setVisibility(View.VISIBLE);
                transparentRightButton.setVisibility(View.GONE);
                if (url.contains("hideBack=true")) {
                    titleView.setVisibility(View.GONE);
                    transparentRightButton.setVisibility(View.GONE);
                    transparentTitleView.setVisibility(View.GONE);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.setVisibility(View.VISIBLE);
        transparentTitleView.setVisibility(View.GONE);
    }

    /**
     * Overlay title group with back text and retry button, used in the transparent and
     * no-title-bar modes.
     */
    private View transparentTitleView;

    private TextView transparentBackText;

    private View transparentRightButton;

    /**
     * Background part of TitleView that the colour extras and updateTitleColor paint.
     */
    private View titleViewContainer;

    /**
     * No colour extra leaves the default look; an invalid one is only logged.
     */
    private void applyTitleColor() {
        String color = getIntent().getStringExtra(EXTRA_TITLE_COLOR);
        try {
            if (!TextUtils.isEmpty(color)) {
                titleViewContainer.setBackgroundColor(Color.parseColor(color));
                Window window = WebViewSingleInstanceActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 分享用的 Bitmap */
    private Bitmap shareBitmap;

    /**
     * The title bar's right button reloads only while no load is in progress.
     */
    private void onRightClick(View v) {
        if (!pageLoading) {
            reload();
        }
    }

    private void onBackActionClick(View v) {
        goBack();
    }

    private void onRetryClick(View v) {
        if (!pageLoading) {
            reload();
        }
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onRankShareClick(View v) {
        tryShowShareLayout();
    }

    /**
     * Waits until the gift image, avatar and rank image are all ready, then shows the layout,
     * hands it to ShareViewShotActivity and hides it again. If the gift image fails, only a toast
     * appears and giftReady stays false, so this rank event never opens the share screen.
     */
    public void tryShowShareLayout() {
        if (!giftReady)
            return;
        if (!userImageReady)
            return;
        if (!rankImageReady)
            return;
        // 图片全部加载完后显示分享
        shareLayout.setVisibility(View.VISIBLE);
        ShareViewShotActivity.launchWithView(this, shareLayout, false);
        hideShareLayout();
    }

    public void hideShareLayout() {
        // INVISIBLE keeps the layout measured and in place, unlike GONE, so it can be shown again
        // at once.
        shareLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Maps a single digit to its image; any value outside 0 to 9 gets the digit-0 image.
     */
    public int numberToDrawable(int num) {
        switch (num) {
            case 0:
                return R.drawable.ic_share_number_0;
            case 1:
                return R.drawable.ic_share_number_1;
            case 2:
                return R.drawable.ic_share_number_2;
            case 3:
                return R.drawable.ic_share_number_3;
            case 4:
                return R.drawable.ic_share_number_4;
            case 5:
                return R.drawable.ic_share_number_5;
            case 6:
                return R.drawable.ic_share_number_6;
            case 7:
                return R.drawable.ic_share_number_7;
            case 8:
                return R.drawable.ic_share_number_8;
            case 9:
                return R.drawable.ic_share_number_9;
            default:
                return R.drawable.ic_share_number_0;
        }
    }

    /**
     * Parses the rank, resets the three ready flags and fills the share card. Rank 1 uses the
     * top-1 artwork and waits for its image. Other ranks are drawn from digit images and mark
     * rankImageReady at once; rank 37 splits into tens 3 and ones 37 - 30 = 7, while rank 5 uses a
     * single digit.
     */
    public void showGiftRank(String rankEvent) {
        final JSActionRank rank = JsonUtils.fromJson(rankEvent, JSActionRank.class);
        giftReady = false;
        userImageReady = false;
        rankImageReady = false;
        shareLayout = findViewById(R.id.cl_share_view);

        final HeadDecorView shareHead = findViewById(R.id.share_head);
        final TextView shareName = findViewById(R.id.share_name);
        final TextView shareGiftName = findViewById(R.id.share_gift_name);
        final TextView shareRankName = findViewById(R.id.rank_name);


        final ImageView ivGift = findViewById(R.id.liv_gift);
        final ImageView livNumberOne = findViewById(R.id.liv_number_one);
        final ImageView livNumberTwo = findViewById(R.id.liv_number_two);

        final ImageView livShareOneTop = findViewById(R.id.liv_share_one_top);
        final ImageView livTopBgOne = findViewById(R.id.liv_top_bg_one);
        final ImageView livTopBg = findViewById(R.id.liv_top_bg);

        if (rank.rank == 1) {
            livShareOneTop.setVisibility(View.VISIBLE);
            livTopBgOne.setVisibility(View.VISIBLE);
            livTopBg.setVisibility(View.INVISIBLE);
            livNumberOne.setVisibility(View.GONE);
            livNumberTwo.setVisibility(View.GONE);
            // Picks the simplified or traditional variant of the number-one artwork from the
            // current language.
            if (CollectionUtils.isSimplifiedChinese()) {
                livShareOneTop.setImageResource(R.drawable.ic_share_number_one_simple);
            } else {
                livShareOneTop.setImageResource(R.drawable.ic_share_number_one_complicated);
            }
            loadImageWithFallback(shareLayout.getContext(), livTopBgOne, rank.top1_image);
        } else {
            livShareOneTop.setVisibility(View.GONE);
            livTopBgOne.setVisibility(View.GONE);
            livTopBg.setVisibility(View.VISIBLE);
            livNumberOne.setVisibility(View.VISIBLE);
            livNumberTwo.setVisibility(View.VISIBLE);
            if (rank.rank < 10) {
                rankImageReady = true;
                livNumberTwo.setVisibility(View.GONE);
                livNumberOne.setImageResource(numberToDrawable(rank.rank));
            } else {
                rankImageReady = true;
                livNumberTwo.setVisibility(View.VISIBLE);
                int decade = rank.rank / 10;
                livNumberOne.setImageResource(numberToDrawable(decade));
                livNumberTwo.setImageResource(numberToDrawable(rank.rank - decade * 10));
            }
        }

        shareName.setText(rank.user_name);
        shareGiftName.setText(rank.gift_name + "  " + rank.gift_count);

        shareRankName.setText(rank.rank_name);

        shareLayout.setOnClickListener(this::onRankShareClick);
        // 加载图片
        Glide.with(shareLayout.getContext()).t().G(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                ToastUtils.show("网络异常");
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).load(rank.gift_image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivGift.setImageBitmap(resource);
                giftReady = true;
                tryShowShareLayout();
            }
        });
        // A failed avatar still marks userImageReady, so the share card can go ahead without the
        // user's picture.
        Glide.with(shareLayout.getContext()).t().error(R.drawable.default_head).G(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                userImageReady = true;
                tryShowShareLayout();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).load(rank.user_image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                shareHead.setImageBitmap(resource);
                userImageReady = true;
                tryShowShareLayout();
            }
        });
    }

    /**
     * Like the avatar load, but a failure also clears the view to transparent before marking
     * rankImageReady, so the card is shared without the top-1 background.
     */
    private void loadImageWithFallback(Context context, ImageView view, String url) {
        Glide.with(context)
                .t()
                .error(R.drawable.default_head)
                .G(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        rankImageReady = true;
                        view.setImageResource(android.R.color.transparent);
                        tryShowShareLayout();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                        rankImageReady = true;
                        tryShowShareLayout();
                    }
                });
    }

    private View wechatButton, wechatGroupButton, lineButton, qqButton, facebookButton;

    /**
     * Shares to QQ only when storage permission was granted; otherwise it shows a toast.
     */
    private void shareToQq(Boolean allow) {
        if (allow) {
            shareBitmapTo(SHARE_MEDIA.QQ);
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.permission_read_store_error));
        }
    }

    private void shareToLine(Boolean allow) {
        if (allow) {
            shareBitmapTo(SHARE_MEDIA.LINE);
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.permission_read_store_error));
        }
    }

    // 装扮图片调色用的 GPU 滤镜
    private GPUImage gpuImage;
    /**
     * Shared hue and tone-curve filters, released by releaseFilters during teardown.
     */
    private GPUImageHueFilter hueFilter;
    private GPUImageToneCurveFilter rgbFilter;

    /**
     * Drops the reference to the share bitmap and destroys the WebView drawing cache turned on in
     * onCreate; called when the panel closes and during teardown.
     */
    private void recycleShareBitmap() {
        if (shareBitmap != null) {
            shareBitmap = null;
            Logger.i(TAG, "releaseShareBitmap: ");
        }
        try {
            if (webView != null) {
                webView.destroyDrawingCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the active filter from GPUImage, then releases each filter; objects that were never
     * created are skipped.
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

}
