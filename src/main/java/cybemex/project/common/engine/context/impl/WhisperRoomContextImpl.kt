/*
 * Runs a two-seat room on top of the voice-room context, where seats 0 and 1 form the pair and
 * everyone else only listens. Server events registered in init feed LiveData for the
 * identity-reveal state, the reveal button, a pending reveal request and a score delay, and a
 * system topic event is turned into a chat entry. UI code reads that state through the getters and
 * sends its own requests through the inherited request call. Audio and engine calls go to
 * OrbitEngineManager, and a room restore reapplies both the audio config and the identity flags
 * from its payload.
 */
package cybemex.project.common.engine.context.impl

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.R
import toolkit.ContextHolder
import com.garteria.ToastUtils

import org.json.JSONObject

import com.cybemex.lib_common.old.effect.EffectsManager
import com.cybemex.lib_common.old.engine.context.impl.LantaRenContextImpl
import cybemex.project.common.engine.OrbitEngineManager
import com.cybemex.lib_common.old.model.EnterRoomResult
import cybemex.project.common.model.action.ClientActionRequestShowProfile
import com.cybemex.lib_common.old.model.action.ClientActionShowProfileResult
import cybemex.project.common.model.action.ServerActionCanShowProfile
import com.cybemex.lib_common.old.model.action.ServerActionGMEChange
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange
import cybemex.project.common.model.action.ServerActionRestoreRoom
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import cybemex.project.common.model.action.ServerActionShowEmoticon
import cybemex.project.common.model.action.ServerActionShowProfileResult
import cybemex.project.common.model.action.ServerActionStartTimer
import com.cybemex.lib_common.old.model.action.ServerActionSystemTopic
import cybemex.project.common.tool.GsonUtils
import cybemex.project.common.tool.JsonUtils
import cybemex.project.common.utils.MessageUtils

import roomcontext.RoomEventSource

class WhisperRoomContextImpl(roomId: String, enterRoomResult: EnterRoomResult) : LantaRenContextImpl(roomId, enterRoomResult), RoomEventSource {


    /**
     * Seats 0 and 1 are the only paired seats; isWhisperPosition, getPartnerUser and selfIsUpSeat
     * all depend on these two values.
     */
    private val leftPosition = 0
    private val rightPosition = 1
    /**
     * True once identities are revealed; set by the show_profile event, the enter-room and restore
     * payloads, setOpenIdentityState and reset.
     */
    private val mIsOpenIdentityState = MutableLiveData<Boolean>()
    private val mIsOpenIdentityBtnState = MutableLiveData<Boolean>()
    /**
     * Seconds taken from start_timer's show_profile_delay; stays 0 until that event arrives and is
     * not cleared by reset.
     */
    private var showProfileTime = 0

    /**
     * Seconds left on a reveal request, from its duration in ms divided by 1000, e.g. 15000
     * becomes 15.
     */
    private val mShowProfileRequestState = MutableLiveData<Int>()
    private val mScoreDelayObservable = MutableLiveData<Int>()

    /**
     * Starts at 0, so the first requestShowProfile always passes the 60-second check.
     */
    private var lastRequestShowProfileTime: Long = 0 //上次请求开启身份的时间

    /**
     * Initial values are assigned before the handlers are registered; each handler parses the
     * payload with JsonUtils and assigns LiveData.value directly, which LiveData allows only on
     * the main thread.
     */
    init {
        mIsOpenIdentityState.value = false
        mIsOpenIdentityBtnState.value = false
        registerHandler("can_show_profile") {
            val canShowProfile = JsonUtils.fromJson(it.payload.toString(), ServerActionCanShowProfile::class.java)
            mIsOpenIdentityBtnState.value = canShowProfile.can_show
        }
        registerHandler("request_show_profile") {
            val clientActionRequestShowProfile =
                    JsonUtils.fromJson(it.payload.toString(), ClientActionRequestShowProfile::class.java)
            // Integer division truncates, so 1500 ms becomes 1.
            val time = clientActionRequestShowProfile.duration / 1000
            mShowProfileRequestState.value = time
        }
        registerHandler("show_profile") {
            val result = JsonUtils.fromJson(it.payload.toString(), ServerActionShowProfileResult::class.java)
            mIsOpenIdentityState.value = result.show
            // A reveal disables the button; a false result changes only the identity flag.
            if (result.show) {
                mIsOpenIdentityBtnState.value = false
            }
        }
        registerHandler("start_timer") {
            val startTimer = JsonUtils.fromJson(it.payload.toString(), ServerActionStartTimer::class.java)
            // e.g. a score_delay of 30000 ms is published as 30.
            mScoreDelayObservable.value = (startTimer.score_delay / 1000).toInt()
            showProfileTime = (startTimer.show_profile_delay / 1000).toInt()
        }
        registerHandler("system_topic") {
            val topic = JsonUtils.fromJson(it.payload.toString(), ServerActionSystemTopic::class.java)
            // If no user sits at the topic's position, the event is dropped and no chat entry is
            // added.
            val item = getUserItem(topic.position) ?: return@registerHandler
            val topicChat = ServerActionRoomChat()
            topicChat.msgUser = item
            topicChat.position = topic.position
            topicChat.message = topic.topic
            topicChat.systemTopicClient = topic
            topicChat.display = true
            topicChat.type = "system_topic"
            chatList.addMsg(topicChat, true)
        }
        val privacyDouble = enterRoomResult.privacy_double
        // The enter-room payload overrides the false set above; a missing privacy_double or
        // show_profile gives false.
        mIsOpenIdentityState.value = privacyDouble?.show_profile ?: false


    }

