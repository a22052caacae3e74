/*
 * Loads the given URL in a transparent, full-screen WebView, with a text view that shows loading
 * status. A custom WebViewClient hides that text when the page finishes, unless the main frame
 * failed. In that case the text stays and shows a localized error string instead. The dialog is
 * cancelable by back or outside touch. release tears down the WebView and nulls the reference, so
 * later webView calls through ?. do nothing.
 */
package game.dialog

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
import android.widget.TextView
import com.cybemex.game.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter
import com.cybemex.lib_common.old.utils.ViewUtils
import werewolf.WereWolfRoomContext

class ReplayDialog(val mContext: WereWolfRoomContext, mUrl: String) : SafeDialog(mContext.getAndroidContext(), R.style.DarkDialog) {

    private var webView: WebView? = null
    lateinit private var loadingView: TextView
    lateinit private var backView: TextView

    init {
        setContentView(R.layout.layout_werewolf_replay_dialog)
        webView = findViewById<View>(R.id.webview) as WebView?
        loadingView = findViewById<View>(R.id.loading) as TextView
        backView = findViewById<View>(R.id.back) as TextView

        val webSettings = webView?.getSettings()
        // setMixedContentMode exists only from API 21 on; here it blocks HTTP subresources on an
        // HTTPS page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings?.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        webSettings?.setJavaScriptEnabled(true)
        webSettings?.setPluginState(WebSettings.PluginState.ON)
        webSettings?.setUseWideViewPort(true)
        webSettings?.setSupportZoom(false)
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.domStorageEnabled = true
        webSettings?.setAppCacheEnabled(true)

        ViewUtils.enableWebDebugging(webView)

        webView?.setBackgroundColor(Color.TRANSPARENT)
        webView?.background?.alpha = 0

        webView?.webViewClient = object : WebViewClient() {
            // This flag is set per client and never reset, so after a main-frame failure later
            // page finishes never hide the error text.
            private var loadFailed = false

            override fun onPageFinished(view: WebView?, url: String?) {
                if (!loadFailed) loadingView.visibility = View.GONE
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // A null request counts as main frame, because null != false is true.
                if (request?.isForMainFrame != false) loadFailed = true
                // The error text is set for any failed request, including subresources. For a
                // subresource failure, such as a broken image, onPageFinished still hides the view
                // afterwards.
                loadingView.text = OnlineStatusFormatter.getLocalizedString(R.string.webview_error_title)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                if (request?.isForMainFrame != false) loadFailed = true
                loadingView.text = OnlineStatusFormatter.getLocalizedString(R.string.webview_error_title)
            }
        }

        webView?.loadUrl(mUrl)

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        backView.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        dismiss()
    }

    /**
     * The WebView is paused before destroy, and the reference is nulled last so no later call
     * reaches a destroyed view.
     */
    override fun release() {
        webView?.removeAllViews()
        webView?.clearHistory()
        webView?.onPause()
        webView?.destroyDrawingCache()
        webView?.destroy()
        webView = null
    }

}
