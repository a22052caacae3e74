/*
 * Bridges a WebView-hosted mini game and the native game context. The constructor registers this
 * object with the MiniGameContext for its callbacks, sets up the WebView, and exposes a JavaScript
 * object named "Game". Page scripts call postNativeDirectlyCommend. Each call is posted through
 * the context and dispatched by event name to context actions, voice-engine controls or error
 * reporting. Unrecognised events go to the context's sendMessage. Native-to-page messages go
 * through postJSDirectlyCommend. While the context reports a game switch, they are queued in
 * mGameCacheHolders and replayed in order by onMiniGameSwitchDone. Otherwise they are posted and
 * run as a javascript: URL. destroy unregisters, tears down the WebView and nulls the context,
 * after which the null-checked paths do nothing.
 */
package cybemex.project.voice.minigame.view;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeConfig;

import com.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameGameOverServer;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;
import com.cybemex.lib_tools.old.model.User;
import com.tbruyelle.rxpermissions.RxPermissions;

import app.minigame.MiniGameCallbacks;

import app.event.States;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;

import app.toolkit.RxToolKit;
import app.toolkit.LogUtils;

import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.common.utils.ViewTools;
import cybemex.project.voice.minigame.MiniGameContext;

import org.json.JSONException;
import org.json.JSONObject;

import web.ResourceInterceptor;

import app.util4.JsonUtils;

import app.tools.SharedState;

import app.permission.PermissionUtils;

public class MiniGameView extends MiniGameCallbacks implements Destroyable {

    private static final String TAG = "MiniGameView";

    private MiniGameContext mMiniGameContext;
    private WebView mWebView;
    private ViewGroup mRoot;
    private RxPermissions mRxPermissions;
    /**
     * Commands held while the context is switching games; appended in arrival order and replayed
     * then cleared in onMiniGameSwitchDone.
     */
    private List<PendingCommand> mGameCacheHolders = new ArrayList<>();

    public MiniGameView(MiniGameContext context, RxPermissions rxPermissions) {
        mRxPermissions = rxPermissions;
        mMiniGameContext = context;
        // Registering makes the context deliver the MiniGameCallbacks overrides below to this
        // object; destroy undoes it with unRegisterProcess.
        mMiniGameContext.registerProcess(this);
        mRoot = (ViewGroup) mMiniGameContext.getRootView().findViewById(R.id.id_amusement_game);
        mWebView = (WebView) mMiniGameContext.getRootView().findViewById(R.id.id_amusement_webview);
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // JSBridge is a field initializer, so it already exists when the constructor body runs;
        // page scripts reach it as Game.postNativeDirectlyCommend(event, payload).
        mWebView.addJavascriptInterface(JSBridge, "Game");
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        ViewTools.webViewDebug(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]");
                // A non-null response from ResourceInterceptor is served instead of a network
                // load; null falls back to the default handling.
                WebResourceResponse response = ResourceInterceptor.intercept(view, url);
                if (response == null) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return response;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating on its own; the URL is instead
                // loaded through loadUrl on the context's posted task, and dropped when the
                // context is already gone.
                if (mMiniGameContext != null) {
                    mMiniGameContext.post(() -> loadUrlSafely(url));
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures are reported to the context; failed subresources are
                // ignored.
                if (request.isForMainFrame()) {
                    mMiniGameContext.loadUrlError(MessageUtils.getString(R.string.mini_game_resource_loading_error));
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The default implementation of this overload delegates to the String-URL overload
                // above, so requests on newer API levels still pass through ResourceInterceptor.
                return super.shouldInterceptRequest(view, request);
            }

            private void loadUrlSafely(String url) {
                // The check matters because destroy may null the WebView before this posted task
                // runs.
                if (mWebView != null) {
                    mWebView.loadUrl(url);
                }
            }
        });