    override fun isLeftPosition(position: Int): Boolean {
        return position == leftPosition
    }

    override fun getShowProfileTime(): Int {
        return showProfileTime
    }

    override fun getShowProfileRequestState(): LiveData<Int> {
        return mShowProfileRequestState
    }

    override fun getLeftPosition(): Int {
        return leftPosition
    }

    override fun getScoreDelayObservable(): LiveData<Int> {
        return mScoreDelayObservable
    }

    /**
     * Self on seat 0 yields the user on seat 1, self on seat 1 yields the user on seat 0, and any
     * other seat yields null.
     */
    override fun getPartnerUser(): EnterRoomResult.EnterRoomUserItem? {
        val selfPosition = getSelfPosition()
        return if (selfPosition == leftPosition) {
            getUserItem(rightPosition)
        } else {
            if (selfPosition == rightPosition) {
                getUserItem(leftPosition)
            } else {
                null
            }
        }
    }

    override fun resetScoreDelay() {
        // Observers see -1 after a reset rather than a value derived from start_timer.
        mScoreDelayObservable.value = -1
    }

    override fun getRightPosition(): Int {
        return rightPosition
    }

    /**
     * The parent handles the failure first, then every message listener is told.
     */
    override fun onRoomReconnectFailed(code: Int, reason: String?) {
        super.onRoomReconnectFailed(code, reason)
        messageListeners.forEach {
            it.onRoomReconnectFailed()
        }
    }

    override fun getOpenIdentityLiveData(): LiveData<Boolean> {
        return mIsOpenIdentityState
    }

    override fun setOpenIdentityState(isOpen: Boolean) {
        mIsOpenIdentityState.value = isOpen
    }

    override fun getOpenIdentityBtnLiveData(): LiveData<Boolean> {
        return mIsOpenIdentityBtnState
    }

    override fun setOpenIdentityBtnState(isOpen: Boolean) {
        mIsOpenIdentityBtnState.value = isOpen
    }

    /**
     * Throttles requests to one per 60 seconds: if the last send was 45 s ago, timeDiff is 45, 45
     * - 60 is negative, and the toast shows 15. Because the division truncates, 59.9 s counts as
     * 59. The timestamp moves only when a request is actually sent.
     */
    override fun requestShowProfile() {
        val currentTime = System.currentTimeMillis()
        val timeDiff = (currentTime - lastRequestShowProfileTime) / 1000
        val limitTime = 60
        if (timeDiff - limitTime >= 0) {
            //可以请求
            lastRequestShowProfileTime = currentTime
            request("request_show_profile", null, null, null)
        } else {
            ToastUtils.show(MessageUtils.getString(R.string.string_whisper_request_open_identity_too_fast, (limitTime - timeDiff).toString()))
        }
    }

    override fun onRejoinRoom() {
        rejoinRoom()
    }

    /**
     * Re-enters through the engine only when a room server message is available; otherwise nothing
     * happens.
     */
    override fun rejoinRoom() {
        getRoomServerMessage()?.apply {
            OrbitEngineManager.INSTANCE.enterRoom(ContextHolder.get(), getRoomId(), this, true)
        }
    }

    override fun isOpenIdentity(): Boolean {
        return mIsOpenIdentityState.value ?: false
    }

    override fun isOpenIdentityBtnEnabled(): Boolean {
        return mIsOpenIdentityBtnState.value ?: false
    }

    /**
     * shutDownEngine and stopEngine both shut the engine down with an empty callback.
     */
    override fun shutDownEngine() {
        OrbitEngineManager.INSTANCE.shutDown { }
    }

    override fun stopEngine() {
        OrbitEngineManager.INSTANCE.shutDown { }
    }

    /**
     * Clears the button, identity and score delay only; showProfileTime and the request throttle
     * keep their values.
     */
    override fun reset() {
        setOpenIdentityBtnState(false)
        setOpenIdentityState(false)
        resetScoreDelay()
    }

    override fun isWhisperPosition(position: Int): Boolean {
        return position == leftPosition || position == rightPosition
    }


