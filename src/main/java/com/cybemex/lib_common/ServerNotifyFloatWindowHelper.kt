/*
 * Queues server notices and shows each one as a full-width overlay window at the top of the
 * screen, where a ServerNotifyView loads a web page. Work reaches handleNotice only through
 * mSafeHandler, and the app-state callbacks post there too, so mDataCache, mDataIsProcess and
 * mAppInBackGround are changed from posted tasks. handleNotice either shows a notice or queues it.
 * The view's dismiss callback goes to handleDismiss, which either shows the next queued notice or
 * removes the window. Going to the background hides the view, and coming back shows it again and
 * resumes draining the queue.
 */
package com.cybemex.lib_common

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.config2.PairCallback
import app.config2.RoomGameChecker
import app.dispatch2.MainThreadPoster
import app.toolkit.LogUtils
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.model.action.GlobalServerActionShowUrl
import com.cybemex.lib_common.old.utils.CommonUtils
import cybemex.project.common.ServerNotifyView

class ServerNotifyFloatWindowHelper(
    context: Context,
    private val globalService: PairCallback,
    private val windowManager: WindowManager
) : BaseGlobalFloatWindowHelper(context, globalService, windowManager), AppStateListener {

    private val TAG = "ServerNotifyWindowHelper"
    /**
     * True from the start of a page load until the next dismiss or postCache; while it is true,
     * new notices are queued instead of shown.
     */
    private var mDataIsProcess = false
    private var mServerNotifyView: ServerNotifyView? = null
    private var mSafeHandler = MainThreadPoster()
    /**
     * First-in, first-out queue: postCache always takes index 0.
     */
    private var mDataCache = mutableListOf<GlobalServerActionShowUrl>()
    private var mAppInBackGround = false

    /**
     * Runs when the view reports dismissal. If notices are waiting, the window stays attached and
     * the same view loads the next page.
     */
    private fun handleDismiss() {
        if (mDataCache.isNotEmpty()) {
            postCache()
        } else {
            mDataIsProcess = false
            removeNoticeView()
        }
    }

    private fun handleNotice(data: GlobalServerActionShowUrl?) {
        if (data == null) return
        try {
            // A notice waits here while another is running or the app is not in the foreground. It
            // is replayed later from handleDismiss or appOnTop.
            if (mDataIsProcess || mAppInBackGround || !CommonUtils.isAppInForeground(mContext)) {
                mDataCache.add(data)
                LogUtils.info(TAG,"addIntoCache cache size ="+mDataCache.size)
                return
            }
            // Window parameters are set only when the view is first attached. A notice loaded into
            // an already attached view keeps the earlier notice's height and touch flags.
            if (!noticeViewIsShowing()) {
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.width = DensityUtils.screenWidth()
                layoutParams.height = DensityUtils.dp(data.view_height)
                layoutParams.gravity = Gravity.TOP
                setUpLayoutParamsType(layoutParams)
                layoutParams.format = PixelFormat.RGBA_8888
                // Inside a game room, notices are forced non-clickable, and this also changes the
                // passed data object.
                if (RoomGameChecker.hasGameType()) {
                    data.clickable = false
                }
                // Clickable notices take touches but never focus. Otherwise FLAG_NOT_TOUCHABLE
                // lets touches fall through to the windows below.
                if (data.clickable) {
                    layoutParams.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                } else {
                    layoutParams.flags =
                        (WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                }
                mServerNotifyView = ServerNotifyView(mContext).apply {
                    setTouchAble(data.clickable)
                }
                mServerNotifyView?.setViewDismiss {
                    handleDismiss()
                }
                layoutParams.x = 0
                layoutParams.y = 0
                mWindowManager.addView(mServerNotifyView!!, layoutParams)
            }
            // Base url, show_url and data are joined with no separator.
            val url =
                "" + MainApplication.get().url + data.show_url + data.data
            mServerNotifyView?.loadPage(url, data.timeout)
            mDataIsProcess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun noticeViewIsShowing(): Boolean {
        return mServerNotifyView?.parent != null
    }

    private fun postCache() {
        // The busy flag is cleared first so that handleNotice does not queue the taken notice
        // again. If the app is still in the background, the notice goes back onto the end of the
        // queue.
        mDataIsProcess = false
        if (mDataCache.isNotEmpty()) {
            val remove = mDataCache.removeAt(0)
            LogUtils.info(TAG,"post from cache")
            handleNotice(remove)
        }
    }

    private fun removeNoticeView() {
        if (mServerNotifyView?.parent != null) {
            mWindowManager.removeView(mServerNotifyView)
        }
    }

    // overlay window type depends on the API level and, on older systems, on the overlay permission
    private fun setUpLayoutParamsType(layoutParams: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        } else {
            val pkg = mContext.packageName
            val pm: PackageManager = mContext.packageManager
            if (pm.checkPermission(
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    pkg
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST
            }
        }
    }

    override fun appInBackGround() {
        // Only hidden, not removed, so the loaded page and the busy flag survive until the app
        // returns.
        mSafeHandler.post {
            mAppInBackGround = true
            if (noticeViewIsShowing()) {
                mServerNotifyView?.visibility = View.GONE
            }
        }
    }

    override fun appOnTop() {
        mSafeHandler.post {
            mAppInBackGround = false
            if (noticeViewIsShowing()) {
                mServerNotifyView?.visibility = View.VISIBLE
            }
            // Returning to the foreground with no notice running drains one queued item. The rest
            // follow on each dismiss.
            if (!mDataIsProcess) {
                postCache()
            }
        }
    }

    override fun destroy() {
        super.destroy()
        if (noticeViewIsShowing()) {
            removeNoticeView()
        }
        // Pending posts are cancelled and the queue is emptied, so waiting notices are discarded.
        mSafeHandler.removeAll()
        mDataCache.clear()
    }

    /**
     * A null notice is ignored once it reaches handleNotice.
     */
    fun postServerNotify(data: GlobalServerActionShowUrl?) {
        mSafeHandler.post {
            handleNotice(data)
        }
    }
}
