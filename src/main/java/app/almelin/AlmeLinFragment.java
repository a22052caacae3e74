/*
 * Shows a web page inside a WebView and links it to native app features. The page address comes
 * from the fragment arguments and is decorated with global headers and a URL rewrite. onCreateView
 * builds things in a fixed order: it creates the native command handler, adds a bridge filter and
 * three action handlers to UnifiedBridgeRouter tied to this fragment, configures the WebView with
 * its clients and a JavaScript object named "WereWolf", then loads the page. Page callbacks drive
 * an error overlay through the isErrorShow and isReLoad flags, and the retry tap reads those
 * flags. onDestroyView unregisters from the router and tears down the WebView.
 */
package app.almelin;

import android.graphics.Bitmap;
import android.os.Build;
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

import logging.Logger2;

import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.pay.PayActivity;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeFilterImpl;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeRouter;
import com.cybemex.lib_common.old.family.FamilyInfoActivity;
import com.cybemex.lib_common.old.model.EnterRoomPayload;
import com.cybemex.lib_common.old.utils.ReportEventUtils2;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.adjust.ApplicationReporterResult;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import app.dialogs.UserDetailDialog;

import java.io.InputStream;
import java.util.HashMap;

import app.event2.EventReporter;

import app.toolkit.LogUtils;

import base.BaseMvpFragment;

import okhttp3.Request;
import okhttp3.Response;

import app.binding3.FragmentWebviewBinding;

import app.web.WebNativeHandler;

import cybemex.project.common.ServerNotifyView;

import app.util4.JsonUtils;

import profile.ProfileNavigator;

import http.HttpExecutor;

public class AlmeLinFragment extends BaseMvpFragment {
    public static final String TAG = "AlmeLinFragment";
    /**
     * Argument key holding the start URL; newInstance stores it, and loadUrl and isSameOrigin read
     * it back.
     */
    public static final String KEY_LOAD_URL = "load_url";
    public FragmentWebviewBinding binding;
    /**
     * True while the error overlay is shown; showErrorView sets it, while hideErrorView and
     * reloadPage clear it, and onPageFinished only hides the overlay when it is false.
     */
    public boolean isErrorShow;
    /**
     * Set by reloadPage and cleared in onPageFinished, so retry taps are ignored while a reload is
     * still running.
     */
    public boolean isReLoad = false;
    public WebNativeHandler webNativeHandler;
    /**
     * Created only once per fragment instance, so if the view is recreated, the same filter object
     * is added again in onCreateView and removed in onDestroyView.
     */
    public UnifiedBridgeFilterImpl filter;

    @Override
    public BaseView createBaseView() {
        // Returns null, so this fragment supplies no BaseView.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentWebviewBinding.inflate(inflater, container, false);
        webNativeHandler = new WebNativeHandler();
        if (filter == null) {
            filter = new UnifiedBridgeFilterImpl();
        }
        UnifiedBridgeRouter.addFilter(filter);
        // Handlers and WebView setup run before loadUrl, so the clients and the JavaScript object
        // are in place before the first request of the page.
        initHandler();
        initWebView();
        loadUrl();
        return binding.getRoot();
    }


