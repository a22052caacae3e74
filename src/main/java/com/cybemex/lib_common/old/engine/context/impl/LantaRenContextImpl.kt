package com.cybemex.lib_common.old.engine.context.impl

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.gme.engine.AudioExitCallback
import app.gme.engine.EnterRoomCallback
import app.gme.engine.GmeConfig
import app.gme.engine.GmeEngineManager
import app.gme.engine.VolumeCallback
import app.music.MusicPlayManager
import app.room2.ChatManager
import app.room2.LantaRenController2
import app.room2.LantaRenObserver
import app.room2.RaltaFenObserver
import app.room2.RoomObserver
import app.socket3.SocketCallback
import app.toolkit.RxToolKit
import com.cybemex.lib_common.MainApplication
import com.cybemex.lib_common.country_code.CountryCode
import com.cybemex.lib_common.country_code.CountryCodeManager
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.PKInfo
import com.cybemex.lib_common.old.model.RestoreResult
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.SystemMessageItem
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.model.pet.model.GuestPetCacheEntity
import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity
import com.cybemex.lib_common.old.model.voice.model.RoomTempData
import com.cybemex.lib_common.old.voice.LantaRenAudioEngine
import com.cybemex.lib_common.old.voice.LantaRenBackGround
import com.cybemex.lib_common.old.voice.config.LantaRenConfig
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_datasource.bean.MusicInfo
import cybemex.project.common.engine.context.helper.RoomMessageList
import cybemex.project.common.model.action.ServerActionRestoreRoom
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager
import org.json.JSONObject
import java.util.LinkedList
import v8.MessageObserver

/**
 * The voice room the user is in (a LantaRen room): its seats and members as the room's data source
 * holds them, the user's own seat and mic, and the room's voice channel in the GME engine. The room
 * socket carries the seat, mic and chat requests; the engine carries the voice. ChatManager holds it
 * from the room's entry until the user leaves.
 */
open class LantaRenContextImpl(roomId: String, val enterRoomResult: EnterRoomResult?) : LantaRenController2 {

    private var mRoomId: String = roomId
    private var roomType: String? =
        if (enterRoomResult?.room?.type == "audio") enterRoomResult.room.child_type else enterRoomResult?.room?.type
    private var appContext: Context? = null
    private val observers = ArrayList<RoomObserver>()
    private val likeActions = LinkedList<ServerActionLikeRoom>()
    private val volumeCallbacks = ArrayList<VolumeCallback>()
    private var micCallback: AudioExitCallback? = null
    private var seatCallback: EnterRoomCallback? = null
    private var audioEngine: LantaRenAudioEngine? = null

    private val seatState = MutableLiveData<Int>()
    private val countryCode = MutableLiveData<CountryCode.CodeInfo?>()
    private val muted = MutableLiveData(true)
    private val duration = MutableLiveData(0L)
    private val micLevel = MutableLiveData(0)
    private val seatCount = MutableLiveData<Int>()
    private val roomTitle = MutableLiveData<String>()
    private val notice = MutableLiveData<String>()
    private val roomBackground = MutableLiveData<String>()
    private val onlineCount = MutableLiveData<Int>()
    private val locked = MutableLiveData(false)
    private val psw = MutableLiveData<String>()
    private val player: MusicPlayManager by lazy { MusicPlayManager(appContext ?: MainApplication.get(), this) }
    private val background = LantaRenBackGround()
    private val cardVisible = MutableLiveData(false)
    private val isMyPlay = MutableLiveData(false)
    private val roomTempData = RoomTempData()

    private var joined = false
    private var micOpen = false
    private var speakerOn = true
    private var voiceEnabled = true
    private var audienceMuted = false
    private var silence = false
    private var shown = false
    private var barrage: Boolean? = null
    private var status = 0
    private var songName = ""
    private var listId = ""
    private var listType = ""

    init {
        val room = enterRoomResult?.room
        roomTitle.value = room?.title ?: ""
        psw.value = room?.password ?: ""
        locked.value = !room?.password.isNullOrEmpty()
        onlineCount.value = room?.user_count ?: 0
        seatCount.value = (room?.config?.active_count ?: 1) - 1
        countryCode.value = CountryCodeManager.getInstance().findCodeInfo(room?.config?.room_info?.country_code)
    }

