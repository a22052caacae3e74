package cybemex.project.raltafen.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.room2.LantaRenController2
import com.R
import com.cybemex.lib_common.chat.view.FlexibleRecycleView
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.tool.WrapImagePicker
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager
import cybemex.project.voice.adapter.MessageAdapterNew
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

/**
 * The FM room's lower part (in fm_action_container): the room's messages and the chat input; a
 * message typed here goes to the room on its socket, and comes back in the list as the room's. A
 * photo is picked and uploaded as the voice room's is, then sent to the room as an image message.
 */
class FMActionView(private val container: View, private val roomContext: LantaRenController2) {

    private val messages: FlexibleRecycleView = container.findViewById<FlexibleRecycleView>(R.id.rv_fm_msg)!!
    private val input: EditText = container.findViewById<EditText>(R.id.et_fm_input)!!
    private val adapter = MessageAdapterNew(MessageAdapterNew.VOICE_MAIN, container.context, messages,
            LantaRenDataSourceManager.getInstance().getRoomAllMessage())

    private val redPacketNew: View = container.findViewById<View>(R.id.iv_fm_action_redpacket_new)!!
    private val imagePicker = WrapImagePicker()

    init {
        imagePicker.bindCallBack(object : WrapImagePicker.PickerCallbackAdapter() {
            override fun onPicked(resultPath: String) {
                imagePicker.startUpLoad(roomContext.getRoomId(), resultPath, Handler(Looper.getMainLooper()))
            }

            override fun onUploadSuccess(filePath: String, key: String, url: String) {
                RoomSocketEngineHelper.sendImageChatMessage(key, url, 0L)
            }
        })
        messages.layoutManager = WrapContentLinearLayoutManager(container.context)
        messages.adapter = adapter
        container.findViewById<View>(R.id.tv_fm_send)!!.setOnClickListener { send() }
    }

    private fun send() {
        val content = input.text.toString().trim()
        if (content.isEmpty()) return
        RoomSocketEngineHelper.sendChatMessage(content, false)
        input.setText("")
    }

    fun hideInput() {
        val imm = container.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(input.windowToken, 0)
        input.clearFocus()
    }

    fun sendPhoto() {
        (container.context as? Activity)?.let { imagePicker.startPick(it) }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (container.context as? Activity)?.let { imagePicker.onActivityResult(it, requestCode, resultCode, data) }
    }

    fun updateRedpacketNewStatus(flag: Boolean) {
        redPacketNew.visibility = if (flag) View.VISIBLE else View.GONE
    }

    fun destroy() {
        imagePicker.destroy()
        adapter.destroy()
    }
}
