/*
 * Full-screen WebView screen that shows one of three web lottery pages and closes on a load
 * failure, on the close button or on a RefreshEvent. The companion's launch helpers put a room id
 * and a mode flag into the intent. onCreate reads them back, builds the page URL from the app's
 * base URL, optionally rewrites it and adds headers through the global decorator, then loads it.
 * When a page finishes loading, the loading view is hidden and a JavaScript entry point is called.
 */
package com.cybemex.lib_common.old.lottery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.R
import cybemex.project.common.activity.SafeActivity
import com.cybemex.lib_common.old.utils.IntentExtras
import com.cybemex.lib_common.old.utils.ViewUtils
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import com.safedk.android.utils.Logger
import app.event.RefreshEvent
import logging.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.toolkit.ToastUtils

class LotteryActivity() : SafeActivity() {

    /**
     * Any RefreshEvent delivered on the main thread closes the screen; delivery happens only while
     * registered with the default EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: RefreshEvent) {
        finish()
    }

    companion object {
        val TAG = "LotteryActivity"

        fun launch(context: Context) {
            startActivityLogged(context, Intent(context, LotteryActivity::class.java))
        }

        fun launchInRoom(context: Context, roomId: String, isGoldenEgg: Boolean) {
            val intent = Intent(context, LotteryActivity::class.java)
            IntentExtras.setRoomId(intent, roomId)
            // The boolean is stored as the golden-egg flag, which onCreate uses to pick the golden
            // egg page unless the animal wheel flag is also set.
            IntentExtras.setLotteryConfig(intent, isGoldenEgg)
            startActivityLogged(context, intent)
        }

        fun launchInRoomMode(context: Context, roomId: String, isGoldenEgg: Boolean) {
            val intent = Intent(context, LotteryActivity::class.java)
            IntentExtras.setRoomId(intent, roomId)
            // Here the same boolean is stored as the animal wheel flag, which takes precedence
            // over the other two pages in onCreate.
            IntentExtras.setAnimalWheel(intent, isGoldenEgg)
            startActivityLogged(context, intent)
        }

        // Logs the call, then starts the activity unless the intent is null
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    private var webView: WebView? = null
    private var container: ViewGroup? = null
    private lateinit var loading: View
    /**
     * Base URL with a trailing slash; onCreate appends one page path to it, so the field ends up
     * holding the full page URL.
     */
    private var loadUrl = MainApplication.get().url + "/"
    private val luckyWheelPath = "lucky_wheel";
    private val goldenEggPath = "golden_egg";
    private val animalWheelPath = "hl/id/animal_wheel"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lottery)
        container = findViewById(R.id.container)
        webView = findViewById(R.id.webview)
        loading = findViewById<View>(R.id.loading)!!
        findViewById<View>(R.id.close)!!.setOnClickListener { onCloseClicked() }
        webView!!.isDrawingCacheEnabled = true
        val settings = webView!!.settings
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        settings.javaScriptEnabled = true
        settings.setPluginState(WebSettings.PluginState.ON)
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.setDomStorageEnabled(true)
        settings.setAppCacheEnabled(true)
        settings.setAllowFileAccess(true)
        settings.textZoom = 100
        settings.setAppCachePath(applicationContext.cacheDir.absolutePath)
        webView!!.overScrollMode = View.OVER_SCROLL_NEVER
        ViewUtils.enableWebDebugging(webView)
        val headers = HashMap<String, String>()
        // Headers are filled only when a decorator exists; otherwise an empty map is sent with the
        // load.
        GlobalDecorateManager.INSTANCE.headerDecorate?.decorateParams(headers)
        // Together with the transparent window set below, this lets the activity behind show
        // around the page.
        webView!!.setBackgroundColor(Color.TRANSPARENT)
        webView!!.background.alpha = 0
        val roomId = IntentExtras.getRoomId(intent) //获得房间Id
        val showLottery = IntentExtras.isLotteryConfig(intent)
        val showAnimalLottery = IntentExtras.getAnimalWheel(intent)
        // Precedence is animal wheel, then golden egg, then lucky wheel; for example,
        // launchInRoom(context, "42", true) yields the base URL plus "golden_egg", and plain
        // launch yields the base URL plus "lucky_wheel".
        loadUrl =
            loadUrl + if (showAnimalLottery) animalWheelPath else if (showLottery) goldenEggPath else luckyWheelPath
        // With a decorator, the room id is appended to the rewritten URL with "&"; without one, it
        // is appended to the raw URL with "?", so room "42" gives ".../golden_egg?room_id=42". An
        // empty room id adds nothing.
        GlobalDecorateManager.INSTANCE.headerDecorate?.let {
            var decoratedUrl = it.rewriteUrl(loadUrl)
            if (!TextUtils.isEmpty(roomId)) {
                decoratedUrl = "$decoratedUrl&room_id=$roomId"
            }
            webView!!.loadUrl(decoratedUrl, headers)
            Logger2.d(TAG, "loadUrl:$decoratedUrl")
        } ?: let {
            if (!TextUtils.isEmpty(roomId)) {
                loadUrl = "$loadUrl?room_id=$roomId"
            }
            webView!!.loadUrl(loadUrl, headers)
            Logger2.d(TAG, "loadUrl:$loadUrl")
        }

        webView!!.webChromeClient = object : WebChromeClient() {}
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Each finished page load hides the loading view and calls the page's
                // wakeUpLuckyWheel function.
                runOnUiThreadSafely {
                    wakeUpLuckyWheel()
                }
            }

            // This overload also fires for failed subresources; only a main-frame failure shows
            // the error toast and closes the screen.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                if (request?.isForMainFrame == true) {
                    postLoadError()
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // This older overload has no main-frame check, so every error it reports ends the
            // screen.
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                Logger2.d(TAG, "onReceivedError $description")
                postLoadError()
            }

            // Neither interception overload replaces any response; this one only logs which thread
            // it runs on before deferring to the default.
            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                Logger2.d(TAG, "shouldInterceptRequest: WebView view, String url[${Thread.currentThread()}]")
                return super.shouldInterceptRequest(view, url)
            }
        }
        val window: Window = window ?: return
        window.apply {
            val params = attributes
            // Stretches the window to fill the screen and clears its background so the transparent
            // WebView is not drawn over a solid color.
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = params
            setBackgroundDrawable(ColorDrawable(0))
        }

        EventBus.getDefault().register(this)
    }

    override fun onActivityWindowInitFinish() {

    }

    private fun wakeUpLuckyWheel() {
        loading.visibility = View.GONE
        // Calls a global JavaScript function on the already loaded page, which works only because
        // JavaScript was enabled in onCreate.
        webView!!.loadUrl("javascript:wakeUpLuckyWheel()")
    }

    private fun postLoadError() {
        // Routes through runOnUiThread so the toast and finish run on the main thread whichever
        // thread reports the error.
        runOnUiThread {
            showErrorAndFinish()
        }
    }

    private fun showErrorAndFinish() {
        // Queues a toast by resource id, then closes the screen.
        ToastUtils.enqueueResId(R.string.str_lottery_load_error)
        finish()
    }

    private fun onCloseClicked() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        container?.removeAllViews()
        webView?.let {
            it.removeAllViews()
            it.clearHistory();
            it.onPause();
            it.destroyDrawingCache()
            it.destroy();
        } ?: return
        webView = null;
        EventBus.getDefault().unregister(this);
    }

}
