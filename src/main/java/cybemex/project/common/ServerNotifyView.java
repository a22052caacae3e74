/*
 * Shows a server-sent notice page in a transparent WebView filling this FrameLayout. loadPage
 * loads the URL with decorated headers and schedules dismissRunnable after the given delay, so the
 * notice closes at the latest then. The page can end it earlier, or open a room, through the
 * "WereWolf" JS bridge. Load errors set loadFailed, and page finish then either reveals the
 * WebView or dismisses. WebView and bridge callbacks are posted through the SafeHandler before
 * they touch state. Detaching releases the handler and destroys the WebView.
 */
package cybemex.project.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.io.InputStream;
import java.util.HashMap;

import app.config2.AppGotoConstants;
import http.HttpExecutor;
import app.support2.RoomState;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.ViewTools;

import org.json.JSONObject;

public class ServerNotifyView extends FrameLayout {

    public static final String TAG = "ServerNotifyView";
    /**
     * Every WebView and JS bridge callback goes through this handler before changing view state;
     * it is released on detach.
     */
    public final SafeHandler handler = new SafeHandler();
    /**
     * A single instance, so removeCallbacks can cancel any earlier post. Each dismiss path removes
     * it and then posts it, which leaves at most one pending.
     */
    public final Runnable dismissRunnable;
    public ServerNotifyWebView webView;
    /**
     * Cleared when a page starts and on dismiss, set by main-frame errors and intercepted request
     * failures, and read when the page finishes.
     */
    public boolean loadFailed = false;
    public boolean touchAble = false;
    /**
     * The base for the same-origin check on navigations. It stays null until loadPage runs, and
     * while null every navigation is blocked.
     */
    private String pageUrl;

    /**
     * Holds the pixel value of 25 dp as returned by dpToPx.
     */
    public final int offsetDp = DensityUtils.dpToPx(25.0F);

    /**
     * Wraps a MotionEvent so it can be passed to RxToolKit.register.
     */
    public static class TouchEventWrapper {
        public MotionEvent event;

        public TouchEventWrapper(MotionEvent event) {
            this.event = event;
        }

        public MotionEvent getEvent() {
            return event;
        }
    }

    public static class ServerNotifyWebView extends WebView {

        public boolean touchAble = false;

        /**
         * Read once at construction and added to the y of every forwarded event.
         */
        public final float statusBarHeight;

        public void setTouchEnabled(boolean touchable) {
            this.touchAble = touchable;
        }

        public ServerNotifyWebView(Context context) {
            super(context);
            statusBarHeight = DensityUtils.getStatusBarHeight(context);
        }

        public ServerNotifyWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
            statusBarHeight = DensityUtils.getStatusBarHeight(context);
        }

