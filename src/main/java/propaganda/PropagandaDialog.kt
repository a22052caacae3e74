/*
 * Shows a dialog where the user types a global broadcast message, above a line giving how many
 * broadcasts remain. The count starts from the CALL_LAST_TIME argument and is fetched again from
 * the server after a send succeeds, which also posts a Counters.Counter event. Confirming sends
 * any non-empty text through RoomSocketEngineHelper and closes the dialog either way. Each close
 * posts a DismissEvent, and a FinishConversationEvent received on the EventBus closes the dialog
 * too.
 */
package propaganda

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.event.Counters
import app.support2.limitWidth
import com.R
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_datasource.GlobalUserState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import api.ApiManager
import app.toolkit.ToastUtils
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.thirdparty.leancloud.chatkit.event.FinishConversationEvent
import org.greenrobot.eventbus.ThreadMode

class PropagandaDialog : DialogFragment() {

    /**
     * VIEW
     */

    private lateinit var editText: EditText

    private lateinit var cancelButton: Button

    private lateinit var sureButton: Button

    private lateinit var restTime: TextView

    /**
     * DATA
     */

    private var broadcastCount = 0

    private val handler = SafeHandler()

    /**
     * Shown in parentheses after the count when non-empty; it is read only when the text is
     * refreshed, so a change takes effect at the next refresh.
     */
    var extraHint: String = ""

    /**
     * Set by onCancel so that the onDismiss following it does not post a second DismissEvent;
     * onDismiss clears it for the next close.
     */
    private var dismissEventPosted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_propaganda, container, false)
        // Missing arguments or a missing key give 0.
        broadcastCount = arguments?.getInt("CALL_LAST_TIME") ?: 0
        editText = layout.findViewById(R.id.editText)!!
        cancelButton = layout.findViewById(R.id.cancel)!!
        cancelButton.setOnClickListener { onCancelClick(it) }
        sureButton = layout.findViewById(R.id.confirm)!!
        sureButton.setOnClickListener { onSureClick(it) }
        restTime = layout.findViewById(R.id.textView4)!!
        refreshRestTimeText()
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        return layout
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        params?.gravity = Gravity.CENTER
        limitWidth(params)
        dialog?.window?.attributes = params
        // A transparent window background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        EventBus.getDefault().post(DismissEvent())
        dismissEventPosted = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!dismissEventPosted) EventBus.getDefault().post(DismissEvent())
        dismissEventPosted = false
    }

    override fun dismiss() {
        super.dismiss()
        handler.release()
    }

    private fun refreshRestTimeText() {
        // For example, extraHint "VIP" gives "(VIP)" as the third format argument, and an empty
        // hint gives an empty string.
        val mTempMsg: String = if (TextUtils.isEmpty(extraHint)) "" else "($extraHint)"
        handler.postSafely {
            restTime.text = MessageUtils.getString(R.string.str_propaganda_hint_rest_time, broadcastCount.toString(), mTempMsg)
        }
    }

    private fun loadBroadcastCount() {
        ApiManager.getWerewolfVipInfo(GlobalUserState.getGlobalState().userId) { info, e ->
            if (e == null) {
                // Any exception from reading info or posting is caught, which leaves the previous
                // count in place.
                try {
                    broadcastCount = info.vipInfo.broadcast_count
                    EventBus.getDefault().post(Counters.Counter(broadcastCount))
                    // The on-screen text is refreshed only while the fragment is not detached, but
                    // the Counter event is posted either way.
                    if (!this.isDetached) {
                        refreshRestTimeText()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * 点击事件
     */
    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSureClick(view: View) {
        val text = editText.text?.toString()
        if (!TextUtils.isEmpty(text)) {
            // the count left is read back once the server has taken the broadcast
            RoomSocketEngineHelper.sendGlobalPropaganda(text, { _, _ -> loadBroadcastCount() }, { _, message -> ToastUtils.enqueueIfNotEmpty(message) })
        }
        // The dialog closes at once, before the send result comes back, and empty text just closes
        // it.
        dismiss()
    }

    /**
     * Delivered on the main thread, so dismiss is called from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishConversation(event: FinishConversationEvent) {
        this.dismiss()
    }

    class DismissEvent

}
