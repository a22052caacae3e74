/*
 * Shows a centred download message dialog that does not take focus, so input keeps going to the
 * window behind it. Callers update the text through setTvDonload. songCode is a public string,
 * empty until a caller sets it.
 */
package cybemex.project.music.musiccompany.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.TextView
import com.R
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.common.utils.MessageUtils

class DonloadMusicDialog(private val mContext: Context) : SafeDialog(mContext, R.style.DialogCenterBlackMask) {

    //Views
    private var tvDonload: TextView? = null

    //Vars
    public var songCode = ""


    init {
        initView()
        initWindow()
    }

    override fun release() {

    }

    private fun initView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_ktv_donload_dialog, null)
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        // Returning false lets every key, including back, pass on unhandled by this view.
        view.setOnKeyListener { v, keyCode, event ->
            return@setOnKeyListener false
        }
        setContentView(view)
        tvDonload = view.findViewById(R.id.tv_donload)


    }

    private fun initWindow() {
        // Uses 250dp unless that leaves no more than a quarter of the screen spare. For example,
        // on a 1080px screen with 250dp = 750px, 330 > 270 keeps 750. Otherwise the width is 95%
        // of the screen.
        var dialogWidth = ScreenUtils.dpToPx(250f)
        val win = window!!
        val lp = win.attributes
        val mixWidth = (ScreenUtils.getScreenWidth() * 0.25f).toInt()
        if (ScreenUtils.getScreenWidth() - dialogWidth > mixWidth) {
            lp.width = dialogWidth
        } else {
            dialogWidth = (ScreenUtils.getScreenWidth() * 0.95f).toInt()
            lp.width = dialogWidth
        }
        lp.gravity = Gravity.CENTER
        lp.y = 0 - ScreenUtils.dpToPx(38f)
        // Assignment replaces every existing flag with FLAG_NOT_FOCUSABLE alone.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        win.attributes = lp
    }

    fun setTvDonload(post: String) {
        // post fills the string resource's placeholder; tvDonload is bound during construction,
        // before any caller can reach this.
        tvDonload?.text = MessageUtils.getString(R.string.str_ktv_download_song,post)
    }
}
