/*
 * Lets a room master pick 8, 12 or 16 seats and send that choice over the socket. seatNumber
 * starts from LantaRenConfig's max chair number and is the one state shared by the radio buttons,
 * the set helpers and the confirm button. The constructor runs initView, initWindow and
 * initListener in that order, so the starting button is checked before any checked-change listener
 * exists. Which buttons are visible depends on the room's active options.
 */
package cybemex.project.voice.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RadioButton

import com.R
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.voice.config.LantaRenConfig

import app.room2.ChatManager

import app.toolkit.ToastUtils

import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.common.utils.MessageUtils
import cybemex.project.voice.api.VoiceSocketHelper
import cybemex.project.voice.manager.socketmanager.LantaRenGameSocketManager
import cybemex.project.voice.utils.PositionHelper

class VoiceChangeSeatDialog : SafeDialog {

    /**
     * Only 8, 12 or 16 are ever written back. If the configured value is something else, no button
     * is checked and that value is kept until the user picks one.
     */
    private var seatNumber = LantaRenConfig.getMaxChairNumber()

    constructor(context: Context) : this(context, R.style.radius_dialog)

    constructor(context: Context, res: Int) : super(context, res) {
        init()
    }

    private fun canChangeSeat(): Boolean {
        if (PositionHelper.isMaster()) {
            return true
        }
        return false
    }

    private fun init() {
        initView()
        initWindow()
        initListener()
    }

    private fun initListener() {
        findViewById<Button>(R.id.btn_sure)!!.setOnClickListener {
            // Confirm runs three checks in order. A disconnected socket shows a toast, an
            // unsupported room does nothing and keeps the dialog open, and a non-master gets a
            // toast. The request is sent and the dialog closed only after all three pass.
            if (judgeSocketConnect()) {
                if (LantaRenConfig.isIsSupportChangeSeat()) {
                    if (canChangeSeat()) {
                        // The request carries one more than the chosen count. With 12 selected it
                        // sends 13, the same value whose presence in active_options makes the
                        // 12-seat button visible.
                        VoiceSocketHelper.changeSeatNumber(seatNumber + 1)
                        dismiss()
                    } else {
                        ToastUtils.enqueueResId(R.string.str_voice_tips_cannot_change_seat)
                        return@setOnClickListener
                    }
                }
            }
        }
        findViewById<Button>(R.id.btn_cancel)!!.setOnClickListener {
            dismiss()
        }
        findViewById<RadioButton>(R.id.rb_voice_8_seat)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                set8SeatNumber()
            }
        }
        findViewById<RadioButton>(R.id.rb_voice_12_seat)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                set12SeatNumber()
            }
        }
        findViewById<RadioButton>(R.id.rb_voice_16_seat)!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                set16SeatNumber()
            }
        }
    }

    private fun initView() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_change_seat, null))
        // Visibility changes only when the service, the room params and active_options are all
        // present; otherwise the buttons keep their layout visibility. Options 9, 13 and 17 show
        // the 8-, 12- and 16-seat buttons.
        ChatManager.instance.getService()?.getRoomParams()?.let {
            if (it.getActive()?.active_options != null) {
                if (it.getActive()?.active_options?.toList()!!.contains(9)) {
                    findViewById<RadioButton>(R.id.rb_voice_8_seat)!!.visibility = View.VISIBLE
                } else {
                    findViewById<RadioButton>(R.id.rb_voice_8_seat)!!.visibility = View.GONE
                }
                if (it.getActive()?.active_options?.toList()!!.contains(13)) {
                    findViewById<RadioButton>(R.id.rb_voice_12_seat)!!.visibility = View.VISIBLE
                } else {
                    findViewById<RadioButton>(R.id.rb_voice_12_seat)!!.visibility = View.GONE
                }
                if (it.getActive()?.active_options?.toList()!!.contains(17)) {
                    findViewById<RadioButton>(R.id.rb_voice_16_seat)!!.visibility = View.VISIBLE
                } else {
                    findViewById<RadioButton>(R.id.rb_voice_16_seat)!!.visibility = View.GONE
                }
            }
        }

        when (seatNumber) {
            8 -> set8SeatNumber()
            12 -> set12SeatNumber()
            16 -> set16SeatNumber()
        }
    }

    private fun initWindow() {
        //初始宽度
        val initWidth = DensityUtils.dp2px(360f)
        val params = window!!.attributes
        //屏幕宽度
        val screenWidth = DensityUtils.screenWidth()
        //屏幕宽度的1/4
        val landWidth = (DensityUtils.screenWidth() * 0.25f).toInt()
        // The 360dp width is kept only while the screen leaves more than a quarter of its width
        // beside it. At 1080px and 3x density, 360dp is 1080px, which leaves 0 against a 270px
        // quarter, so the width becomes 95%, or 1026px.
        params.width = if ((screenWidth - initWidth) > landWidth) {
            initWidth
        } else {
            (DensityUtils.screenWidth() * 0.95f).toInt()
        }
        window!!.attributes = params
    }

    private fun judgeSocketConnect(): Boolean {
        var connected = LantaRenGameSocketManager.getInstance().isConnected()
        if (!connected) {
            val msg = MessageUtils.getString(R.string.socket_disconnect)
            ToastUtils.enqueueIfNotEmpty(msg)
        }
        return connected
    }

    /**
     * Each set helper checks one button, clears the other two and stores the count, so state and
     * UI stay matched whether it is called from initView or from a checked-change listener.
     */
    private fun set12SeatNumber() {
        findViewById<RadioButton>(R.id.rb_voice_8_seat)!!.isChecked = false
        findViewById<RadioButton>(R.id.rb_voice_12_seat)!!.isChecked = true
        findViewById<RadioButton>(R.id.rb_voice_16_seat)!!.isChecked = false
        seatNumber = 12
    }

    private fun set16SeatNumber() {
        findViewById<RadioButton>(R.id.rb_voice_8_seat)!!.isChecked = false
        findViewById<RadioButton>(R.id.rb_voice_12_seat)!!.isChecked = false
        findViewById<RadioButton>(R.id.rb_voice_16_seat)!!.isChecked = true
        seatNumber = 16
    }

    private fun set8SeatNumber() {
        findViewById<RadioButton>(R.id.rb_voice_8_seat)!!.isChecked = true
        findViewById<RadioButton>(R.id.rb_voice_12_seat)!!.isChecked = false
        findViewById<RadioButton>(R.id.rb_voice_16_seat)!!.isChecked = false
        seatNumber = 8
    }

    override fun release() {

    }

}
