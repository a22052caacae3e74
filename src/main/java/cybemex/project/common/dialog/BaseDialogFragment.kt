/*
 * Shows a dialog with no title bar, spanning the full screen width, built from the theme, layout
 * and gravity that subclasses supply, and dismisses it when a RoomEvents.EndGameEvent registered
 * under this instance's key arrives. show() creates a new handler, registers that listener once,
 * removes any earlier copy of this fragment, then adds it again. dismiss() and onDestroy() both
 * lead into destroy(), which frees the handler, calls release() and clears the registration flag
 * so the next show() registers again.
 */
package cybemex.project.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.garteria.view.DensityUtils
import app.room.event.RoomEvents
import cybemex.project.common.share.ShareBridgeData
import cybemex.project.common.utils.SafeHandler
import app.toolkit.LogUtils
import app.toolkit.RxToolKit

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Set by destroy() and reset by show(), so each showing is cleaned up once.
     */
    private var mIsDestroy = false

    /**
     * Inflated once and reused across onCreateView calls.
     */
    private var mRootView: View? = null

    /**
     * Replaced on every show() because destroy() releases the previous one.
     */
    private var mHandler: SafeHandler? = null

    private var mRegistered = false

    /**
     * Instance hash code as text; used as the listener name and as the tag passed to
     * RxToolKit.postTag in destroy().
     */
    private val mKey = hashCode().toString()

    /**
     * Falls back to the host activity in onCreate when it was not set before.
     */
    var mContext: Context? = null

    init {
        // Makes runSafely usable before the first show().
        init()
    }

    abstract fun release()

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun getThemeResId(): Int

    abstract fun getGravity(): Int

    private fun destroy() {
        // dismiss() and onDestroy() both call this; the flag makes release() and the handler
        // release run at most once per show.
        if (!mIsDestroy) {
            mHandler!!.release()
            release()
            mIsDestroy = true
            RxToolKit.postTag(mKey)
            mRegistered = false
        }
    }

    private fun init() {
        mHandler = SafeHandler(Looper.getMainLooper())
    }

    private fun registerEndGame() {
        // Dismiss this dialog when the event registered under this instance's key arrives
        RxToolKit.createFromName(mKey, RoomEvents.EndGameEvent::class.java)
                .action {
                    runSafely(Runnable {
                        dismiss()
                    })
                }.register()
    }

    override fun dismiss() {
        try {
            // Exceptions are logged and swallowed so destroy() and the share-screen clearing still
            // run.
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        destroy()
        ShareBridgeData.clearShareScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.info("BaseDialogFragment", "onCreate")
        if (mContext == null) {
            mContext = this.activity
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires an attached activity; the !! throws otherwise.
        val dialog = Dialog(activity!!, getThemeResId())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(getLayoutId())
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            val lay = attributes as WindowManager.LayoutParams
            lay.gravity = getGravity()
            // Full screen width; gravity decides which edge the dialog sits against.
            lay.width = DensityUtils.getScreenWidth()
            attributes = lay
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtils.info("BaseDialogFragment", "onCreateView")
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false)
        }
        (mRootView?.parent as? ViewGroup)?.removeView(mRootView)
        return mRootView
    }


    override fun onDestroy() {
        super.onDestroy()
        destroy()
        ShareBridgeData.clearShareScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.info("BaseDialogFragment", "onViewCreated")
        initView()
    }

    fun runSafely(runnable: Runnable?) {
        runSafely(runnable, 0L)
    }

    fun runSafely(runnable: Runnable?, delay: Long) {
        // Relies on mHandler being set by init() or show().
        mHandler!!.postDelaySafely(runnable, delay)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //一个实例对象只可能对应一个tag,且不可重复add,但是可以多次replace。
            mHandler = SafeHandler(Looper.getMainLooper())
            if (!mRegistered) {
                registerEndGame()
                mRegistered = true
            }
            mIsDestroy = false
            // A fragment instance cannot be added twice, so any existing entry is removed first.
            if (this.isAdded || manager.findFragmentByTag(tag) != null) {
                //防止重复remove tag无关紧要 删除才是至关重要的
                manager.beginTransaction().remove(this).commit()
            }
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Runs the pending removal before this add is committed; commitAllowingStateLoss then
            // avoids an exception after the state has been saved.
            manager.executePendingTransactions()
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showSafe(manager: FragmentManager?, tag: String?) {
        // A null manager means nothing is shown.
        if (manager == null) {
            return
        } else {
            show(manager, tag)
        }
    }
}