        initListener();
    }


    private void initListener() {
        // Maps connection states to page events: 1 sends orbit_connect, 0 sends orbit_disconnect,
        // and any other value sends nothing.
        RxToolKit.createFromObject(this, States.StateHolder.class).action((stateHolder) -> {
            if (mMiniGameContext != null) {
                mMiniGameContext.post(() -> {
                    // 1: connected, 0: disconnected
                    if (stateHolder.getState() == 1) {
                        postJSDirectlyCommend("orbit_connect", "{}");
                    } else if (stateHolder.getState() == 0) {
                        postJSDirectlyCommend("orbit_disconnect", "{}");
                    }
                });
            }
        }).build();
    }

    private Object JSBridge = new Object() {
        @JavascriptInterface
        public void postNativeDirectlyCommend(String event, String payload) {
            LogUtils.debug(TAG, "postNativeDirectlyCommend: [" + event + "]," + payload);
            if (mMiniGameContext != null) {
                mMiniGameContext.post(() -> handleCommand(event, payload));
            }
        }

        // TextUtils.equals tolerates a null event, which falls through to sendMessage; the outer
        // catch logs any exception so a bad payload never escapes the posted task.
        private void handleCommand(String event, String payload) {
            try {
                if (TextUtils.equals(event, "native_destroy")) {
                    if (mMiniGameContext != null) {
                        try {
                            // optString yields an empty reason when the field is missing; a
                            // payload that is not JSON still destroys, with an empty reason.
                            JSONObject json = new JSONObject(payload);
                            String reason = json.optString("reason");
                            mMiniGameContext.forceDestroy(reason);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mMiniGameContext.forceDestroy("");
                        }
                    }
                } else if (TextUtils.equals(event, "enter_init")) {
                    try {
                        // Only the again flag of the parsed message is used; a parse failure
                        // leaves the context's flag unchanged.
                        MiniGameGameOverServer serverStartRequestMessage =
                                JsonUtils.getGson().fromJson(payload, MiniGameGameOverServer.class);
                        if (mMiniGameContext != null) {
                            mMiniGameContext.setAgainAble(serverStartRequestMessage.again);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(event, "start_game_server")) {
                    if (mMiniGameContext != null) {
                        mMiniGameContext.startGameReady(payload);
                    }
                } else if (TextUtils.equals(event, "dom_show")) {
                    if (mMiniGameContext != null) {
                        mMiniGameContext.forceIntoGame();
                    }
                } else if (TextUtils.equals(event, "game_over_server")) {
                    if (mMiniGameContext != null) {
                        mMiniGameContext.gameOverReady(payload);
                    }
                } else if (TextUtils.equals(event, "dom_init")) {
                    if (mMiniGameContext != null) {
                        mMiniGameContext.loadUrlFinish(payload);
                    }
                } else if (TextUtils.equals(event, "orbit_close_record")) {
                    // These four toggles go straight to the voice engine obtained with the root
                    // view's context.
                    mMiniGameContext.getGmeEngine(mRoot.getContext()).closeMic();
                } else if (TextUtils.equals(event, "orbit_close_speaker")) {
                    mMiniGameContext.getGmeEngine(mRoot.getContext()).closeSpeaker();
                } else if (TextUtils.equals(event, "orbit_open_record")) {
                    mMiniGameContext.getGmeEngine(mRoot.getContext()).openMic();
                } else if (TextUtils.equals(event, "orbit_open_speaker")) {
                    mMiniGameContext.getGmeEngine(mRoot.getContext()).openSpeaker();
                } else if (TextUtils.equals(event, "orbit_exit")) {
                    orbitExit();
                } else if (TextUtils.equals(event, "orbit_enter")) {
                    orbitEnter();
                } else if (TextUtils.equals(event, "report_error_to_umeng")) {
                    try {
                        JSONObject json = new JSONObject(payload);
                        // A payload without an error field reports the message "JSErrornull".
                        ReportEventUtils.reportError(new Exception("JSError" + json.opt("error")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (mMiniGameContext != null) {
                        mMiniGameContext.sendMessage(event, payload);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void orbitEnter() {
        // The permissions object is nulled in destroy, so entering after teardown does nothing.
        if (mRxPermissions == null) {
            return;
        }
        PermissionUtils.requestRecordAudioWith(mRxPermissions, (granted -> {
            if (granted) {
                if (mMiniGameContext != null && mMiniGameContext.getRoomServerMessage() != null) {
                    EnterRoomResult.RoomServerMessage roomServerMessage = mMiniGameContext.getRoomServerMessage();
                    User mSelf = new User();
                    // Example: shared text "s", an ABI containing "86" and user name "u" give the
                    // name "s-x86_u".
                    String env = SharedState.sharedText;
                    String name = GlobalUserState.getGlobalState().getUserName();
                    if (Build.CPU_ABI.contains("86")) {
                        env += "-x86";
                    }
                    name = env + "_" + name;
                    mSelf.setName(name);
                    mSelf.setID(GlobalUserState.getGlobalState().getUserId());
                    GmeConfig config = new GmeConfig();
                    config.identifier = GlobalUserState.getGlobalState().getUserUid();
                    config.maxMixCount = 1;
                    config.roomType = roomServerMessage.quality;
                    // The callback is registered before enterRoom so the result is reported to the
                    // page as orbit_connect, with mic and speaker opened, or as orbit_disconnect.
                    mMiniGameContext.getGmeEngine(mRoot.getContext()).addEnterRoomCallback(new EnterRoomCallback() {
                        @Override
                        public void onSuccess() {
                            postJSDirectlyCommend("orbit_connect", "{}");
                            mMiniGameContext.getGmeEngine(mRoot.getContext()).openMic();
                            mMiniGameContext.getGmeEngine(mRoot.getContext()).openSpeaker();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            postJSDirectlyCommend("orbit_disconnect", "{}");
                        }
                    });
                    ReportRobot.robot.reportAudioCreate();
                    mMiniGameContext.getGmeEngine(mRoot.getContext()).enterRoom(mMiniGameContext.getRoomId(), config);
                }
            } else {
                // Denied audio permission is reported to the page as orbit_permission_dined and no
                // room is entered.
                postJSDirectlyCommend("orbit_permission_dined", "{}");
            }
        }));
    }

    private void orbitExit() {
        // The page receives orbit_exited only once the engine's exit callback fires.
        mMiniGameContext.getGmeEngine(mRoot.getContext()).exitRoomWithCallback(() -> postJSDirectlyCommend("orbit_exited", "{}"));
    }

    private void postJSDirectlyCommendInner(String eventName, String payload) {
        if (mWebView != null) {
            LogUtils.debug(TAG, "postJSDirectlyCommend: [" + eventName + "]," + payload);
            // arguments are passed as escaped JS string literals
            mWebView.loadUrl("javascript:postJSDirectlyCommend(" + JSONObject.quote(eventName) + "," + JSONObject.quote(payload) + ")");
        }
    }

    @Override
    public void destroy() {
        mRxPermissions = null;
        // Unregistering first stops further context callbacks from reaching a WebView that is
        // being torn down.
        mMiniGameContext.unRegisterProcess(this);
        RxToolKit.publish(this);
        if (mWebView != null) {
            if (mRoot != null) {
                mRoot.removeAllViews();
            }
            mWebView.clearHistory();
            // The blank page is loaded and the view paused before destroy, while mWebView is still
            // set.
            loadBlank();
            mWebView.onPause();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            mWebView.destroy();
            mWebView = null;
        }

        if (mMiniGameContext != null) {
            mMiniGameContext = null;
        }

        if (mRoot != null) {
            mRoot = null;
        }
    }

    public void gone() {
        mRoot.setVisibility(View.GONE);
    }

    public void load(String url) {
        Map<String, String> headerValues = new HashMap<>();
        // With a header decorator present, the request carries its headers and the URL it
        // rewrites; otherwise the URL loads as given with no extra headers.
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(headerValues);
            LogUtils.debug(TAG, "mini game view header : " + headerValues);
            String loadUrl = GlobalDecorateManager.INSTANCE.getHeaderDecorate().rewriteUrl(url);
            LogUtils.debug(TAG, "mini game view url " + loadUrl);
            mWebView.loadUrl(loadUrl, headerValues);
        } else {
            mWebView.loadUrl(url);
        }
    }

    public void loadBlank() {
        mWebView.loadUrl("about:blank");
    }

    @Override
    public boolean onMiniGameMessage(String event, String payload) {
        // Context messages, server messages and start-server events are all forwarded to the page
        // unchanged; each of these callbacks returns false.
        postJSDirectlyCommend(event, payload);
        return false;
    }

    @Override
    public boolean onMiniGameServerMessage(String event, String payload) {
        postJSDirectlyCommend(event, payload);
        return false;
    }

    @Override
    public boolean onMiniGameSwitchDone() {
        if (mMiniGameContext != null) {
            // The flush is posted so replayed commands run on the same thread as other page calls;
            // it sends through the inner method directly, skipping the switching check, then
            // empties the queue.
            mMiniGameContext.post(() -> {
                for (PendingCommand command : mGameCacheHolders) {
                    postJSDirectlyCommendInner(command.event, command.payload);
                }
                mGameCacheHolders.clear();
            });
        }
        return false;
    }

    @Override
    public boolean onMiniGameSwitchStart() {
        return false;
    }

    @Override
    public boolean onMiniGameStartServer(String event, String payload) {
        postJSDirectlyCommend(event, payload);
        return false;
    }

    public void postJSDirectlyCommend(String event, String payload) {
        // After destroy the context is null, so messages are dropped rather than queued or sent.
        if (mMiniGameContext != null) {
            if (mMiniGameContext.isSwitchProcessGameSwitching()) {
                mGameCacheHolders.add(new PendingCommand(event, payload));
                LogUtils.debug(TAG, "postJSDirectly into Cache " + event);
            } else {
                mMiniGameContext.post(() -> postJSDirectlyCommendInner(event, payload));
            }
        }
    }

    public void reload() {
        try {
            if (mWebView != null) {
                // Any exception from reload is logged and swallowed.
                mWebView.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Holds one queued page message: an event name and its payload string.
     */
    public static class PendingCommand {
        public String event;
        public String payload;

        public PendingCommand(String event, String payload) {
            this.event = event;
            this.payload = payload;
        }
    }
}
