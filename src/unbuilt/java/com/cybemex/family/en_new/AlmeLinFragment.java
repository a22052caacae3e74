/*
 * Hosts a web page in a WebView and connects it to native app features. The page URL comes from
 * the fragment arguments, and when a header decorator exists it adds request headers and rewrites
 * the URL before the first load. The page calls native code through a JavaScript object named
 * "WereWolf". Most of its methods pass their work through post, and string commands are dispatched
 * by substring and then emitted to UnifiedBridge. errorShown and reloading are shared by the
 * WebViewClient callbacks, the retry click and reloadPage to decide when the error view is shown.
 * onCreateView registers the bridge filter and handlers, configures the WebView and then loads the
 * URL, and onDestroyView reverses this.
 */
package com.cybemex.family.en_new;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.SkuDetails;
import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.garteria.transport.TransportHelper;
import com.nornedex.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.family.FamilyInfoActivity;
import com.cybemex.family.databinding.FragmentWebviewBinding;

import java.util.HashMap;

import kotlin.Unit;

import cybemex.flutter.mvp.BaseMvpFragment;
import cybemex.flutter.mvp.BaseView;
import cybemex.project.common.dialog.AdmissionEffectsDialog;
import cybemex.project.common.dialog.PersonalInfoDialog;
import cybemex.project.common.dialog.UserDetailDialog;
import cybemex.project.common.dialog.UserProfileShowDialog;
import cybemex.project.common.model.DecorPreview;
import cybemex.project.common.model.EnterRoomPayload;
import cybemex.project.common.model.firefox.FireFoxEvent;
import cybemex.project.common.pay.PayActivity;
import cybemex.project.common.reporter.ApplicationReporterResult;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.common.union.RNNativeEvent;
import cybemex.project.common.union.UnifiedBridge;
import cybemex.project.common.union.UnifiedBridgeEvent;
import cybemex.project.common.union.UnifiedBridgeFilterImpl;
import cybemex.project.common.union.UnifiedBridgeModel;
import cybemex.project.common.utils.AppGotoManager;
import cybemex.project.common.utils.KtUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.utils.ViewTools;
import cybemex.project.common.web.model.JsCommendAppGoTo;
import cybemex.project.hig.bounty.action.TicketClickEvent;
import cybemex.project.hig.bounty.activity.BountySquareActivity;
import cybemex.project.hig.bounty.manager.bean.TournamentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Meant to be built through newInstance, because loadInitialUrl reads its URL from the arguments
 * that newInstance sets.
 */
public class AlmeLinFragment extends BaseMvpFragment {

    private static final String TAG = "AlmeLinFragment";
    /**
     * Bundle key written by newInstance and read by loadInitialUrl; the two must match or the page
     * URL is null.
     */
    private static final String LOAD_URL_KEY = "load_url";

    private FragmentWebviewBinding binding;
    private UnifiedBridgeFilterImpl bridgeFilter;
    /**
     * True once a load error has been handled; handlePageFinished leaves the error view up while
     * it is set, and hideErrorView and reloadPage clear it.
     */
    private boolean errorShown;
    /**
     * Set by reloadPage and cleared when a page finishes loading; onRetryClick ignores taps while
     * it is true, so repeated taps start only one reload.
     */
    private boolean reloading = false;