    /**
     * Use this factory or set KEY_LOAD_URL yourself, because loadUrl calls getArguments() without
     * a null check.
     */
    public static AlmeLinFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LOAD_URL, url);
        AlmeLinFragment fragment = new AlmeLinFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public final void initHandler() {
        // Each handler is keyed by an action string and tied to this fragment, which lets
        // onDestroyView remove them all with one unregister call.
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "ACTION_SHOW_FAMILY_INFO", event -> {
            Logger2.d(TAG, "initHandler: " + event);
            FamilyInfoActivity.Launch(getActivity(), event.getModel().params.optString("group_id"));
        }, false);

        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "game_record_user_info", event -> {
            Logger2.d(TAG, "initHandler: " + event);
            UserDetailDialog dialog = new UserDetailDialog(getActivity(), event.getModel().params.optString("user_id"), -1);
            dialog.show();
        }, false);
        UnifiedBridgeRouter.registerHandlerForObjectFlagged(this, "reportAdjuestEvent", event -> {
            Log.i(TAG, "initHandler: " + event);
            // The params are turned back into JSON text and parsed by Gson into
            // ApplicationReporterResult, and only its adjustCode is passed on.
            ApplicationReporterResult result = JsonUtils.getGson().fromJson(event.getModel().params.toString(), ApplicationReporterResult.class);
            EventReporter.trackEvent(result.adjustCode);
        }, false);
    }

    public final void loadUrl() {
        String urlStr = getArguments().getString(KEY_LOAD_URL);
        HashMap<String, String> headers = new HashMap<>();
        // The decorator fills the header map in place; without a decorator, the raw URL loads with
        // an empty header map.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(headers);
        }
        LogUtils.info(TAG, "loadUrl = " + urlStr + "\n" + headers);
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            // The rewritten URL is the address actually loaded, and isSameOrigin applies the same
            // rewrite so that its comparison matches.
            binding.webView.loadUrl(GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(urlStr), headers);
        } else {
            binding.webView.loadUrl(urlStr, headers);
        }
    }

    private boolean isSameOrigin(String url) {
        // Yields null when the fragment has no arguments; the null base is then passed as-is to
        // ServerNotifyView.isSameOrigin.
        String base = getArguments() == null ? null : getArguments().getString(KEY_LOAD_URL);
        if (base != null && GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            base = GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(base);
        }
        return ServerNotifyView.isSameOrigin(url, base);
    }

    public final void initWebView() {
        binding.webView.setDrawingCacheEnabled(true);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Mixed content mode exists only from Lollipop; NEVER_ALLOW stops an https page from
        // loading http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Needs a non-null activity, which holds here because this runs from onCreateView.
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        // Fixes the text zoom at 100 percent.
        webSettings.setTextZoom(100);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.info(TAG, "onPageFinished: ");
                // Runs on the view's thread; it re-enables retry taps and hides the overlay only
                // when no error was flagged, so an error raised during this load keeps the overlay
                // visible.
                post(() -> {
                    isReLoad = false;
                    if (!isErrorShow) {
                        hideErrorView();
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.info(TAG, "onPageStarted: ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Logger2.d(TAG, "onReceivedError: " + errorCode);
                // Setting isErrorShow here is what stops the later onPageFinished from hiding the
                // overlay.
                post(() -> {
                    isErrorShow = true;
                    if (isErrorShow) {
                        showErrorView();
                    } else {
                        hideErrorView();
                    }
                });
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]:" + url);
                // On API 16-19 https resources are fetched through the app's own HTTP client
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    if (TextUtils.isEmpty(url)) {
                        return super.shouldInterceptRequest(view, url);
                    } else if (url.startsWith("https")) {
                        try {
                            Request.Builder builder = new Request.Builder()
                                    .url(url);
                            // Any exception here, including an absent decorator, falls into the
                            // catch block, and the request then goes through default loading.
                            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateRequestBuilder(builder);
                            Response response = HttpExecutor.execute(builder.build());
                            InputStream inputStream = response.body().byteStream();
                            String.valueOf(response.body().contentType());
                            response.header("encoding", "UTF-8");
                            // The body stream is handed to the WebView with the MIME type and
                            // encoding left null.
                            return new WebResourceResponse(null, null, inputStream);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(TAG, "shouldOverrideUrlLoading: ");
                // Returning true consumes the navigation, so a cross-origin link loads nothing.
                if (!isSameOrigin(url)) {
                    LogUtils.info(TAG, "shouldOverrideUrlLoading: blocked " + url);
                    return true;
                }
                // Same-origin links are reloaded through a posted loadUrl, and true stops the
                // WebView from loading them itself; unlike loadUrl() above, this load passes no
                // extra headers.
                post(() -> {
                    LogUtils.info(TAG, "shouldOverrideUrlLoading: " + url);
                    if (binding.webView != null) {
                        binding.webView.loadUrl(url);
                    }
                });
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                // The framework default forwards to the String overload above, so on newer APIs
                // requests still pass through its version check.
                return super.shouldInterceptRequest(view, request);
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (binding.webView == null) {
                    return;
                }
                if (binding.webView.progressBar != null) {
                    // For example, 40 shows the bar if it was gone and sets it to 40, while 100 or
                    // more hides it.
                    if (newProgress >= 100) {
                        binding.webView.progressBar.setVisibility(View.GONE);
                    } else {
                        if (binding.webView.progressBar.getVisibility() == View.GONE) {
                            binding.webView.progressBar.setVisibility(View.VISIBLE);
                        }
                        binding.webView.progressBar.setProgress(newProgress);
                    }
                }
            }
        });
        ViewUtils.enableWebDebugging(binding.webView);
        // Exposed to page scripts as window.WereWolf; bridge methods are called on a WebView
        // background thread, so most of them post to the view before they touch the activity.
        binding.webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void buy(String productId) {
                post(() -> {
                    LogUtils.info(TAG, "buy: " + productId);
                    PayActivity.startInAppPay(getActivity(), productId);
                });
            }

            @JavascriptInterface
            public void purchase(String productId, String type) {
                post(() -> {
                    LogUtils.info(TAG, "purchase productId=" + productId + " type= " + type);
                    PayActivity.startPayActivity(getActivity(), productId, type);
                });
            }

            @JavascriptInterface
            public void enterRoom(String roomId, String roomType, String roomPassword) {
                post(() -> {
                    // A non-empty password is logged as six asterisks and an empty one as empty
                    // text.
                    LogUtils.info(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + (TextUtils.isEmpty(roomPassword) ? "" : "******"));
                    EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                    enterRoomPayload.from = "export";
                    enterRoomPayload.password = roomPassword;
                    enterRoomPayload.gameType = roomType;
                    enterRoomPayload.roomId = roomId;
                    // The user fields are read from the global state when the posted runnable
                    // runs, not when the script calls.
                    enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                    enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                    enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    enterRoomPayload.exp = GlobalUserState.getGlobalState().getUserExp();
                    enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                });
            }

            @JavascriptInterface
            public void enterRoomWithFrom(String roomId, String roomType, String roomPassword, String from) {
                post(() -> {
                    LogUtils.info(TAG, "enterRoom roomId=" + roomId + " roomType =" + roomType + " roomPassword=" + (TextUtils.isEmpty(roomPassword) ? "" : "******") + ",from=" + from);
                    EnterRoomPayload enterRoomPayload = new EnterRoomPayload();
                    // A null or empty origin becomes an empty string; enterRoom above always uses
                    // the fixed origin "export".
                    enterRoomPayload.from = TextUtils.isEmpty(from) ? "" : from;
                    enterRoomPayload.password = roomPassword;
                    enterRoomPayload.gameType = roomType;
                    enterRoomPayload.roomId = roomId;
                    enterRoomPayload.userName = GlobalUserState.getGlobalState().getUserName();
                    enterRoomPayload.userId = GlobalUserState.getGlobalState().getUserId();
                    enterRoomPayload.userSex = GlobalUserState.getGlobalState().getUserSex();
                    enterRoomPayload.avatar = GlobalUserState.getGlobalState().getUserIcon();
                    enterRoomPayload.exp = GlobalUserState.getGlobalState().getUserExp();
                    enterRoomPayload.token = GlobalUserState.getGlobalState().getToken();
                });
            }

            @JavascriptInterface
            public void appGoto(String s) {
                post(() -> {
                    // Any non-empty argument finishes the host activity, and its content is not
                    // read.
                    if (!TextUtils.isEmpty(s)) {
                        finishActivity();
                    }
                });
            }

            @JavascriptInterface
            public void showUserInfo(String userId) {
                post(() -> {
                    Logger2.d(TAG, "userId" + userId);
                    // Null or empty ids are ignored.
                    if (!TextUtils.isEmpty(userId)) {
                        ProfileNavigator.showUserInfo(userId);
                    }
                });
            }

            @JavascriptInterface
            public void finishWhenGoBack() {
                post(() -> {
                    Log.i(TAG, "finishWhenGoBack: ");

                });
            }

            @JavascriptInterface
            public void fortuneResult(String result) {

            }

            @JavascriptInterface
            public void setAd(boolean s) {

            }

            @JavascriptInterface
            public void updateTitleColor(String colorInfo) {

            }


            /**
             * 上报数据
             * */
            @JavascriptInterface
            public void reportEvent(String s) {
                // Unlike the other bridge methods, this one runs directly on the bridge thread
                // with no post.
                ReportEventUtils2.reportEvent(s);
            }

            @JavascriptInterface
            public void showSuccessDialog(String show) {

            }

            @JavascriptInterface
            public void sendJSCommend(String s) {
                post(() -> {
                    LogUtils.info(TAG, "sendJSCommend json =" + s);
                    // The command goes first to the local native handler with the activity, then
                    // to the router's handleRNMessage.
                    webNativeHandler.handleJsCommand(s, getActivity());
                    UnifiedBridgeRouter.handleRNMessage(s);
                });
            }

            @JavascriptInterface
            public void sendJSCommendToRN(String s) {
                post(() -> {
                    LogUtils.info(TAG, "sendJSCommendToRN json=" + s);
                    // Same local handling as sendJSCommend, but the command is then forwarded
                    // through the bridge's sendRNCommand.
                    webNativeHandler.handleJsCommand(s, getActivity());
                    UnifiedBridgeRouter.getBridge().sendRNCommand(s);
                });
            }
        }, "WereWolf");
    }

    public void bindRetryClick() {
        // This runs each time the overlay is shown; setOnClickListener replaces the previous
        // listener, so listeners never pile up.
        binding.webviewError.setOnClickListener(v -> {
            if (isReLoad) {
                return;
            }
            reloadPage();
        });
    }

    public void reloadPage() {
        // Clearing the flag lets the next onPageFinished hide the overlay, which stays visible
        // until the reload finishes.
        if (isErrorShow) {
            isErrorShow = false;
        }
        isReLoad = true;
        binding.webView.reload();
    }


    public void showErrorView() {
        // Setting the flag here as well keeps direct callers consistent with the error path.
        isErrorShow = true;
        bindRetryClick();
        binding.webviewError.setVisibility(View.VISIBLE);
    }

    public void hideErrorView() {
        isErrorShow = false;
        binding.webviewError.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The handlers and the filter are removed from the static router when the view goes, since
        // onCreateView adds them again for each new view.
        UnifiedBridgeRouter.unregisterHandlerForObject(this);
        UnifiedBridgeRouter.removeFilter(filter);
        if (binding.webView != null) {
            binding.webView.removeAllViews();
            binding.webView.clearHistory();
            binding.webView.onPause();
            binding.webView.destroyDrawingCache();
            // destroy comes last, after the children, history and drawing cache are cleared,
            // because the WebView cannot be used once it is destroyed.
            binding.webView.destroy();
        }
    }
}