    private fun data(): LantaRenDataSourceManager = LantaRenDataSourceManager.getInstance()

    private fun gme(): GmeEngineManager? = audioEngine?.audioEngine

    private fun user(position: Int): EnterRoomResult.EnterRoomUserItem? = data().findUserByPosition(position)

    private fun self(): EnterRoomResult.EnterRoomUserItem? = data().findUserById(getUserId())

    // ---- the room's life: engine entry and exit

    override fun init(context: Context) {
        appContext = context.applicationContext ?: context
        if (audioEngine == null) {
            audioEngine = LantaRenAudioEngine(appContext)
        }
        joined = true
    }

    /**
     * Enters the room's voice channel; the callback hears how it went. Speakers are on from the start,
     * the mic only when the user speaks.
     */
    fun enterEngine(callback: EnterRoomCallback?) {
        init(appContext ?: MainApplication.get())
        val engine = gme() ?: return
        engine.addEnterRoomCallback(object : EnterRoomCallback {
            override fun onSuccess() {
                engine.removeEnterRoomCallback(this)
                engine.openSpeaker()
                volumeCallbacks.forEach { engine.addVolumeCallback(it) }
                callback?.onSuccess()
                seatCallback?.onSuccess()
            }

            override fun onFailure(error: String?) {
                engine.removeEnterRoomCallback(this)
                callback?.onFailure(error)
                seatCallback?.onFailure(error)
            }
        })
        val config = GmeConfig()
        // The voice channel knows the user by the numeric uid; before it is known, by the user id.
        config.identifier = GlobalUserState.getGlobalState().getUserUid().takeUnless { it.isNullOrEmpty() } ?: getUserId()
        engine.enterRoom(mRoomId, config)
    }

    /**
     * Leaves the voice channel (mic and speaker shut), then runs callback; the room socket is left
     * by the screen.
     */
    fun leaveRoom(callback: Runnable?) {
        micOpen = false
        muted.value = true
        joined = false
        val engine = gme()
        if (engine == null || !engine.isInRoom()) {
            callback?.run()
            return
        }
        engine.exitRoomWithCallback { callback?.run() }
    }

    override fun leaveRoom() {
        leaveRoom(null)
    }

    fun destroy() {
        RxToolKit.release(this)
        releaseResources()
        if (ChatManager.instance.chatService === this) {
            ChatManager.instance.chatService = null
        }
    }

    fun isPlayingGame(): Boolean = LantaRenConfig.isIsPlaying()

    /**
     * What the room's screen may do besides leaving: go on behind a floating window, where the app
     * may draw over other apps.
     */
    fun getRoomState(): RoomState = RoomState(appContext ?: MainApplication.get())

    class RoomState(private val context: Context) {
        fun isSmallWindow(): Boolean = Settings.canDrawOverlays(context)
    }

    override fun releaseResources() {
        val engine = gme()
        volumeCallbacks.forEach { engine?.removeVolumeCallback(it) }
        volumeCallbacks.clear()
        observers.clear()
        micCallback?.onExit()
        micCallback = null
    }

    override fun closeRoom() {
        leaveRoom(null)
        destroy()
    }

    override fun hibernateRoom() {
        shown = false
    }

