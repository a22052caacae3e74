/*
 * Shows a centred chorus prompt dialog whose confirm button counts down from 3 and closes the
 * dialog when the count ends. The construction order is view, then countdown, then window:
 * initView inflates the layout, binds the button and starts the countdown, and initWindow then
 * sizes and positions the window. Back key, button tap and countdown end all go through dismiss.
 * dismiss also cancels and drops the countdown task.
 */
package cybemex.project.music.musiccompany.dialog

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.widget.TextView
import com.R
import com.garteria.view.ScreenUtils
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.common.utils.CountDownTaskManager
import cybemex.project.common.utils.MessageUtils
import android.view.LayoutInflater

class ChorusSongDialog(mContext : Context) : SafeDialog(mContext, R.style.radius_dialog) {
    var mContext = mContext

    //Views
    private var btnSure: TextView? = null

    //Vars
    private var countDownTask: CountDownTaskManager.CountDownTask? = null

    init {
        initView()
        initWindow()
    }

    override fun release() {

    }

    /**
     * Runs for every close path, including the countdown's own onFinish.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTask?.cancelTask()
        countDownTask = null
    }

    private fun initView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_ktv_invite_chorus_shong_dialog, null)
        // The view must be focusable in touch mode to receive the back key through its own key
        // listener.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        setContentView(view)
        btnSure = findViewById(R.id.btn_sure)
        btnSure?.setOnClickListener { dismiss() }
        initTime()
        initListener()
    }

    private fun initTime() {
        // Creates the task only if none exists, then always starts it.
        countDownTask ?: run {
            countDownTask = CountDownTaskManager.CountDownTask(3, object : CountDownTaskManager.CountDownTaskListener {
                override fun onStart(remaining: Int) {
                    // onStart and onTick write the same text, so the button shows the remaining
                    // seconds from the first moment.
                    btnSure?.text = MessageUtils.getString(R.string.str_music_start_sing, remaining.toString())
                }

                override fun onTick(remaining: Int) {
                    btnSure?.text = MessageUtils.getString(R.string.str_music_start_sing, remaining.toString())
                }

                override fun onFinish() {
                    dismiss()
                }

                fun onTick(remaining: Long) {
                }

            })
        }
        countDownTask?.startTask()
    }

    private fun initListener() {

    }

    /**
     * Uses 200dp unless that leaves no more than a quarter of the screen spare. For example, on a
     * 1080px screen with 200dp = 600px, 480 > 270 keeps 600. On a 600px screen, 0 > 150 fails and
     * the width becomes 570.
     */
    private fun initWindow() {
        var dialogWidth = ScreenUtils.dpToPx(200f)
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
        // A negative y lifts the centred dialog 38dp above centre.
        lp.y = 0 - ScreenUtils.dpToPx(38f)
        win.attributes = lp
    }
}