    /**
     * A user counts as seated only on seat 0 or 1.
     */
    override fun selfIsUpSeat(): Boolean {
        return isWhisperPosition(getSelfPosition())
    }

    override fun isSelfOnLeftSeat(): Boolean {
        return isLeftPosition(getSelfPosition())
    }

    override fun openSpeaker() {
        OrbitEngineManager.INSTANCE.openSpeaker()
    }

    override fun closeSpeaker() {
        OrbitEngineManager.INSTANCE.closeSpeaker()
    }

    override fun openRecord() {
        OrbitEngineManager.INSTANCE.openRecord()
    }

    override fun closeRecord() {
        OrbitEngineManager.INSTANCE.closeRecord()
    }

    /**
     * The stored olive config is updated before the audio engine is switched; onGMEChange follows
     * the same two steps.
     */
    override fun onOliveChange(serverAction: ServerActionOliveChange) {
        updateOlive(serverAction)
        OrbitEngineManager.INSTANCE.switchAudioEngine(serverAction, false)
    }

    override fun onGMEChange(serverAction: ServerActionGMEChange) {
        updateOlive(serverAction)
        OrbitEngineManager.INSTANCE.switchAudioEngine(serverAction, false)
    }


    /**
     * The parent restore runs first, then the audio config is reapplied and both identity flags
     * are taken from the payload, each defaulting to false when absent.
     */
    override fun onRestoreRoom(restoreRoom: ServerActionRestoreRoom) {
        super.onRestoreRoom(restoreRoom)
        updateOlive(restoreRoom.room_info?.config?.olive)
        OrbitEngineManager.INSTANCE.switchAudioEngine(restoreRoom.room_info.config.olive, false)

        mIsOpenIdentityState.value = restoreRoom.privacy_double?.show_profile ?: false
        mIsOpenIdentityBtnState.value = restoreRoom.privacy_double?.can_show_profile ?: false
    }

    override fun onShowEmoticon(showEmoticon: ServerActionShowEmoticon) {
        messageListeners.forEach {
            it.onReceiveEmotion(showEmoticon)
        }
    }

    /**
     * The text is phrased from the viewer's side: if self sent the gift it reads "me" to "other",
     * otherwise "other" to "me". Listeners get the gift inside post, so they run after this
     * returns. The return value is the inverse of chat.display.
     */
    override fun formatGiftChat(chat: ServerActionRoomChat): Boolean {
        if (isSelfPosition(chat.position)) {
            chat.message = MessageUtils.getString(R.string.string_whisper_send_gift_msg, MessageUtils.getString(R.string.string_whisper_me), MessageUtils.getString(R.string.string_whisper_other), EffectsManager.GetSupportTypeName(chat.gift?.type, chat.gift?.name))
        } else {
            chat.message = MessageUtils.getString(R.string.string_whisper_send_gift_msg, MessageUtils.getString(R.string.string_whisper_other), MessageUtils.getString(R.string.string_whisper_me), EffectsManager.GetSupportTypeName(chat.gift.type, chat.gift?.name))
        }
        messageListeners.forEach {
            post {
                it.onReceiveGift(chat.gift)
            }
        }
        return !chat.display
    }

    /**
     * Scans the whole list and keeps the last mini-game message with the same text and sender id.
     * If one is found, it is removed, the new chat is appended, and the list is force-refreshed.
     */
    private fun hasReplacedMiniGameMsg(chat: ServerActionRoomChat): Boolean {
        var oldMsg: ServerActionRoomChat? = null
        chatList.forEach {
            if (it.isMiniGameMsg() && chat.isMiniGameMsg() && TextUtils.equals(it.message, chat.message) && TextUtils.equals(it.msgUser?.id, chat.msgUser?.id)) {
                oldMsg = it
            }
        }
        return if (oldMsg != null) {
            chatList.removeMsg(oldMsg)
            chatList.addMsg(chat, true)
            chatList.forceRefresh()
            true
        } else {
            false
        }
    }

    override fun isSelfChat(chat: ServerActionRoomChat): Boolean {
        return isSelfPosition(chat.position)
    }

    override fun sendAgreeShowProfile() {
        val serverActionShowProfileResult = ClientActionShowProfileResult()
        serverActionShowProfileResult.show = true
        // The body is the Gson JSON of a result whose show flag is true; sendRejectShowProfile
        // sends the same action with false.
        request("show_profile_result", JSONObject(GsonUtils.getGson().toJson(serverActionShowProfileResult)), null, null)
    }

    override fun sendRejectShowProfile() {
        val serverActionShowProfileResult = ClientActionShowProfileResult()
        serverActionShowProfileResult.show = false
        request("show_profile_result", JSONObject(GsonUtils.getGson().toJson(serverActionShowProfileResult)), null, null)
    }

    override fun requestSystemTopic() {
        // Sent with no payload.
        request("request_system_topic", null, null, null)
    }


}
