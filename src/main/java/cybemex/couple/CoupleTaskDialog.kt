/*
 * Shows a full-screen dialog whose WebView loads the "/cp/task_info" page under the game type
 * path. When a global header decorator is set, it fills the request headers and rewrites that URL.
 * A loading label hides once the page finishes and shows an error message on load or HTTP errors.
 * The back image dismisses the dialog, and release tears the WebView down.
 */
package cybemex.couple

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.cybemex.lib_tools.network.old.GlobalDecorateManager

import app.game2.UrlBuilder

import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.ViewTools

class CoupleTaskDialog(mContext: Context) : SafeDialog(mContext, R.style.DarkDialog) {

    /**
     * Nullable so release can drop it; every later use goes through safe calls, so calls after
     * release do nothing.
     */
    private var mWebView: WebView? = null
    private lateinit var mLoading: TextView
    private lateinit var mBack: ImageView

    init {
        setContentView(R.layout.layout_couple_task)
        mWebView = findViewById(R.id.role_webview)
        // The non-null assertions throw at construction if the layout lacks these views.
        mLoading = findViewById<TextView>(R.id.loading)!!
        mBack = findViewById<ImageView>(R.id.back)!!
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // statusBarColor only takes effect when the window draws the system bar
                // backgrounds, so the flag is added first.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = Color.TRANSPARENT
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val webSettings = mWebView?.settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && webSettings != null) {
            // Lets the page load plain http resources even when it is served over https; the
            // setter needs API 21.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webSettings?.javaScriptEnabled = true
        webSettings?.pluginState = WebSettings.PluginState.ON
        webSettings?.useWideViewPort = true
        webSettings?.setSupportZoom(false)
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.domStorageEnabled = true
        webSettings?.setAppCacheEnabled(true)
        ViewTools.webViewDebug(mWebView)
        mWebView?.setBackgroundColor(Color.TRANSPARENT)
        mWebView?.background?.alpha = 0
        // Stays empty when no decorator is set, so the page then loads with no extra headers.
        val headers = HashMap<String, String>()
        if (GlobalDecorateManager.INSTANCE.headerDecorate != null) {
            GlobalDecorateManager.INSTANCE.headerDecorate.decorateParams(headers)
        }
        var gameUrl = UrlBuilder.getGameTypePath() + "/cp/task_info"
        // Checked separately from the header step, so headers and URL are each decorated only when
        // the decorator exists.
        if (GlobalDecorateManager.INSTANCE.headerDecorate != null) {
            gameUrl = GlobalDecorateManager.INSTANCE.headerDecorate.rewriteUrl(gameUrl)
        }
        mWebView?.loadUrl(gameUrl, headers)
        setCancelable(true)
        // The dialog fills the screen.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        mWebView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                mLoading.visibility = View.GONE
            }

            // Only the label text changes here; the label stays visible until onPageFinished hides
            // it.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                mLoading.text = MessageUtils.getString(R.string.webview_error_title)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                mLoading.text = MessageUtils.getString(R.string.webview_error_title)
            }

        }
        mBack.setOnClickListener {
            dismiss()
        }
    }

    override fun release() {
        // The WebView is paused before destroy, and the reference is then cleared so later safe
        // calls skip it.
        mWebView?.removeAllViews()
        mWebView?.clearHistory()
        mWebView?.onPause()
        mWebView?.destroyDrawingCache()
        mWebView?.destroy()
        mWebView = null
    }
}
