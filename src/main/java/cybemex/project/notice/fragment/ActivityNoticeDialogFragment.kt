/*
 * Shows a room notice in an edit box that only a room master can change. initView binds the views,
 * sets edit rights and then loads the current notice. Both the load and the submit go through
 * RoomApi callbacks that are re-posted on a handler tied to the main looper before any view is
 * touched. A successful submit locks the box and hides the button, while a failure shows the
 * exception message as a toast.
 */
package cybemex.project.notice.fragment

import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText

import com.R
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_common.old.voice.config.LantaRenConfig

import app.toolkit.LogUtils
import app.toolkit.ToastUtils
import app.util4.JsonUtils
import app.room2.ChatManager
import app.lantaren.RoomApi
import app.fragment.BaseFragment as BaseNoticeFragment

import keyboard.KeyboardUtils

import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.utils.Utils
import cybemex.project.voice.utils.PositionHelper

class ActivityNoticeDialogFragment : BaseNoticeFragment() {

    class NoticeHandler(looper: Looper) : SafeHandler(looper)

    var mNoticeEt: AppCompatEditText? = null
    var mSubmitBtn: AppCompatButton? = null
    /**
     * Bound to the main looper so that callback results reach the views on the UI thread.
     */
    private val mSafeHandler = NoticeHandler(Looper.getMainLooper())


    override fun getLayoutId(): Int = R.layout.fragment_room_notice

    fun submitNotice() {
        // Sends the whole field text for the room taken from LantaRenConfig, and the reply is
        // handled in onNoticeSubmitted.
        RoomApi.setRoomNotice(
            LantaRenConfig.getRoomId(),
            mNoticeEt?.text.toString()
        ) { result, exception ->
            onNoticeSubmitted(
                result,
                exception
            )
        }

    }

    fun loadNoticeData() {
        RoomApi.getRoomNotice(LantaRenConfig.getRoomId()) { result, exception ->
            onNoticeLoaded(
                result,
                exception
            )
        }
    }

    override fun initView(view: View) {
        mNoticeEt = view.findViewById(R.id.notice_et)
        mSubmitBtn = view.findViewById(R.id.submit_btn)
        // Hides the soft keyboard before the notice loads.
        mNoticeEt?.let {
            Utils.hideSoftInput(it)
        }
        initListener()
        loadNoticeData()
    }

    private fun initListener() {
        mSubmitBtn?.setOnClickListener { onSubmitClicked(it) }
        //处理权限问题
        mSubmitBtn?.visibility = if (isRoomMaster()) View.VISIBLE else View.GONE
        // Non-masters get a hidden button and a field that cannot take focus, so the text stays
        // read-only for them.
        if (!isRoomMaster()) {
            makeNoticeReadOnly()
        }

    }

    private fun isRoomMaster(): Boolean {
        // True if either the chat service or PositionHelper reports the user as master; a null
        // chat service leaves PositionHelper alone to decide.
        return ChatManager.getChatService()?.selfIsRoomMaster() == true || PositionHelper.isMaster()
    }

    private fun makeNoticeReadOnly() {
        mNoticeEt?.clearFocus()
        mNoticeEt?.isFocusableInTouchMode = false
        mNoticeEt?.isFocusable = false
        mNoticeEt?.isCursorVisible = false

    }

    private fun onNoticeSubmitted(result: String?, exception: Exception?) {
        // Zero delay is used only to move the handling onto the main looper. The result string is
        // ignored, since success is judged by a null exception.
        mSafeHandler.postDelaySafely(
            { handleSubmitResult(exception) }, 0
        )
    }

    private fun handleSubmitResult(exception: Exception?) {
        if (exception == null) {
            ToastUtils.enqueueResId(R.string.str_set_success)
            makeNoticeReadOnly()
            // INVISIBLE keeps the button's space in the layout, unlike the GONE used for
            // non-masters in initListener.
            mSubmitBtn?.visibility = View.INVISIBLE
            KeyboardUtils.hideSoftInput(mSubmitBtn)
        } else {
            ToastUtils.enqueueIfNotEmpty(exception.message)
        }
    }

    private fun onNoticeLoaded(
        result: String?,
        exception: Exception?
    ) {
        mSafeHandler.postDelaySafely(
            { applyNoticeResult(exception, result) }, 0
        )
    }

    private fun applyNoticeResult(
        exception: Exception?,
        result: String?
    ) {
        if (exception == null) {
            try {
                // The result is parsed as RoomNotice JSON. A null parse leaves the field
                // unchanged, and a parse error is printed and swallowed.
                val notice = JsonUtils.fromJson(result, RoomNotice::class.java)
                if (notice != null) {
                    LogUtils.error("ActivityNoticeDialogFragment", "notice: ${notice.text}")
                    if (!TextUtils.isEmpty(notice.text)) {
                        mNoticeEt?.gravity = Gravity.START
                        mNoticeEt?.setText(notice.text)
                        // Places the cursor after the last character of the loaded text.
                        mNoticeEt?.setSelection(mNoticeEt?.text.toString().length)
                        mNoticeEt?.requestFocus()
                    } else {
                        // For an empty notice, a master gets a hint to write one, while others see
                        // a centred tip set as real text in their read-only field.
                        if (isRoomMaster()) {
                            mNoticeEt?.gravity = Gravity.START
                            mNoticeEt?.setHint(R.string.str_voice_room_notice)
                        } else {
                            mNoticeEt?.gravity = Gravity.CENTER
                            mNoticeEt?.setText(R.string.str_voice_notice_empty_tip)
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            ToastUtils.enqueueIfNotEmpty(exception.message)
        }
    }

    /**
     * The clicked view is unused; any click submits the current field text.
     */
    private fun onSubmitClicked(v: View) {
        submitNotice()
    }
}