    override fun exitRoom(success: SocketCallback?, failed: SocketCallback?) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("leave", JSONObject(), success, failed)
        leaveRoom(null)
    }

    override fun enterRoom(success: SocketCallback?, failed: SocketCallback?) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("enter", JSONObject().put("room_id", mRoomId), success, failed)
    }

    override fun joinRoom() {
        enterEngine(null)
    }

    override fun reloadRoom() = updateRoom()

    override fun updateRoom() {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("restore", JSONObject())
    }

    override fun resetRoom() {
        player.stop(null)
        onMusicHalted()
    }

    override fun refreshReconnection() = updateRoom()

    override fun setDatingrReconnection(dlindDate: RestoreResult.DlindDate) {}

    override fun isConnected(): Boolean = MainApplication.get().getRoomSocketEngine().getConnection()?.isSocketOpen() == true

    override fun isJoined(): Boolean = joined

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    override fun isShown(): Boolean = shown

    override fun clearWorldMessage() {
        data().clearExtraMessageList()
    }

    override fun setCallback(callback: AudioExitCallback) {
        micCallback = callback
    }

    override fun setRoomId(roomId: String) {
        mRoomId = roomId
    }

    override fun setRoomType(type: String?) {
        roomType = type
    }

    // ---- mic and speaker

    override fun openMic() {
        if (gme()?.openMic() == true) {
            micOpen = true
            muted.value = false
        }
    }

    override fun closeMic() {
        gme()?.closeMic()
        micOpen = false
        muted.value = true
    }

    override fun isOpenMic(): Boolean = micOpen

    override fun isMicOpen(): Boolean = micOpen

    override fun setVoiceEnabled(enable: Boolean) {
        voiceEnabled = enable
        if (!enable) closeMic()
    }

    override fun isVoiceEnabled(): Boolean = voiceEnabled

    override fun setSpeaker(enable: Boolean) {
        speakerOn = enable
        if (enable) gme()?.openSpeaker() else gme()?.closeSpeaker()
    }

    override fun isSpeakerOn(): Boolean = speakerOn

    override fun setMuted(mute: Boolean) {
        if (mute) closeMic() else openMic()
    }

    override fun isMuted(): Boolean = !micOpen

    override fun observeMuted(): LiveData<Boolean> = muted

    override fun setSilence(silence: Boolean) {
        this.silence = silence
        if (silence) closeMic()
    }

    override fun isSilence(): Boolean = silence

    override fun setAudienceMuted(enable: Boolean) {
        audienceMuted = enable
    }

    override fun isAudienceMuted(): Boolean = audienceMuted

    /**
     * The user may speak: seated, the seat's mic not banned, not silenced.
     */
    override fun isSpeakingAllowed(): Boolean = selfIsUpSeat() && !isMicBlocked() && !silence && voiceEnabled

    override fun isMicBlocked(): Boolean = self()?.state == "limit"

    override fun getMicLevel(): Int = gme()?.getMicLevel() ?: 0

    override fun observeMicLevel(): LiveData<Int> = micLevel

    override fun getMicIndex(): Int = getSelfPosition()

    override fun stopVoiceEffect() {}

    override fun setMicCallback(callback: AudioExitCallback?) {
        micCallback = callback
        val engine = gme()
        if (callback != null && (engine == null || !engine.isInRoom())) {
            callback.onExit()
            micCallback = null
        } else if (callback != null) {
            engine!!.exitRoomWithCallback {
                callback.onExit()
            }
        }
    }

    override fun addRoomCallback(callback: VolumeCallback?) {
        if (callback == null || volumeCallbacks.contains(callback)) return
        volumeCallbacks.add(callback)
        gme()?.addVolumeCallback(callback)
    }

    override fun setRoomCallback(callback: VolumeCallback?) {
        val engine = gme()
        volumeCallbacks.forEach { engine?.removeVolumeCallback(it) }
        volumeCallbacks.clear()
        addRoomCallback(callback)
    }

    override fun removeRoomCallback(callback: VolumeCallback?) {
        if (callback == null || !volumeCallbacks.remove(callback)) return
        gme()?.removeVolumeCallback(callback)
    }

    override fun setSeatCallback(callback: EnterRoomCallback?) {
        seatCallback = callback
    }

    override fun getAudioEngine(): LantaRenAudioEngine? = audioEngine

    // ---- seats

    override fun getSeatStateLive(): LiveData<Int> = seatState

    override fun getSeatNumber(): Int = LantaRenConfig.getMaxChairNumber()

    override fun getSeatCount(): Int = LantaRenConfig.getMaxChairNumber()

    override fun observeSeatCount(): LiveData<Int> = seatCount

    override fun selfIsUpSeat(): Boolean = data().isUpSeat(getSelfPosition())

    override fun isOnSeat(): Boolean = selfIsUpSeat()

    override fun getSelfPosition(): Int = data().getSelfPosition()

    override fun getUserPosition(): Int = getSelfPosition()

    override fun getDownPosition(): Int = Int.MAX_VALUE

    override fun isSeatEmpty(position: Int): Boolean = user(position)?.id.isNullOrEmpty()

    override fun isSeatOccuiped(position: Int): Boolean = !isSeatEmpty(position)

    override fun isSeatLocked(position: Int): Boolean = data().getLockedSeatList()?.contains(position) == true

    override fun isSeatSpeaking(position: Int): Boolean = user(position)?.speaking == true

    override fun isSeatMuted(position: Int): Boolean = user(position)?.state == "limit"

    override fun check(position: Int): Boolean = position in 0..getSeatCount()

    override fun getRoomInfo(): EnterRoomResult.RoomConfigRoomInfo? = data().getRoomConfig()?.room_info

    override fun getLockedPositions(): List<Int>? = (0..getSeatCount()).filter { isSeatLocked(it) }

    override fun getMutedPositions(): List<Int>? = (0..getSeatCount()).filter { isSeatMuted(it) }

    override fun toSeatIndex(position: Int): Int = position

    override fun toPosition(position: Int): Int = position

    override fun updateSeatUserInfo(position: Int, id: String) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("dating_like", JSONObject().put("position", position).put("user_id", id))
    }

    override fun updateSeatState(position: Int, state: String) {
        user(position)?.state = state
        refreshSeat(position)
    }

    override fun updateSeat(position: Int) = refreshSeat(position)

    override fun refreshSeat(position: Int) {
        seatState.value = position
    }

    override fun selectSeat(position: Int) = applySeat(position)

    override fun applySeat(destPosition: Int) {
        RoomSocketEngineHelper.sendUpSeat(destPosition, null, null)
    }

    override fun upSeat(position: Int, userId: String) {
        RoomSocketEngineHelper.sendUpSeatApply(position, userId, null, null)
    }

    override fun changeSeat(userPosition: Int, wantPosition: Int) = moveToSeat(userPosition, wantPosition)

    override fun moveToSeat(currentPosition: Int, destPosition: Int) {
        RoomSocketEngineHelper.sendUpSeat(destPosition, null, null)
    }

    override fun leaveSeat() {
        closeMic()
        RoomSocketEngineHelper.sendDownSeat(getSelfPosition())
    }

    override fun downSeat(position: Int, userId: String) {
        RoomSocketEngineHelper.sendDownSeat(position)
    }

    override fun kickDownSeat(position: Int) {
        if (position == getSelfPosition()) closeMic()
        refreshSeat(position)
    }

    override fun kickOut(position: Int, userId: String) {
        RoomSocketEngineHelper.kickOut(userId, null, null)
    }

    override fun updateNumber(number: Int, type: String) {
        seatCount.value = number
    }

    override fun applyNumber(number: Int, type: String) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("update_active_count", JSONObject().put("count", number).put("type", type))
    }

    // ---- the user's role

    override fun getUserId(): String = GlobalUserState.getGlobalState().getUserId() ?: ""

    override fun getNickname(): String = GlobalUserState.getGlobalState().getUserName() ?: ""

    override fun isRoomOwner(): Boolean = LantaRenConfig.isIsOwnerRoom()

    override fun isOwner(): Boolean = data().selfIsMaster()

    override fun selfIsRoomMaster(): Boolean = data().selfIsMaster()

    override fun isDeedOwner(): Boolean = LantaRenConfig.isDeedOwner()

    override fun isHost(): Boolean = getSelfPosition() == 0

    override fun selfIsAdmin(): Boolean = data().selfIsAdmin()

    override fun selfIsManager(): Boolean = data().selfIsManager()

    override fun isGuest(): Boolean = (self()?.audio_role ?: 0) >= 1

    override fun isAudience(): Boolean = !selfIsUpSeat()

    override fun findUserById(id: String?): EnterRoomResult.EnterRoomUserItem? = data().findUserById(id)

    // ---- the room

    override fun getRoomId(): String? = mRoomId

    /**
     * The room's kind: for an "audio" room its child type (chat, ktv ...), as the room config reads it;
     * the room config hands on each new one (setRoomType).
     */
    override fun getRoomType(): String? = roomType

    override fun getPswData(): LiveData<String> = psw

    override fun onFriendAdded(friendId: String) {
        data().findUserById(friendId)?.isFriend = true
    }

    override fun getRoomCode(): String = mRoomId

    override fun getRoomTitle(): String = LantaRenConfig.getRoomTitle() ?: ""

    override fun observeRoomTitle(): LiveData<String> = roomTitle

    override fun observeNotice(): LiveData<String> = notice

    override fun setRoomNotice(state: String) {
        notice.value = state
    }

    override fun observeRoomBackground(): LiveData<String> = roomBackground

    override fun getRoomBackground(): LantaRenBackGround = background

    override fun observeOnlineCount(): LiveData<Int> = onlineCount

    override fun getOnLineCount(): Int = data().getOnLineUsers().size

    override fun observeLocked(): LiveData<Boolean> = locked

    override fun isLocked(): Boolean = locked.value == true

    override fun isRoomLock(): Boolean = isLocked()

    override fun lockRoom(open: Boolean, type: String) {
        locked.value = !open
    }

    override fun isPlaying(): Boolean = LantaRenConfig.isIsPlaying()

    override fun observeDuration(): LiveData<Long> = duration

    override fun getCallInState(): EnterRoomResult.CallInState? = null

    override fun setBarrage(barrage: Boolean) {
        this.barrage = barrage
    }

    override fun isBarrageEnabled(): Boolean? = barrage

    override fun setStatus(status: Int) {
        this.status = status
    }

    override fun getRoomTempData(): RoomTempData = roomTempData

    override fun getCountryCodeLive(): MutableLiveData<CountryCode.CodeInfo?> = countryCode

    override fun setCountryCode(code: String) {}

    override fun getRoomPopular(): MutableLiveData<Long> = data().getRoomPopular() as MutableLiveData<Long>

    override fun getPopularCount(): Int = (getRoomPopular().value ?: 0L).toInt()

    override fun setPopularValue(nowpop: Int, pop: Int, pop1: Int, pop2: Int) {
        getRoomPopular().value = nowpop.toLong()
    }

    override fun getRoomLike(): Long = data().getRoomLike().value?.timestamp ?: 0L

    override fun setRoomLikeCount(roomLike: Long) {}

    override fun likeRoom() {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage("like_room", JSONObject())
    }

    override fun getLikeActions(): LinkedList<ServerActionLikeRoom> = likeActions

    override fun getPkInfo(): PKInfo? = data().getPKInfo()

    override fun getPetInfo(): PetInfoEntity? = null

    override fun getGuestPetCache(): LinkedList<GuestPetCacheEntity> = data().petCache

    override fun isPetEnable(): Boolean = getPetInfo() != null

    override fun sendPetLike(uid: String, petName: String, likeAmount: Long) {}

    override fun reloadPetCache() {}

    override fun cacheUrl(key: String?, url: String?, expireTime: Long) {}

    override fun addObserver(observer: RoomObserver) {
        if (!observers.contains(observer)) observers.add(observer)
    }

    override fun removeObserver(observer: RoomObserver) {
        observers.remove(observer)
    }

    override fun addObserver(observer: LantaRenObserver) = addObserver(observer as RoomObserver)

    override fun removeObserver(observer: LantaRenObserver) = removeObserver(observer as RoomObserver)

    // ---- music

    override fun getRoomModel(): MusicPlayManager = player

    override fun getMusicPlayManager(): MusicPlayManager = player

    override fun playManager(): MusicPlayManager = player

    override fun isSelfPlayer(): Boolean = isMyPlay.value == true

    override fun getCardVisible(): LiveData<Boolean> = cardVisible

    override fun getIsMyPlay(): LiveData<Boolean> = isMyPlay

    override fun getSongName(): String = songName

    override fun getListId(): String = listId

    override fun getListType(): String = listType

    override fun onMusicSelected(music: MusicInfo) {
        player.playMusic(music)
    }

    override fun onMusicStarted(songName: String, songId: String, cardVisible: Boolean, authorName: String, image: String) {
        this.songName = songName
        this.cardVisible.value = cardVisible
        songArtist = authorName
        songCover = image
    }

    private var songArtist = ""

    private var songCover = ""

    override fun isSongPlaying(): Boolean = cardVisible.value == true

    override fun getSongArtist(): String = songArtist

    override fun getSongCover(): String = songCover

    override fun onMusicHalted() {
        cardVisible.value = false
        isMyPlay.value = false
        observers.toList().forEach { it.onStopSong() }
    }

    override fun changeSongName(name: String, songId: String, isMyPlay: Boolean, listId: String, listType: String) {
        songName = name
        this.isMyPlay.value = isMyPlay
        this.listId = listId
        this.listType = listType
    }

    override fun getRoomRight(): EnterRoomResult.RoomRight? = LantaRenConfig.getRight()

    /**
     * Red packet setting: 0 lets anyone send, 2 closes red packets, any other value needs a seat.
     */
    override fun checkRedPacketAllowed(): Boolean {
        val setting = LantaRenConfig.getRedpacketSetting()
        return setting == 0 || (setting != 2 && selfIsUpSeat())
    }

    override fun getSelfUserId(): String = getUserId()

    override val supportFragmentManager: FragmentManager?
        get() = data().supportFragmentManager

    override fun isSelf(userId: String?): Boolean = userId == getUserId()

    override fun isRoomMaster(userId: String?): Boolean {
        return userId != null && userId == data().getRoomOwnerId().value
    }

    // ---- what a kind of voice room adds (the private room's context): its own messages and lines

    private val handlers = HashMap<String, (ServerMessageEvent) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var roomServerMessage: EnterRoomResult.RoomServerMessage? = enterRoomResult?.room?.config?.olive

    /**
     * Lines the room makes itself (a private room's topics): each shows in the voice room's message
     * list as its member's line.
     */
    protected val chatList = RoomMessageList().apply {
        addObserver(object : MessageObserver {
            override fun onAdd(msg: ServerActionRoomChat) {
                val item = SystemMessageItem.createMemberMessage(Color.WHITE, msg.position + 1, msg.msgUser?.name, msg.message)
                item.setUser(msg.msgUser)
                data().addMessage(System.currentTimeMillis(), item)
            }

            override fun onRemove(msg: ServerActionRoomChat) {}

            override fun onClear() {}

            override fun onRefresh() {}
        })
    }

    /**
     * The room's observers that hear its messages.
     */
    protected val messageListeners: List<RaltaFenObserver>
        get() = observers.filterIsInstance<RaltaFenObserver>()

    /**
     * Handles the room socket's messages of type on the main thread, beside the voice room's data
     * source (which keeps the seats and members).
     */
    fun registerHandler(type: String, handler: (ServerMessageEvent) -> Unit) {
        if (handlers.isEmpty()) {
            RxToolKit.createFromObject(this, ServerMessageEvent::class.java).action { handlers[it.type]?.invoke(it) }.register()
        }
        handlers[type] = handler
    }

    fun request(action: String, params: JSONObject?, success: SocketCallback?, failed: SocketCallback?) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(action, params, success, failed)
    }

    fun post(action: () -> Unit) {
        mainHandler.post(action)
    }

    fun getUserItem(position: Int): EnterRoomResult.EnterRoomUserItem? = user(position)

    fun isSelfPosition(position: Int): Boolean = position == getSelfPosition()

    /**
     * The room's voice server, from the enter result until the server names another.
     */
    fun getRoomServerMessage(): EnterRoomResult.RoomServerMessage? = roomServerMessage

    fun updateOlive(serverMessage: EnterRoomResult.RoomServerMessage?) {
        if (serverMessage != null) roomServerMessage = serverMessage
    }

    /**
     * The room socket could not reconnect; a kind of room tells its listeners.
     */
    open fun onRoomReconnectFailed(code: Int, reason: String?) {}

    /**
     * The room came back (restore_room): the voice room's data source applies it; a kind of room
     * adds its own state.
     */
    open fun onRestoreRoom(restoreRoom: ServerActionRestoreRoom) {}
}