    /**
     * Steps back through the WebView history when possible; with no history left it closes the
     * view through RedPacketDialogFactory instead.
     */
    private void goBackOrClose() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            RedPacketDialogFactory.closeView();
        }
    }


    /**
     * Each handler is registered with this fragment as owner, so the single
     * UnRegisterHandler(this) in onDestroyView removes all three.
     */
    private void registerBridgeHandlers() {
        UnifiedBridge.RegisterHandler(this, "ACTION_SHOW_FAMILY_INFO", event -> onShowFamilyInfo(event), false);
        UnifiedBridge.RegisterHandler(this, "game_record_user_info", event -> onShowGameRecordUser(event), false);
        UnifiedBridge.RegisterHandler(this, "reportAdjuestEvent", event -> onReportAdjustEvent(event), false);
    }


    private void loadInitialUrl() {
        // getArguments() is non-null only when the fragment was built through newInstance; a null
        // URL is passed on to loadUrl unchanged.
        final String url = getArguments().getString(LOAD_URL_KEY);
        HashMap<String, String> headers = new HashMap<>();
        GlobalDecorateManager manager = GlobalDecorateManager.INSTANCE;
        // The decorator fills the header map in place; with no decorator the page loads with an
        // empty header map and the URL as given.
        if (manager.getHeaderDecorate() != null) {
            manager.getHeaderDecorate().decorateWebViewHeader(headers);
        }
        Logger.log(TAG, "loadUrl = " + url + "\n" + headers);
        // The same headers are sent in both branches; only the URL differs, rewritten by the
        // decorator when one is present.
        if (manager.getHeaderDecorate() != null) {
            binding.webView.loadUrl(manager.getHeaderDecorate().decorateUrl(url), headers);
        } else {
            binding.webView.loadUrl(url, headers);
        }
    }

    private void setupWebView() {
        binding.webView.setDrawingCacheEnabled(true);
        WebSettings settings = binding.webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // MIXED_CONTENT_NEVER_ALLOW stops a secure page from loading plain-HTTP subresources, and
        // JavaScript must be on for the WereWolf interface to be callable.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // A text zoom of 100 renders page text at its designed size regardless of the default text
        // scaling.
        settings.setTextZoom(100);
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.log(TAG, "onPageFinished: ");
                // Work is deferred through post, as are the other WebViewClient callbacks here
                // that change views.
                post(this::handlePageFinished);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log(TAG, "onPageStarted: ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.d(TAG, "onReceivedError: " + errorCode);
                post(this::handleReceivedError);
            }

            // If an error has already been handled for this load, errorShown is true and the error
            // view stays visible; otherwise the finished page hides it.
            private void handlePageFinished() {
                reloading = false;
                if (!errorShown) {
                    hideErrorView();
                }
            }

            // Marks the error and shows the error view; showErrorView sets the flag again and
            // attaches the retry listener.
            private void handleReceivedError() {
                errorShown = true;
                if (errorShown) {
                    showErrorView();
                } else {
                    hideErrorView();
                }
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both overloads only log and defer to the default, which returns null so the
                // WebView fetches the resource itself. The thread is logged because this callback
                // can arrive off the main thread.
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + url);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }


            // Every link is loaded inside this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.log(TAG, "shouldOverrideUrlLoading: ");
                post(() -> openUrlInWebView(url));
                // Returning true cancels the WebView's own navigation, and the posted call then
                // loads the URL itself. Every scheme therefore goes to loadUrl rather than to
                // another app.
                return true;
            }

            private void openUrlInWebView(String url) {
                Logger.log(TAG, "shouldOverrideUrlLoading: " + url);
                // Checked again because the load runs later, after post.
                if (binding.webView != null) {
                    binding.webView.loadUrl(url);
                }
            }

        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                // At 100 the bar is hidden, and below 100 it is shown and set. For example, 40
                // makes the bar visible at 40, and the later 100 hides it.
                if (binding.webView == null) return;
                if (binding.webView.progressbar == null) return;
                if (progress >= 100) {
                    binding.webView.progressbar.setVisibility(View.GONE);
                } else {
                    if (binding.webView.progressbar.getVisibility() == View.GONE) {
                        binding.webView.progressbar.setVisibility(View.VISIBLE);
                    }
                    binding.webView.progressbar.setProgress(progress);
                }
            }
        });

        ViewTools.webViewDebug(binding.webView);

        // Exposed to page scripts as window.WereWolf. Only methods marked @JavascriptInterface can
        // be called from the page, and those calls do not arrive on the main thread, which is why
        // most of them hand their work to post.
        binding.webView.addJavascriptInterface(new Object() {

            // These references let a repeat preview request for a kind of dialog that is still
            // showing be ignored instead of opening a second copy.
            private PersonalInfoDialog personalInfoDialog;
            private AdmissionEffectsDialog admissionDialog;
            private UserProfileShowDialog userProfileDialog;

            @JavascriptInterface
            public void enterRoom(String roomId, String gameType, String roomPassword) {
                // Arguments are captured as they were sent and used later by openRoom.
                post(() -> openRoom(roomId, gameType, roomPassword));
            }

            @JavascriptInterface
            public void enterRoomWithFrom(String roomId, String gameType, String roomPassword,String from) {
                post(() -> openRoomFrom(roomId, gameType, roomPassword,from));
            }


            @JavascriptInterface
            public void reportEvent(String eventName) {
                // Runs straight on the calling thread without post, since it only reports an event
                // name.
                ReportEventUtils.reportType(eventName);
            }

            @JavascriptInterface
            public void setAd(boolean isAd) {
                //ignore
            }

            @JavascriptInterface
            public void buy(String productId) {
                post(() -> buyProduct(productId));
            }

            @JavascriptInterface
            public void purchase(String productId, String type) {
                post(() -> purchaseProduct(productId, type));
            }

            @JavascriptInterface
            public void sendJSCommend(String commend) {
                post(() -> handleJsCommend(commend));
            }

            @JavascriptInterface
            public void sendJSCommendToRN(String message) {
                post(() -> sendToRn(message));
            }

            @JavascriptInterface
            public void showUserInfo(String uid) {
                post(() -> showUser(uid));
            }

            @JavascriptInterface
            public void fortuneResult(String sign) {
                //ignore
            }

            @JavascriptInterface
            public void appGoto(String data) {
                post(() -> goToApp(data));
            }


            @JavascriptInterface
            public void updateTitleColor(String newColor) {
                //ignore
            }

            @JavascriptInterface
            public void finishWhenGoBack() {
                post(() -> finishOnBack());
            }

            @JavascriptInterface
            public void showSuccessDialog(String ex) {
                //ignore
            }


            // A null or empty target is ignored; otherwise the target is forwarded to the React
            // side and the view is closed.
            private void goToApp(String goTo) {
                if (!TextUtils.isEmpty(goTo)) {
                    AppGotoManager.Companion.sendAppGotoToReact(getHostActivity(), goTo);
                    RedPacketDialogFactory.closeView();
                }
            }

            // When no SkuDetails is found for the id, empty strings are passed in place of the
            // three detail values.
            private void buyProduct(String productId) {
                Logger.log(TAG, "buy: " + productId);
                SkuDetails productDetails = KtUtils.INSTANCE.findSkuDetails(productId);
                PayActivity.startBuy(getHostActivity(), productId, productDetails == null ? "" : productDetails.m(), productDetails == null ? "" : productDetails.k(), productDetails != null ? productDetails.a() : "");
            }

            // Same lookup as buyProduct, with the purchase type also passed to PayActivity.
            private void purchaseProduct(String productId, String type) {
                Logger.log(TAG, "purchase productId=" + productId + " type= " + type);
                SkuDetails productDetails = KtUtils.INSTANCE.findSkuDetails(productId);
                PayActivity.startPurchase(getHostActivity(), productId, type, productDetails == null ? "" : productDetails.m(), productDetails == null ? "" : productDetails.k(), productDetails == null ? "" : productDetails.a());
            }

            // The branches are checked in order by substring, so the first match wins. A message
            // containing both "ACTION_CLOSE_VIEW" and "GO_TO_BACK" only closes the view. Branches
            // that return skip the final EmitReceive, while the others and messages that match
            // nothing still reach it. msg must be non-null.
            private void handleJsCommend(String msg) {
                Logger.log(TAG, "sendJSCommend json =" + msg);
                if (msg.contains("openShareModal")) {
                    // Makes the WebView available under "web_view" through TransportHelper; the
                    // message is still emitted afterwards.
                    TransportHelper.putTransportable("web_view", binding.webView);
                } else if (msg.contains("ACTION_APP_GO_TO")) {
                    // Parsed with Gson, and only a non-empty params.url is forwarded; the view is
                    // closed only in that case.
                    JsCommendAppGoTo appGoTo = GsonUtils.getGson().fromJson(msg, JsCommendAppGoTo.class);
                    if (appGoTo != null && appGoTo.params != null && !TextUtils.isEmpty(appGoTo.params.url)) {
                        AppGotoManager.Companion.sendAppGotoToReact(appGoTo.params.url);
                        RedPacketDialogFactory.closeView();
                    }
                } else if (msg.contains("doCapture")) {
                    // Passes the message with the WebView and host activity to h5ShareSave, then
                    // returns without emitting.
                    Utils.h5ShareSave(binding.webView, getHostActivity(), msg);
                    return;
                } else if (msg.contains("ACTION_CLOSE_VIEW")) {
                    RedPacketDialogFactory.closeView();
                } else if (msg.contains("INIT_RIGHT_COMPONENT")) {
                    //忽略
                    return;
                } else if (msg.contains("ACTION_CHANGE_BACK_BUTTON_COLOR")) {
                    //暂时不处理
                    return;
                } else if (msg.contains("ACTION_GO_ROCKET_MATCH")) {
                    // Posts a rank-start event on the default EventBus and closes the view.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FireFoxEvent.RankStartEvent());
                    RedPacketDialogFactory.closeView();
                    return;
                } else if (msg.contains("ACTION_GO_ROCKET_LOBBY")) {
                    // Asks for the native page "hig_rocket_home" with child_type "h5" through
                    // RxToolKit, then closes the view.
                    UnifiedBridgeModel.RNShowNativePage pagePayload = new UnifiedBridgeModel.RNShowNativePage();
                    pagePayload.pageName = "hig_rocket_home";
                    pagePayload.child_type = "h5";
                    RxToolKit.post(new RNNativeEvent.RNShowPageEvent(pagePayload));
                    RedPacketDialogFactory.closeView();
                    return;
                } else if (msg.contains("H5_ACTION_GIFT_RANK")) {
                    //忽略
                    return;
                } else if (msg.contains("GO_TO_BACK")) {
                    goBackOrClose();
                    return;
                } else if (msg.contains("HIDE_LEFT_BACK_ICON")) {
                    //忽略
                    return;
                } else if (msg.contains("GET_AVATAR_BOX_MODIFIED")) {
                    //忽略头像框更换
                    return;
                } else if (msg.contains("ACTION_DECOR_PREVIEW")) {
                    // The params field is read whenever preview is non-null. The decor value picks
                    // the dialog: "card_effect" shows the user profile, "page_effect" shows
                    // personal info, and "enter_effect" shows admission effects. Any other value
                    // shows nothing. When dress_up_disable is true the dialog gets no callback;
                    // otherwise its callback tells the page to refresh the dress.
                    DecorPreview preview = JsonUtils.fromJson(msg, DecorPreview.class);
                    if (preview != null) {
                        if (TextUtils.equals(preview.params.decor, "card_effect")) {
                            if (userProfileDialog != null && userProfileDialog.isShowing()) {
                                return;
                            }
                            if (preview.params.dress_up_disable) {
                                userProfileDialog = new UserProfileShowDialog(getHostActivity(), GlobalUserState.getGlobalState().getUserId(), preview.params, null);
                            } else {
                                userProfileDialog = new UserProfileShowDialog(getHostActivity(), GlobalUserState.getGlobalState().getUserId(), preview.params, () -> userProfileDressCallback());
                            }
                            userProfileDialog.show();
                        } else if (TextUtils.equals(preview.params.decor, "page_effect")) {
                            if (personalInfoDialog != null && personalInfoDialog.isShowing()) {
                                return;
                            }
                            if (preview.params.dress_up_disable) {
                                personalInfoDialog = new PersonalInfoDialog(getHostActivity(), GlobalUserState.getGlobalState().getUserId(), preview.params, null);
                            } else {
                                personalInfoDialog = new PersonalInfoDialog(getHostActivity(), GlobalUserState.getGlobalState().getUserId(), preview.params, () -> personalInfoDressCallback());
                            }
                            personalInfoDialog.show();
                        } else if (TextUtils.equals(preview.params.decor, "enter_effect")) {
                            if (admissionDialog != null && admissionDialog.isShowing()) {
                                return;
                            }
                            if (preview.params.dress_up_disable) {
                                admissionDialog = new AdmissionEffectsDialog(getHostActivity(), preview.params, null);
                            } else {
                                admissionDialog = new AdmissionEffectsDialog(getHostActivity(), preview.params, () -> admissionDressCallback());
                            }
                            admissionDialog.show();
                        }
                    }
                    return;
                } else if (msg.contains("action_tournament_signup")) {
                    // The sign-up event is posted only when isSignUp is 0, but the view closes
                    // either way and the message is still emitted. A successful parse with params
                    // present is assumed.
                    TournamentBean beans = GsonUtils.getGson().fromJson(msg, TournamentBean.class);
                    if (beans.params.isSignUp == 0) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new TicketClickEvent.SignUp(beans.params));
                    }
                    RedPacketDialogFactory.closeView();
                } else if (msg.contains("action_tournament_message_signup")) {
                    TournamentBean beans = GsonUtils.getGson().fromJson(msg, TournamentBean.class);
                    // Opens the bounty square for params.tournament_id, then closes the view.
                    BountySquareActivity.Companion.launch(getHostActivity(), beans.params.tournament_id);
                    RedPacketDialogFactory.closeView();
                } else if (msg.contains("ACTION_H5_IS_IN_APP")) {
                    // Answers the page by calling its window.H5_IS_IN_APP function.
                    binding.webView.loadUrl("javascript:window.H5_IS_IN_APP()");
                }
                UnifiedBridge.EmitReceive(msg);
            }

            // All three callbacks do the same thing: they send the refreshDress action to the
            // page, returning null as the Kotlin Unit result.
            private Unit admissionDressCallback() {
                refreshDress();
                return null;
            }

            private Unit userProfileDressCallback() {
                refreshDress();
                return null;
            }

            private Unit personalInfoDressCallback() {
                refreshDress();
                return null;
            }


            // Only logs; no navigation state is changed.
            private void finishOnBack() {
                Log.i(TAG, "finishWhenGoBack: ");

            }

            private void sendToRn(String message) {
                Logger.log(TAG, "sendJSCommendToRN json=" + message);
                // The raw message is forwarded to React Native without parsing.
                UnifiedBridge.Api().SendCommendIntoRNDirectly(message);
            }

            private void showUser(String userId) {
                Log.d(TAG, "userId" + userId);
                // A null or empty uid is ignored.
                if (!TextUtils.isEmpty(userId)) {
                    friend.FriendApplyDispatcher.showUserInfo(getHostActivity(), userId);
                }
            }

            // Builds an EnterRoomPayload from the page arguments with from fixed to "export",
            // filling the user name, id, sex, avatar, experience and token from GlobalUserState.
            private static void openRoom(String roomId, String gameType, String roomPassword) {
                Logger.log(TAG, "enterRoom roomId=" + roomId + " roomType =" + gameType + " roomPassword=" + roomPassword);
                EnterRoomPayload payload = new EnterRoomPayload();
                payload.from = "export";
                payload.password = roomPassword;
                payload.gameType = gameType;
                payload.roomId = roomId;
                payload.userName = GlobalUserState.getGlobalState().getUserName();
                payload.userId = GlobalUserState.getGlobalState().getUserId();
                payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                payload.exp = GlobalUserState.getGlobalState().getUserExp();
                payload.token = GlobalUserState.getGlobalState().getToken();
            }

            // Same as openRoom, but from comes from the caller, and a null or empty value becomes
            // "".
            private static void openRoomFrom(String roomId, String gameType, String roomPassword,String from) {
                Logger.log(TAG, "enterRoom roomId=" + roomId + " roomType =" + gameType + " roomPassword=" + roomPassword+",from="+from);
                EnterRoomPayload payload = new EnterRoomPayload();
                payload.from = TextUtils.isEmpty(from)? "":from;
                payload.password = roomPassword;
                payload.gameType = gameType;
                payload.roomId = roomId;
                payload.userName = GlobalUserState.getGlobalState().getUserName();
                payload.userId = GlobalUserState.getGlobalState().getUserId();
                payload.userSex = GlobalUserState.getGlobalState().getUserSex();
                payload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                payload.exp = GlobalUserState.getGlobalState().getUserExp();
                payload.token = GlobalUserState.getGlobalState().getToken();
            }
        }, "WereWolf");
    }

    /**
     * Retry taps made while a reload is already running are ignored.
     */
    private void onRetryClick(View view) {
        if (!reloading) {
            reloadPage();
        }
    }

    private void onShowFamilyInfo(UnifiedBridgeEvent emit) {
        Log.d(TAG, "initHandler: " + emit);
        // optString gives "" when group_id is absent, so the activity is still launched with an
        // empty id.
        FamilyInfoActivity.Launch(getHostActivity(), emit.getModel().params.optString("group_id"));
    }

    private void onShowGameRecordUser(UnifiedBridgeEvent emit) {
        Log.d(TAG, "initHandler: " + emit);
        UserDetailDialog userDetailDialog = new UserDetailDialog(getHostActivity(), false, emit.getModel().params.optString("user_id"), -1, false);
        userDetailDialog.show();
        userDetailDialog.show();
    }

    private static void onReportAdjustEvent(UnifiedBridgeEvent emit) {
        Log.i(TAG, "initHandler: " + emit);
        // The params object is turned into a string and parsed with Gson, and its adjustCode is
        // passed to the tracker.
        ApplicationReporterResult result = GsonHolder.getGson().fromJson(emit.getModel().params.toString(), ApplicationReporterResult.class);
        adjust.AdjustTracker.trackEvent(result.adjustCode);
    }


    /**
     * The URL is kept in the arguments bundle, which Android restores along with the fragment.
     */
    public static AlmeLinFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(LOAD_URL_KEY, url);
        AlmeLinFragment almeLinFragment = new AlmeLinFragment();
        almeLinFragment.setArguments(bundle);
        return almeLinFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        // The filter is created once per fragment instance and reused if the view is rebuilt. It
        // is registered on every view creation and unregistered in onDestroyView.
        if (bridgeFilter == null) {
            bridgeFilter = new UnifiedBridgeFilterImpl(getHostActivity());
        }
        UnifiedBridge.RegisterFilter(bridgeFilter);
        registerBridgeHandlers();
        // The clients and the JavaScript interface must be set up before the first load, or early
        // callbacks and page calls would be missed.
        setupWebView();
        loadInitialUrl();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bridge registrations are removed before the WebView is torn down, and destroy()
        // comes last, after which the WebView must not be used.
        UnifiedBridge.UnRegisterHandler(this);
        UnifiedBridge.UnRegisterFilter(bridgeFilter);
        if (binding.webView != null) {
            binding.webView.removeAllViews();
            binding.webView.clearHistory();
            binding.webView.onPause();
            binding.webView.destroyDrawingCache();
            binding.webView.destroy();
        }
    }

    @Override
    protected BaseView createContentView() {
        // Supplies no BaseView to the MVP base class; the layout comes from the binding in
        // onCreateView.
        return null;
    }

    private void sendNativeCommend2(String action) {
        Logger.print(TAG, "sendNativeCommend: " + action);
        // The action is placed between single quotes without escaping. For example, refreshDress
        // produces javascript:sendNativeCommend('{"action":"refreshDress"}').
        binding.webView.loadUrl("javascript:sendNativeCommend('" + action + "')");
    }

    private void refreshDress() {
        JSONObject json = new JSONObject();
        // If put throws, the exception is printed and the JSON built so far is still sent.
        try {
            json.put("action", "refreshDress");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendNativeCommend2(json.toString());
    }


    protected void hideErrorView() {
        errorShown = false;
        binding.errorView.setVisibility(View.GONE);
    }


    /**
     * The retry listener is attached again each time the error view is shown.
     */
    protected void showErrorView() {
        errorShown = true;
        setupRetryButton();
        binding.errorView.setVisibility(View.VISIBLE);
    }

    protected void setupRetryButton() {
        binding.errorView.setOnClickListener(this::onRetryClick);
    }

    /**
     * Clearing errorShown lets the finished reload hide the error view. For example, after an
     * error the flag is true; a retry tap clears it and sets reloading, and on page finish
     * reloading becomes false and the view is hidden. If the reload fails too, handleReceivedError
     * sets the flag again.
     */
    public void reloadPage() {
        if (errorShown) {
            errorShown = false;
        }
        reloading = true;
        binding.webView.reload();
    }
}
