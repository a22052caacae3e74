/*
 * Shows a full-screen, transparent popup of room actions and reports which row was tapped through
 * an optional OperateListener. Construction inflates the layout, looks up the rows and wires their
 * click handlers, in that order. setShowStatus takes a bit mask and uses it to show or hide rows.
 * Tapping any row calls the listener and then dismisses the popup. Tapping the backdrop or
 * pressing back also dismisses it.
 */
package cybemex.project.voice.popwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import com.R

import cybemex.project.common.hint.SafePopWindow
import cybemex.project.common.utils.setOnClickListenerWithProtector

/**
 *房间操作浮层：设置、功能说明、分享
 */
class RoomOperatePopupWindow(val context: Context) : SafePopWindow(context) {

    /**
     * Flags are combined with or: SHOW_FUNC_DESC or SHOW_SETTING gives 0x03, which has the
     * settings bit, so the settings row shows; 0x01 alone hides it.
     */
    companion object {
        const val SHOW_FUNC_DESC = 0x01
        const val SHOW_SETTING = 0x02
    }

    private lateinit var llRoomSetting: View
    private lateinit var llRoomFuncDesc: View
    private lateinit var llRoomShare: View

    interface OperateListener {
        fun onSettingClick()
        fun onFuncDescClick()
        fun onOtherClick()
        fun onShareClick()
    }

    /**
     * updateVisibility is not called during construction, so until setShowStatus runs, the rows
     * keep the visibility set in the layout.
     */
    private var showStatus = 0x00
    fun setShowStatus(showState: Int) {
        showStatus = showState
        updateVisibility()
    }

    private fun updateVisibility() {
        llRoomSetting.visibility=if ((showStatus and SHOW_SETTING) == SHOW_SETTING) View.VISIBLE else View.GONE
        // The function description row is hidden whatever the flags say, and the share row's
        // visibility is never changed here.
        llRoomFuncDesc.visibility=View.GONE//目前不显示
    }


    private fun initViews() {
        contentView = View.inflate(context, R.layout.room_operate_popup, null)
        isFocusable = true
        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        // The back key reaches this listener only while the content view has focus, which is why
        // it is made focusable here and focused in showAtLocation.
        contentView.setOnKeyListener { v, keyCode, event -> onKeyDismiss(v, keyCode, event) }
        height = LinearLayout.LayoutParams.MATCH_PARENT
        width = LinearLayout.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The !! throws if the layout lacks one of these ids.
        llRoomSetting = contentView.findViewById<View>(R.id.ll_room_setting)!!
        llRoomFuncDesc = contentView.findViewById<View>(R.id.ll_room_func_desc)!!
        llRoomShare = contentView.findViewById<View>(R.id.ll_room_share)!!
    }

    private fun initListeners() {
        // Only taps that miss the rows land here, because each row consumes its own click.
        contentView.setOnClickListener { onContentClick(it) }
        llRoomSetting.setOnClickListenerWithProtector {
            // The listener is optional, so with none set the row still dismisses the popup.
            listener?.onSettingClick()
            dismiss()
        }

        llRoomFuncDesc.setOnClickListenerWithProtector {
            listener?.onFuncDescClick()
            dismiss()
        }

        llRoomShare.setOnClickListenerWithProtector {
            listener?.onShareClick()
            dismiss()
        }
    }

    private fun onContentClick(view: View?) {
        dismiss()
    }

    private var listener: OperateListener? = null

    fun setListener(l: OperateListener) {
        listener = l
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Focus is requested before showing so that back key events go to the content view's key
        // listener.
        contentView.requestFocus()
        super.showAtLocation(parent, gravity, x, y)
    }

    private fun onKeyDismiss(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return false
    }

    override fun onReleased() {
    }

    /**
     * initViews must run before initListeners, which uses contentView and the lateinit rows.
     * Turning clipping off lets the popup window extend past the screen bounds.
     */
    init {
        isClippingEnabled = false
        initViews()
        initListeners()
    }
}
