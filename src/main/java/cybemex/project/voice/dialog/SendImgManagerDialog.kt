/*
 * Shows and changes the room's image-sending setting, a value of 1, 2 or 3 mapped to three radio
 * buttons. The dialog first shows the value held in LantaRenConfig, then follows later changes
 * from one source: the room controller's listener if a controller existed at construction,
 * otherwise the socket handler's config updates. A click by a manager sends the chosen value
 * through VoiceSocketHelper. release must run to unregister from the update source.
 */
package cybemex.project.voice.dialog

import android.content.Context
import android.widget.Button
import android.widget.RadioButton

import com.R
import com.cybemex.lib_common.old.engine.context.VoiceMessageBean
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.voice.config.LantaRenConfig

import lifecycle.Destroyable

import app.toolkit.ToastUtils

import app.room2.ChatManager
import app.room2.DefaultRoomEventListener
import app.room2.LantaRenController2

import app.util4.JsonUtils

import app.support2.setDialogWidth90

import com.cybemex.lib_common.old.common.dialog.SafeDialog
import cybemex.project.voice.api.VoiceSocketHelper
import cybemex.project.voice.handler.AbstractSocketMessageHandler
import cybemex.project.voice.handler.VoiceServerMessageHandler
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

class SendImgManagerDialog(val mContext: Context) : SafeDialog(mContext, R.style.DarkDialog), Destroyable {

    /**
     * Read once at construction. Whether it is null decides which of the two update sources below
     * initListener registers, and release unregisters from it.
     */
    private var mIFMRoomContext: LantaRenController2? = ChatManager.getRoomController()

    /**
     * Controller path: each pushed image setting goes straight to the radio buttons.
     */
    private val mIFMRoomObserver = object : DefaultRoomEventListener() {

        override fun onSendImgSettingUpdate(data: Int) {
            super.onSendImgSettingUpdate(data)
            updateSendImgSetting(data)
        }
    }

    private val mSocketMessageHandler = object : AbstractSocketMessageHandler() {

        override fun handleUpdateConfig(bean: VoiceMessageBean?) {
            super.handleUpdateConfig(bean!!)
            // The payload's config object is parsed into RoomConfig and only
            // room_info.right.detail.image is used, the same field the init block reads from
            // LantaRenConfig.
            var data = JsonUtils.fromJson3(bean.payload.optJSONObject("config").toString(), EnterRoomResult.RoomConfig::class.java)
            val image = data.room_info.right.detail.image
            updateSendImgSetting(image)
        }
    }

    init {
        setContentView(R.layout.dialog_send_img_manage)
        setDialogWidth90(window)
        val right = LantaRenConfig.getRight()
        // Shows the current setting from LantaRenConfig before any listener is registered, so the
        // dialog is never blank while waiting for an update.
        updateSendImgSetting(right.detail.image)
        initListener()
    }

    private fun initListener() {
        // Without a room context, config updates arrive through the socket handler
        if (mIFMRoomContext != null) {
            mIFMRoomContext!!.registerListener(mIFMRoomObserver)
        } else {
            VoiceServerMessageHandler.getInstance().registerUIHandler(mSocketMessageHandler)
        }
        val right = LantaRenConfig.getRight()
        findViewById<RadioButton>(R.id.rb_anchor)!!.setOnClickListener {
            // Manager status comes from the room controller when one exists, else from
            // LantaRenDataSourceManager. Only a manager's click sends a request, with 1, 2 or 3
            // for the three buttons.
            if (mIFMRoomContext?.selfIsManager() ?: LantaRenDataSourceManager.getInstance().selfIsManager()) {
                VoiceSocketHelper.updateRightDetail("image",1)
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master)
            }
        }
        findViewById<RadioButton>(R.id.rb_anchor_guest)!!.setOnClickListener {
            if (mIFMRoomContext?.selfIsManager() ?: LantaRenDataSourceManager.getInstance().selfIsManager()) {
                VoiceSocketHelper.updateRightDetail("image",2)
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master)
            }
        }
        findViewById<RadioButton>(R.id.rb_anchor_guest_audience)!!.setOnClickListener {
            if (mIFMRoomContext?.selfIsManager() ?: LantaRenDataSourceManager.getInstance().selfIsManager()) {
                VoiceSocketHelper.updateRightDetail("image",3)
            } else {
                ToastUtils.enqueueResId(R.string.str_voice_whisper_mode_not_master)
            }
        }
        findViewById<Button>(R.id.cancel)!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Exactly one button is checked for 1, 2 or 3. For example, 2 checks rb_anchor_guest and
     * unchecks the others, while any other value unchecks all three.
     */
    private fun updateSendImgSetting(data: Int) {
        findViewById<RadioButton>(R.id.rb_anchor)!!.isChecked = data == 1
        findViewById<RadioButton>(R.id.rb_anchor_guest)!!.isChecked = data == 2
        findViewById<RadioButton>(R.id.rb_anchor_guest_audience)!!.isChecked = data == 3
    }

    override fun release() {
        // Both unregister calls run whatever initListener registered, and the controller call is
        // skipped when the controller is null.
        VoiceServerMessageHandler.getInstance().unRegisterUIHandler(mSocketMessageHandler)
        mIFMRoomContext?.unregisterListener(mIFMRoomObserver)
    }

    override fun destroy() {

    }

}
