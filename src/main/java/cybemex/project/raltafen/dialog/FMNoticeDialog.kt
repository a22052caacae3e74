/*
 * Shows a dialog for reading a room's notice and, for a room master, editing it. Construction
 * inflates the layout, sizes the window and locks the text field for non-masters, then fetches the
 * current notice through RoomApi to fill the field. The submit button sends the edited text back,
 * and on success locks the field and hides the button again. Both network callbacks run their UI
 * work inside runSafely.
 */
package cybemex.project.raltafen.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import app.room2.ChatManager
import app.room2.ChatService
import app.toolkit.LogUtils
import app.toolkit.ToastUtils
import app.util4.JsonUtils
import app.lantaren.RoomApi
import com.R
import com.R.ViewIds
import com.garteria.view.DensityUtils
import com.cybemex.lib_common.old.model.RoomNotice
import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.voice.utils.PositionHelper

class FMNoticeDialog constructor(
        context: Context,
        private val mRaltaFenContext: ChatService? = null
) : SafeDialog(context, R.style.radius_dialog) {
    companion object {
        const val TAG = "FMNoticeDialog"
    }

    private lateinit var mIvClose: AppCompatImageView
    private lateinit var mEtNotice: AppCompatEditText
    private lateinit var mBtnSubmit: AppCompatButton

    /**
     * initView must run before loadLeftData, because the fetch callback writes to mEtNotice, a
     * lateinit field that is only assigned in initView.
     */
    init {
        ChatManager.printLog("this is Notice Dialog init")
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        initView(context)
        loadLeftData()
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_fm_dialog_notice, null)
        mIvClose = view.findViewById(ViewIds.iv_close)!!
        mEtNotice = view.findViewById(ViewIds.et_notice)!!
        mBtnSubmit = view.findViewById(ViewIds.btn_submit)!!
        view.setOnClickListener { hideKeyboard(mEtNotice) }
        setContentView(view)
        initWindow()
        // INVISIBLE rather than GONE keeps the button's space in the layout, so non-masters see
        // the same dialog size.
        mBtnSubmit.visibility = if (isMaster()) View.VISIBLE else View.INVISIBLE
        if (!isMaster()) {
            noEditable()
        }
        mIvClose.setOnClickListener { dismiss() }
        mBtnSubmit.setOnClickListener {
            val notice = mEtNotice.text.toString()
            // The room id is null when no ChatService was given, and it is passed on as is.
            RoomApi.setRoomNotice(mRaltaFenContext?.getRoomId(), notice) { _, e ->
                runSafely {
                    if (e == null) {
                        ToastUtils.enqueueResId(R.string.str_set_success)
                        // Once a save succeeds, the field is locked and the button hidden, so each
                        // opening of the dialog allows at most one successful submit.
                        noEditable()
                        mBtnSubmit.visibility = View.INVISIBLE
                        hideKeyboard(mEtNotice)
                    } else {
                        ToastUtils.enqueueIfNotEmpty(e.message)
                    }
                }
            }
        }
    }

    private fun initWindow() {
        val width = DensityUtils.dp2px(360F)
        val params = window!!.attributes
        var screenScale = 0.25F

        // The dialog keeps its 360dp width only if the space left over exceeds a quarter of the
        // screen. For example, if 360dp is 1080px on a 1080px screen, the margin is 0, which is
        // not above 270, so the width becomes 0.95 × 1080 = 1026px.
        if (DensityUtils.screenWidth() - width > (screenScale * DensityUtils.screenWidth()).toInt()) {
            params.width = width
        } else {
            screenScale = 0.95F
            params.width = (screenScale * DensityUtils.screenWidth()).toInt()
        }
        window!!.attributes = params
    }

    override fun release() {
    }

    private fun isMaster(): Boolean {
        // The user counts as master if either the chat service or PositionHelper says so. With no
        // service, only PositionHelper decides.
        return mRaltaFenContext?.selfIsRoomMaster() == true || PositionHelper.isMaster()
    }

    private fun loadLeftData() {
        RoomApi.getRoomNotice(mRaltaFenContext?.getRoomId()) { s, e ->
            runSafely {
                if (e == null) {
                    try {
                        // A null parse result leaves the field untouched. Parse exceptions are
                        // only printed, with no toast.
                        var notice = JsonUtils.fromJson3(s, RoomNotice::class.java)
                        if (null != notice) {
                            LogUtils.error(TAG, "notice: ${notice.text}")
                            if (!TextUtils.isEmpty(notice.text)) {
                                mEtNotice.gravity = Gravity.START
                                mEtNotice.setText(notice.text)
                                // This places the cursor after the last character of the loaded
                                // notice.
                                mEtNotice.setSelection(mEtNotice.text.toString().length)
                                mEtNotice.requestFocus()
                            } else {
                                if (isMaster()) {
                                    mEtNotice.gravity = Gravity.START
                                    mEtNotice.setHint(R.string.str_voice_room_notice)
                                } else {
                                    mEtNotice.gravity = Gravity.CENTER
                                    // For non-masters, the empty-notice tip is set as real centred
                                    // text, not as a hint.
                                    mEtNotice.setText(R.string.str_voice_notice_empty_tip)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    ToastUtils.enqueueIfNotEmpty(e.message)
                }
            }
        }
    }

    /**
     * The field stays visible but can no longer take focus or show a cursor.
     */
    private fun noEditable() {
        mEtNotice.clearFocus()
        mEtNotice.isFocusableInTouchMode = false
        mEtNotice.isFocusable = false
        mEtNotice.setCursorVisible(false)
    }
}
