/*
 * A FrameLayout hosting a transparent, initially invisible WebView that shows a notice page and
 * reports its end through a DismissListener. loadUrl2 records the page URL, loads it with extra
 * headers taken from the global header decorator, and schedules a dismiss after the given delay.
 * The WebViewClient hides the page when a load starts and sets dismissed when a load or request
 * fails. When the page finishes, it either shows the page or posts an immediate dismiss. Page
 * script sends JSON commands through a bridge named "WereWolf". Every callback is posted through
 * dismissTimer instead of acting in place, and the nested WebView can forward touches, shifted by
 * the status bar height, through RxToolKit.register.
 */
package com.cybemex.lib_common;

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

import app.config2.RoomGameChecker;
import app.dispatch2.MainThreadPoster;
import http.HttpExecutor;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.utils.ViewUtils;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import java.io.InputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ServerNotifyView extends FrameLayout {

  public static final String TAG = "ServerNotifyView";

  public interface DismissListener {
    void onDismiss();
  }

  /**
   * Holds the pending dismiss and carries every callback from the WebView and the bridge.
   * removeAll on detach drops whatever is still queued.
   */
  public final MainThreadPoster dismissTimer = new MainThreadPoster();
  public final Runnable dismissRunnable;
  /**
   * Set to true by load and request failures, reset to false when a page starts and by dismiss,
   * and read once the page finishes.
   */
  public boolean dismissed = false;
  public ServerNotifyWebView webView;
  public boolean touchAble = false;
  /**
   * The reference origin for isSameOrigin. It is null until loadUrl2 runs, and until then every
   * link navigation is blocked.
   */
  private String pageUrl;
  public final int defaultOffset = DensityUtils.dp2px(25.0F);
  public DismissListener dismissListener = null;

  /**
   * pageUrl is assigned before loading because the same-origin check on later navigations compares
   * against it. If a header decorator is registered, its decorateParams fills the map, which is
   * then sent as HTTP headers on this first load only.
   */
  public void loadUrl2(@NonNull String url, long delay) {
    LogUtils.info(TAG, "loadUrl: " + url);
    HashMap<String, String> headers = new HashMap<>();
    if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
      GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateParams(headers);
    }
    pageUrl = url;
    webView.loadUrl(url, headers);
    // Removing before posting restarts the countdown instead of stacking dismisses. With delay
    // 5000, dismiss runs 5 s after the most recent call unless something posts it sooner.
    dismissTimer.remove(dismissRunnable);
    dismissTimer.postDelayed(dismissRunnable, delay);
    Log.i(TAG, "loadUrl: start a dismiss check " + delay);
  }

  public ServerNotifyView(@NonNull Context context) {
    this(context, null);
  }

  public ServerNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ServerNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // A single runnable instance, so remove() can cancel exactly the dismiss that was scheduled
    // earlier.
    dismissRunnable = () -> dismiss();
    initWebView();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LogUtils.info(TAG, "onDetachedFromWindow: ");
    this.dismissTimer.removeAll();
    dismissListener = null;
    if (null != webView) {
      webView.removeAllViews();
      webView.clearHistory();
      webView.onPause();
      webView.destroyDrawingCache();
      webView.destroy();
      webView = null;
    }
  }

  @SuppressLint("JavascriptInterface")
  public final void initWebView() {
    webView = new ServerNotifyWebView(getContext());
    webView.setDrawingCacheEnabled(true);
    webView.setVisibility(INVISIBLE);
    WebSettings settings = webView.getSettings();
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    // setMixedContentMode exists only from API 21, so older devices keep their default.
    if (Build.VERSION.SDK_INT >= 21) {
      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
    settings.setJavaScriptEnabled(true);//打开js支持
    settings.setPluginState(WebSettings.PluginState.ON);
    settings.setUseWideViewPort(true);
    settings.setSupportZoom(false);
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
    settings.setDomStorageEnabled(true);
    settings.setAppCacheEnabled(true);
    settings.setAllowFileAccess(true);
    String cacheDirPath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
    //设置适应Html5的一些方法
    settings.setAppCachePath(cacheDirPath);
    Object jsBridge = new Object() {
      @JavascriptInterface
      public void sendJSCommend(final String commend) {
        dismissTimer.post(() -> handleMessage(commend));
      }

      // Any message that is not valid JSON, or that lacks "action", dismisses at once. For
      // example, both "hello" and {"a":1} dismiss, and so does {"action":"notifyExit"}. For
      // notifyEnterRoom, a missing params object throws inside the try and also ends in a dismiss.
      private void handleMessage(String message) {
        LogUtils.info(TAG, message);
        try {
          JSONObject msgObject = new JSONObject(message);
          if (!msgObject.has("action")) {
            dismissTimer.remove(dismissRunnable);
            dismissTimer.post(dismissRunnable);
            return;
          }
          String action = msgObject.optString("action");
          JSONObject params = msgObject.optJSONObject("params");
          if (TextUtils.equals("notifyExit", action)) {
            dismissTimer.remove(dismissRunnable);
            dismissTimer.post(dismissRunnable);
          } else if (TextUtils.equals("notifyEnterRoom", action)) {
            String link = params.optString("url");
            if (!TextUtils.isEmpty(link)) {
              RoomGameChecker.INSTANCE.hasGameType();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
          dismissTimer.remove(dismissRunnable);
          dismissTimer.post(dismissRunnable);
        }
      }
    };
    // "WereWolf" is the name under which page script reaches sendJSCommend.
    webView.addJavascriptInterface(jsBridge, "WereWolf");
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        LogUtils.info(TAG, "onPageFinished: ");
        dismissTimer.post(ServerNotifyView.this::applyVisibilityAfterLoad);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.info(TAG, "shouldOverrideUrlLoading: ");
        if (!isSameOrigin(url)) {
          LogUtils.info(TAG, "shouldOverrideUrlLoading: blocked " + url);
          return true;
        }
        dismissTimer.post(() -> loadRedirectUrl(url));
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.info(TAG, "onPageStarted: ");
        // Clearing dismissed here means a failure flag from a previous load cannot hide the new
        // page.
        dismissTimer.post(this::hideWebView);
      }

      private void hideWebView() {
        dismissed = false;
        webView.setVisibility(INVISIBLE);
      }

      private void loadRedirectUrl(String url) {
        webView.loadUrl(url);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        LogUtils.info(TAG, "onReceivedError: ");
        // Sub-resource failures are ignored, and only a main-frame error, or a request of null,
        // marks the load as failed.
        if (request != null && !request.isForMainFrame()) {
          return;
        }
        dismissTimer.post(ServerNotifyView.this::markLoadError);
      }


      @Nullable
      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Log.i(TAG, "shouldInterceptRequest: WebView view, WebResourceRequest request");
        return super.shouldInterceptRequest(view, request);
      }

      @Nullable
      @Override
      public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Log.i(TAG, "shouldInterceptRequest: WebView view, String url[" + Thread.currentThread() + "]" + url);
        if (TextUtils.isEmpty(url)) {
          return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
          if (url.startsWith("http")) {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            Response response = null;
            try {
              response = HttpExecutor.execute(request);
              LogUtils.info(TAG, "[" + url + "] response code=" + response.code());
              if (response.isSuccessful()) {
                ResponseBody body = response.body();
                InputStream inputStream = body.byteStream();
                MediaType type = body.contentType();
                // The charset parameter is dropped: "text/html; charset=utf-8" becomes
                // "text/html", and the encoding passed is null.
                String mime = type == null ? null : type.type() + "/" + type.subtype();
                // The body stream stays open because the WebView reads it after this returns, so
                // the response is not closed on this path.
                return new WebResourceResponse(mime, null, inputStream);
              } else {
                response.close();
                dismissTimer.post(ServerNotifyView.this::markHttpError);
                return null;
              }
            } catch (Exception e) {
              if (response != null) {
                response.close();
              }
              dismissTimer.post(ServerNotifyView.this::markRequestException);
              e.printStackTrace();
            }
            return null;
          } else {
            return super.shouldInterceptRequest(view, url);
          }
        } else {
          return super.shouldInterceptRequest(view, url);
        }
      }
    });
    webView.setWebChromeClient(new WebChromeClient());
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    ViewUtils.enableWebDebugging(webView);
    addView(webView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  // Only pages of the notice's own site load in this view, which carries the WereWolf bridge
  private boolean isSameOrigin(String url) {
    if (url == null || pageUrl == null) {
      return false;
    }
    Uri target = Uri.parse(url);
    Uri origin = Uri.parse(pageUrl);
    return TextUtils.equals(target.getScheme(), origin.getScheme())
            && TextUtils.equals(target.getHost(), origin.getHost())
            && target.getPort() == origin.getPort();
  }

  private void markRequestException() {
    dismissed = true;
  }

  private void markHttpError() {
    dismissed = true;
  }

  private void markLoadError() {
    dismissed = true;
  }

  /**
   * Runs after onPageFinished. If a failure was marked during the load, the page stays hidden and
   * dismiss is posted at once, replacing the timed one. Otherwise the page becomes visible and the
   * timed dismiss still stands.
   */
  private void applyVisibilityAfterLoad() {
    if (dismissed) {
      webView.setVisibility(INVISIBLE);
      dismissTimer.remove(dismissRunnable);
      dismissTimer.post(dismissRunnable);
    } else {
      webView.setVisibility(VISIBLE);
    }
  }

  /**
   * Resets the failure flag. Without a listener, the call does nothing else.
   */
  private void dismiss() {
    dismissed = false;
    if (null != dismissListener) {
      dismissListener.onDismiss();
      LogUtils.info(TAG, "execute dismiss");
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  /**
   * Also pushed into the WebView, which decides from it whether to forward touches.
   */
  public void setTouchAble(boolean touchAble) {
    this.touchAble = touchAble;
    if (null != webView) {
      webView.setTouchAble2(touchAble);
    }
  }

  public void setViewDismiss(DismissListener listener) {
    this.dismissListener = listener;
  }

  public static class ServerNotifyWebView extends WebView {

    /**
     * Measured once at construction and added to every forwarded touch's y.
     */
    public final float statusBarHeight;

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

    public boolean touchAble = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      boolean ret = super.onTouchEvent(event);
      return dispatchTouch(event) & ret;
    }

    // Forwards the touch, shifted by the status bar height, to the event bus
    public final boolean dispatchTouch(MotionEvent event) {
      // Forwards when touches are not enabled for the view, or whenever hasGameType is true. The
      // event is moved in place after the WebView has already handled it: y 100 with a 60-pixel
      // status bar is forwarded as 160.
      if (!touchAble || RoomGameChecker.INSTANCE.hasGameType()) {
        float x = event.getX();
        float y = event.getY() + statusBarHeight;
        event.setLocation(x, y);
        RxToolKit.register(new MotionEventHolder(event));
      }
      return true;
    }

    public void setTouchAble2(boolean touchAble) {
      this.touchAble = touchAble;
    }
  }

  /**
   * Wraps the very MotionEvent object received by the WebView, already shifted, for
   * RxToolKit.register.
   */
  public static class MotionEventHolder {
    public MotionEvent event;

    public MotionEventHolder(MotionEvent event) {
      this.event = event;
    }

    public MotionEvent getEvent() {
      return event;
    }
  }
}
