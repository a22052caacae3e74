/*
 * Base class for dialog fragments that builds a titleless, screen-wide dialog from the subclass's
 * layout, theme and gravity, and ties its lifetime to a main-thread poster and an end-game event
 * subscription. init creates the poster and registers a listener, keyed by this instance's hash
 * code, that queues a dismiss on the poster. destroy is reached from dismiss or cancel: it clears
 * the poster, calls the subclass's release, and posts the key as a tag, once per showing because
 * of the destroyed flag. show recreates the poster and reruns init after an earlier destroy, so
 * one instance can be shown again.
 */
package app.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dispatch2.MainThreadPoster
import app.room.event.RoomEvents
import app.toolkit.LogUtils
import app.toolkit.RxToolKit
import com.garteria.view.DensityUtils

/**
 * 所有Dialog基类
 * */
abstract class BaseDialogFragment2 : DialogFragment() {

    protected var mContext: Context? = null

    private var rootView: View? = null

    private var handler: MainThreadPoster? = null

    private var destroyed: Boolean = false

    /**
     * The hash code of this instance, used as the key for the end-game subscription and as the tag
     * that destroy posts.
     */
    private val eventKey: String = "${this.hashCode()}"

    init {
        init()
    }

    private fun init() {
        handler = MainThreadPoster(Looper.getMainLooper())
        // Dismiss this dialog when the end-game event arrives
        RxToolKit.createFromName(eventKey, RoomEvents.EndGameEvent::class.java).action {
            // The dismiss is queued on the main-thread poster and does not run directly inside the
            // event callback.
            runSafely {
                dismiss()
            }
        }.build()
    }

    private fun destroy() {
        // Repeated dismiss or cancel calls run the cleanup only once until show clears the flag.
        if (!destroyed) {
            handler!!.removeAll()
            release()
            destroyed = true
            RxToolKit.postTag(eventKey)
        }
    }

    override fun dismiss() {
        // Exceptions from the framework dismiss are printed and swallowed so that destroy still
        // runs.
        try {
            super.dismiss()
        } catch (pt: Exception) {
            pt.printStackTrace()
        }
        destroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        destroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.info(TAG, "onCreate")
        if (mContext == null) {
            mContext = lifecycleActivity
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity at this point.
        val dialog = Dialog(lifecycleActivity!!, getThemeResId())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(getLayoutId())
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            lp.gravity = getGravity()
            // The width is set to the full screen width, while the vertical placement comes from
            // the subclass's gravity.
            lp.width = DensityUtils.getScreenWidth()
            window.attributes = lp
        }
        return dialog
    }

    //子类实现
    abstract fun getLayoutId(): Int

    abstract fun getGravity(): Int

    abstract fun getThemeResId(): Int

    abstract fun release()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtils.info(TAG, "onCreateView")
        // The inflated view is cached and reused, and it is detached from any old parent, because
        // a view that still has a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtils.info(TAG, "onViewCreated")
        initView(view)
    }

    //子类实现
    abstract fun initView(view: View)

    fun runSafely(runnable: Runnable, delay: Long) {
        handler!!.postDelayed(runnable, delay)
    }

    fun runSafely(runnable: Runnable) {
        runSafely(runnable, 0)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            handler = MainThreadPoster(Looper.getMainLooper())
            if (destroyed) {
                destroyed = false
                init()
            }
            val ft: FragmentTransaction
            val existing = manager.findFragmentByTag(tag)
            // Whichever fragment holds this slot, this instance if already added or another
            // fragment under the same tag, is removed before the new add.
            if (isAdded || existing != null) {
                manager.beginTransaction().remove(if (isAdded) this else existing!!).commit()
            }
            ft = manager.beginTransaction()
            ft.add(this, tag)
            // Flushes the removal commit before the add is committed, and the add is allowed even
            // after the state has been saved.
            manager.executePendingTransactions()
            ft.commitAllowingStateLoss()
        } catch (ta: Exception) {
            ta.printStackTrace()
        }
    }

    open fun showSafe(fragmentManager: FragmentManager?, tag: String?) {
        // A null manager means nothing is shown.
        fragmentManager?.let {
            show(fragmentManager, tag)
        }
    }

    companion object {
        private const val TAG = "BaseDialogFragment"
    }
}
