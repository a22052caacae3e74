/*
 * Builds a fixed-layout dialog whose two buttons and whose dismissal each forward to a separately
 * registered callback. The constructor inflates the view and sizes the window once, so callbacks
 * set later are read only when a button is pressed or the dialog closes. Pressing a button never
 * closes the dialog itself.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.R
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import com.garteria.view.ScreenUtils
import com.cybemex.lib_tools.view.LTextView

class WbeMp3ImageDialog(private val mContext: Context) : SafeDialog(mContext) {
    private var imageCallback: LoginRegisterListener? = null
    private var mP3Callback: LoginRegisterListener? = null
    private var dismissCallback: LoginRegisterListener? = null

    interface LoginRegisterListener {
        fun onConfirm()
    }

    init {
        initView()
        initWindow()
    }

    private fun initView() {
        setContentView(R.layout.dialog_web_mp3_image)
        // An unset callback makes this click a no-op.
        findViewById<LTextView>(R.id.lb_bllck)!!.setOnClickListener {
            imageCallback?.onConfirm()
        }
        findViewById<LTextView>(R.id.lb_confirm)!!.setOnClickListener {
            mP3Callback?.onConfirm()
        }
    }

    private fun initWindow() {
        // The window gets a fixed 380dp width only if that leaves more than a quarter of the
        // screen free. For example, 380dp as 1140px on a 1080px screen falls back to 95%, or
        // 1026px.
        val width = ScreenUtils.dip2px(380f)
        val window = getWindow()
        val aw = window?.attributes
        val offset = (ScreenUtils.getScreenWidth() * 0.25f).toInt()
        if ((ScreenUtils.getScreenWidth() - width) > offset) {
            aw?.width = width
        } else {
            aw?.width = (ScreenUtils.getScreenWidth() * 0.95f).toInt()
        }
        // A transparent background lets the layout's own shape show without the default dialog
        // frame.
        getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        getWindow()!!.attributes = aw
    }

    override fun dismiss() {
        // The callback runs after the window closes, on every dismissal path, including external
        // calls to dismiss.
        super.dismiss()
        dismissCallback?.onConfirm()
    }

    override fun release() {

    }

    /**
     * Each setter replaces any earlier callback rather than adding to it.
     */
    fun setDismiss(callback: LoginRegisterListener) {
        dismissCallback = callback
    }

    fun setImageListener(callback: LoginRegisterListener) {
        imageCallback = callback
    }

    fun setMp3Listener(callback: LoginRegisterListener) {
        mP3Callback = callback
    }

}
