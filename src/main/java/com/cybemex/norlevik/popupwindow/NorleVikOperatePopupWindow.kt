/*
 * A popup menu for a room with rows for room settings, a function description and an optional
 * auto-play toggle. The init block inflates the layout and looks up every row before any public
 * method can run. Clicking a row forwards to OperateListener and dismisses the popup, and the back
 * key or a click on the content root also dismisses. Each show override re-checks whether the
 * room-setting row applies. showAtLocation turns on the light status bar, and onDismissed turns it
 * off again.
 */
package com.cybemex.norlevik.popupwindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.config2.WindowUtils
import com.garteria.view.DensityUtils
import com.norlevik.R
import com.cybemex.norlevik.manager.NorleVikDataSourceManager
import com.cybemex.lib_common.old.common.dialog.SafePopWindow
import com.cybemex.lib_common.old.common.utils.setThrottledClickAction
import com.cybemex.lib_common.old.utils.CommonUtils
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter
import com.cybemex.lib_datasource.GlobalUserState

class NorleVikOperatePopupWindow
    (val context: Context)
    : SafePopWindow(context) {

    private lateinit var llRoomSetting: View
    private lateinit var llRoomFuncDesc: View
    private lateinit var llAuto: View
    private lateinit var llAutoText: TextView
    private var listener: OperateListener? = null

    init {
        isClippingEnabled = false
        // initViews must come first, because initListeners attaches to the lateinit rows that it
        // assigns.
        initViews()
        initListeners()
    }

    // Reverses the light status bar set in showAtLocation.
    override fun onDismissed() {
        CommonUtils.setLightStatusBar(WindowUtils.findActivity(context), false)
    }

    private fun initListeners() {
        contentView.setOnClickListener { dismiss() }
        // Each row calls the listener if one is set and then dismisses. With no listener set, a
        // click only dismisses.
        llRoomSetting.setThrottledClickAction {
            listener?.onRoomSettingClick()
            dismiss()
        }
        llRoomFuncDesc.setThrottledClickAction {
            listener?.onFuncDescClick()
            dismiss()
        }
    }

    private fun initViews() {
        contentView = View.inflate(context, R.layout.layout_flight_operate_popup, null)
        // The popup and its content are both made focusable so that the key listener below can
        // receive the back key.
        isFocusable = true
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        contentView.setOnKeyListener { _, keyCode, _ ->
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    dismiss()
                    true
                }
                else -> false
            }
        }
        height = WindowManager.LayoutParams.WRAP_CONTENT
        width = DensityUtils.dp(160f)
        // A fully transparent background drawable.
        setBackgroundDrawable(ColorDrawable(0x00000000))
        llRoomSetting = contentView.findViewById<View>(R.id.ll_room_setting)!!
        llRoomFuncDesc = contentView.findViewById<View>(R.id.ll_room_func_desc)!!
        llAuto = contentView.findViewById<View>(R.id.ll_room_auto)!!
        llAutoText = contentView.findViewById<TextView>(R.id.tv_room_auto)!!
    }

    fun setOperateListener(listener: OperateListener) {
        this.listener = listener
    }

    // The auto row gets onClickListener whether it is visible or not, and passing null clears it.
    // When isAuto is true, the row offers cancelling auto.
    fun updateAutoView(isAuto: Boolean, onClickListener: View.OnClickListener?) {
        // the auto-play entry is only offered to a seated player while a game is running
        when {
            NorleVikDataSourceManager.getInstance().isPlaying() &&
                    NorleVikDataSourceManager
                            .getInstance()
                            .isUpSeat(GlobalUserState.getGlobalState().userId) -> {
                llAuto.visibility = View.VISIBLE
                if (isAuto) {
                    llAutoText.text = OnlineStatusFormatter.getLocalizedString(R.string.flight_cancel_auto)
                } else {
                    llAutoText.text = OnlineStatusFormatter.getLocalizedString(R.string.flight_auto)
                }
            }
            else -> llAuto.visibility = View.GONE
        }
        llAuto.setOnClickListener(onClickListener)
    }

    fun hideRoomSetting(isMaster: Boolean) {
        llRoomSetting.visibility = if (isMaster) View.VISIBLE else View.GONE
    }

    interface OperateListener {
        fun onRoomSettingClick()
        fun onFuncDescClick()
    }

    // Unlike showAtLocation, this path neither requests focus nor changes the status bar.
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        // The room setting row is shown only to the room master each time the popup is shown this way.
        hideRoomSetting(NorleVikDataSourceManager.getInstance().selfIsMaster())
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The content requests focus before the window is shown, and the light status bar is set
        // here for onDismissed to undo.
        contentView.requestFocus()
        CommonUtils.setLightStatusBar(WindowUtils.findActivity(context), true)
        super.showAtLocation(parent, gravity, x, y)
        hideRoomSetting(NorleVikDataSourceManager.getInstance().selfIsMaster())
    }

    // Nothing to release.
    override fun onReleaseResources() {}

}