        public ServerNotifyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            statusBarHeight = DensityUtils.getStatusBarHeight(context);
        }

        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            boolean ret = super.onTouchEvent(event);
            // The non-short-circuit & makes forwardTouch run even when super returns false.
            // Because forwardTouch always returns true, the result equals super's.
            return ret & forwardTouch(event);
        }

        public final boolean forwardTouch(@NonNull MotionEvent event) {
            // Forwards when touch is disabled or a room is active. The event itself is shifted
            // after super has handled it; with a 60 px status bar, a touch at y=100 is forwarded
            // at y=160.
            if (touchAble == false || RoomState.INSTANCE.isInRoom()) {
                event.setLocation(event.getX(), event.getY() + statusBarHeight);
                RxToolKit.register(new TouchEventWrapper(event));
            }
            return true;
        }
    }

    public ServerNotifyView(@NonNull Context context) {
        this(context, null);
    }

    public ServerNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServerNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built before setupWebView so that the bridge and client callbacks can post it.
        this.dismissRunnable = () -> this.dismiss();
        setupWebView();
    }

    private void dismiss() {
        // Resets the failure flag so the next load starts clean. The listener is called only if
        // one is set, and it is nulled on detach.
        loadFailed = false;
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
            LogUtils.info(TAG, "execute dismiss");
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void setupWebView() {
        webView = new ServerNotifyWebView(getContext());
        webView.setDrawingCacheEnabled(true);
        webView.setVisibility(INVISIBLE);
        WebSettings settings = webView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true); //支持js
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());

        // The page sees only the @JavascriptInterface method under the name "WereWolf". It is
        // called off the UI thread, so the command is posted to the handler.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void sendJSCommend(String json) {
                handler.postSafely(() -> {
                    handleCommand(json);
                });
            }

            private void handleCommand(String command) {
                LogUtils.info(TAG, command);
                try {
                    JSONObject jsonObject = new JSONObject(command);
                    // Any message without an action dismisses. Parse errors also dismiss through
                    // the catch, as does notifyEnterRoom without params, where params is null and
                    // optString throws.
                    if (!jsonObject.has("action")) {
                        //默认直接退出
                        handler.removeCallbacks(dismissRunnable);
                        handler.postSafely(dismissRunnable);
                        return;
                    }
                    String action = jsonObject.optString("action");
                    JSONObject params = jsonObject.optJSONObject("params");
                    if (TextUtils.equals("notifyExit", action)) {
                        handler.removeCallbacks(dismissRunnable);
                        handler.postSafely(dismissRunnable);
                    } else if (TextUtils.equals("notifyEnterRoom", action)) {
                        String room_uri = params.optString("url");
                        // Opens the room only when a URL is present and no room is active. The
                        // notice is not dismissed here and still waits for its timer.
                        if (!TextUtils.isEmpty(room_uri) && RoomState.INSTANCE.isInRoom() == false) {
                            AppGotoConstants.AppGotoHandler.sendAppGoto(room_uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.removeCallbacks(dismissRunnable);
                    handler.postSafely(dismissRunnable);
                }
            }
        }, "WereWolf");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.info(TAG, "onPageFinished: ");
                handler.postSafely(() -> {
                    handlePageFinished();
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                LogUtils.info(TAG, "onPageStarted: ");
                handler.postSafely(() -> {
                    handlePageStarted();
                });
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.info(TAG, "onReceivedError: ");
                // Sub-resource errors are ignored. Only main-frame errors, or a null request, mark
                // the load as failed.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                handler.postSafely(() -> {
                    handleReceivedError();
                });
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]" + url);
                if (TextUtils.isEmpty(url)) {
                    return null;
                }
                // Interception only runs on API 16 to 19. Other versions, and non-http URLs, use
                // the default loading.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    return super.shouldInterceptRequest(view, url);
                }
                if (url.startsWith("http")) {
                    Request request = new Request.Builder().url(url).build();
                    Response response = null;
                    try {
                        response = HttpExecutor.execute(request);
                        LogUtils.info(TAG, "[" + url + "] response code=" + response.code());
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            // Without a content type, no MIME string can be built, so the response
                            // is closed and loading is left to the default.
                            if (body.contentType() == null) {
                                response.close();
                                return super.shouldInterceptRequest(view, url);
                            }
                            InputStream inputStream = body.byteStream();
                            String contentType = body.contentType().type() + "/" + body.contentType().subtype();
                            // The response is not closed here because its body stream feeds the
                            // returned WebResourceResponse. Encoding is passed as null.
                            return new WebResourceResponse(contentType, null, inputStream);
                        } else {
                            // Any intercepted http resource, not just the main page, sets
                            // loadFailed on a non-2xx status. That makes the next page finish
                            // dismiss the notice.
                            response.close();
                            handler.postSafely(() -> handleHttpFailure());
                            return null;
                        }
                    } catch (Exception e) {
                        if (response != null) {
                            response.close();
                        }
                        handler.postSafely(() -> handleRequestException());
                        e.printStackTrace();
                        return null;
                    }
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.info(TAG, "shouldOverrideUrlLoading: ");
                // Cross-origin links are swallowed. Same-origin ones are reloaded through loadUrl
                // without the loadPage headers. Returning true in both cases keeps the WebView
                // from navigating on its own.
                if (!isSameOrigin(url, pageUrl)) {
                    LogUtils.info(TAG, "shouldOverrideUrlLoading: blocked " + url);
                    return true;
                }
                handler.postSafely(() -> {
                    loadUrlInWebView(url);
                });
                return true;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
                return super.shouldInterceptRequest(view, request);
            }

            private void handlePageFinished() {
                // Relies on the order start, errors, finish. Example: start clears the flag, a
                // main-frame error sets it, and finish then hides the WebView and dismisses
                // instead of showing a broken page.
                if (loadFailed) {
                    webView.setVisibility(INVISIBLE);
                    handler.removeCallbacks(dismissRunnable);
                    handler.postSafely(dismissRunnable);
                } else {
                    webView.setVisibility(VISIBLE);
                }
            }

            private void handlePageStarted() {
                loadFailed = false;
                webView.setVisibility(INVISIBLE);
            }

            private void handleReceivedError() {
                loadFailed = true;
            }

            private void handleHttpFailure() {
                loadFailed = true;
            }

            private void handleRequestException() {
                loadFailed = true;
            }

            private void loadUrlInWebView(String url) {
                webView.loadUrl(url);
            }

        });

        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        ViewTools.webViewDebug(webView);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * delay is the longest the notice stays up: dismissRunnable fires after it whether or not the
     * page loaded. Decorated headers go only on this main request.
     */
    public void loadPage(@NonNull String url, long delay) {
        LogUtils.info(TAG, "loadUrl: " + url);
        HashMap<String, String> header = new HashMap<>();
        if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(header);
        }
        pageUrl = url;
        webView.loadUrl(url, header);
        // Removing first means a repeated loadPage restarts the timer instead of stacking a second
        // dismissal.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelaySafely(dismissRunnable, delay);
        Log.i(TAG, "loadUrl: start a dismiss check " + delay);
    }

    // Only pages of the notice's own site load in this view, which carries the WereWolf bridge;
    // the tips page and AlmeLin's page ask the same of theirs
    public static boolean isSameOrigin(String url, String base) {
        if (url == null || base == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        return TextUtils.equals(target.getScheme(), origin.getScheme())
                && TextUtils.equals(target.getHost(), origin.getHost())
                && target.getPort() == origin.getPort();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info(TAG, "onDetachedFromWindow: ");
        // The handler is released before the WebView is destroyed, and the listener is dropped.
        // webView becomes null afterwards, so setTouchAble then updates only the field.
        handler.release();
        this.dismissListener = null;
        if (webView != null) {
            webView.removeAllViews();
            webView.clearHistory();
            webView.onPause();
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }

    public DismissListener dismissListener = null;

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
        // Only the WebView's copy controls touch forwarding; the field here just mirrors it.
        if (webView != null) {
            webView.setTouchEnabled(touchAble);
        }
    }

    public void setViewDismiss(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
