package app.room2

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.gme.engine.AudioExitCallback
import app.music.MusicPlayManager
import app.socket3.SocketCallback
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.voice.model.RoomTempData
import com.cybemex.lib_common.old.voice.LantaRenBackGround
import org.json.JSONException

/**
 * 语音房间控制器接口
 */
interface LantaRenController2 : LantaRenController3 {

    fun addObserver(observer: LantaRenObserver)

    fun removeObserver(observer: LantaRenObserver)

    /**
     * 切换麦位
     */
    fun changeSeat(userPosition: Int, wantPosition: Int)

    fun applySeat(destPosition: Int)

    fun leaveSeat()

    @Throws(JSONException::class)
    fun setVoiceEnabled(enable: Boolean)

    fun setSpeaker(enable: Boolean)

    /**
     * Either callback may be null, so implementations must not assume one is supplied.
     */
    fun exitRoom(
        success: SocketCallback?,
        failed: SocketCallback?
    )

    /**
     * Either callback may be null, so implementations must not assume one is supplied.
     */
    fun enterRoom(
        success: SocketCallback?,
        failed: SocketCallback?
    )

    override fun leaveRoom()

    fun upSeat(position: Int, userId: String)

    fun downSeat(position: Int, userId: String)

    fun kickOut(position: Int, userId: String)

    override fun isSeatLocked(position: Int): Boolean

    override fun isSeatSpeaking(position: Int): Boolean

    override fun isSeatEmpty(position: Int): Boolean

    fun isPlaying(): Boolean

    fun isOnSeat(): Boolean

    fun isLocked(): Boolean

    fun observeMuted(): LiveData<Boolean>

    override fun getSeatCount(): Int

    fun isSpeakerOn(): Boolean

    fun getRoomModel(): MusicPlayManager

    fun observeDuration(): LiveData<Long>

    fun getRoomCode(): String

    /**
     * May return null, so callers must check before use.
     */
    fun getCallInState(): EnterRoomResult.CallInState?

    override fun check(position: Int): Boolean

    fun reloadRoom()

    fun isOwner(): Boolean

    /**
     * 麦克风电平 LiveData
     */
    fun observeMicLevel(): LiveData<Int>

    fun observeSeatCount(): LiveData<Int>

    /**
     * 麦克风电平
     */
    fun getMicLevel(): Int

    fun getSelfPosition(): Int

    /**
     * Like setVoiceEnabled, this may throw JSONException, which Java callers must handle.
     */
    @Throws(JSONException::class)
    fun lockRoom(open: Boolean, type: String)

    fun updateNumber(number: Int, type: String)

    fun applyNumber(number: Int, type: String)

    fun getUserPosition(): Int

    override fun getRoomType(): String?

    fun isHost(): Boolean

    /**
     * May return null rather than an empty list, so callers must check for both.
     */
    /** The room's info as its config holds it (name, notice, ...); null before the room is entered. */
    fun getRoomInfo(): EnterRoomResult.RoomConfigRoomInfo?

    fun getLockedPositions(): List<Int>?

    fun getMutedPositions(): List<Int>?

    fun getNickname(): String

    fun isGuest(): Boolean

    fun isAudience(): Boolean

    fun getUserId(): String

    fun isVoiceEnabled(): Boolean

    fun isMicBlocked(): Boolean

    fun getDownPosition(): Int

    /**
     * May throw JSONException, which Java callers must catch.
     */
    @Throws(JSONException::class)
    fun setAudienceMuted(enable: Boolean)

    fun isAudienceMuted(): Boolean

    fun toSeatIndex(position: Int): Int

    fun toPosition(position: Int): Int

    fun observeRoomTitle(): LiveData<String>

    fun observeNotice(): LiveData<String>

    fun observeRoomBackground(): LiveData<String>

    fun observeOnlineCount(): LiveData<Int>

    fun observeLocked(): LiveData<Boolean>

    fun setBarrage(barrage: Boolean)

    /**
     * The result is nullable, so callers must handle null as well as true and false.
     */
    fun isBarrageEnabled(): Boolean?

    fun isSpeakingAllowed(): Boolean

    fun setStatus(status: Int)

    fun getRoomBackground(): LantaRenBackGround

    fun getRoomTempData(): RoomTempData

    fun selfIsAdmin(): Boolean

    fun selfIsManager(): Boolean

    /**
     * 设置静音状态
     */
    fun setMuted(mute: Boolean)

    fun isMuted(): Boolean

    /**
     * 静默模式
     */
    fun setSilence(silence: Boolean)

    fun isSilence(): Boolean

    fun resetRoom()

    fun isConnected(): Boolean

    fun isJoined(): Boolean

    fun setShown(shown: Boolean)

    fun getRoomTitle(): String

    fun isShown(): Boolean

    fun hibernateRoom()

    fun releaseResources()

    fun closeRoom()

    fun clearWorldMessage()

    fun init(context: Context)

    fun setCallback(callback: AudioExitCallback)

    fun setRoomId(roomId: String)

    /**
     * The room's kind changed (the server's new title and type): getRoomType answers it from now on.
     */
    fun setRoomType(type: String?)

    // 默认席位配置
    val maxGuestChairIndex: Int
        get() = 6

    val maxAudienceChairIndex: Int
        get() = 24

    val onePage: Int
        get() = 1

    val threePage: Int
        get() = 3

    // What the rooms' function boxes ask of the room (red packets, the user's dialogs).

    fun getRoomRight(): EnterRoomResult.RoomRight?

    /**
     * Whether the room's red packet setting lets the user send one now.
     */
    fun checkRedPacketAllowed(): Boolean

    fun getSelfUserId(): String

    val supportFragmentManager: FragmentManager?

    fun isSelf(userId: String?): Boolean

    fun isRoomMaster(userId: String?): Boolean

    // The names the FM room's dialogs use (the red packet setting).

    fun getOnlineCount(): Int = getOnLineCount()

    /**
     * Hears the room's events as [addObserver] does (a [DefaultRoomEventListener] is a room observer).
     */
    fun registerListener(observer: RaltaFenObserver) {
        if (observer is RoomObserver) addObserver(observer)
    }

    fun unregisterListener(observer: RaltaFenObserver) {
        if (observer is RoomObserver) removeObserver(observer)
    }

    // The names FMUIWatcher uses: the room's name and id as live data, the room's temporary data,
    // and the master's seat that the room effects are told (0, the FM host's, as in the voice room).

    fun getRoomNameLive(): LiveData<String> = observeRoomTitle()

    fun getRoomIdLive(): LiveData<String?> = MutableLiveData(getRoomId())

    fun <T> observe(data: LiveData<T>, onChanged: (T) -> Unit): Observer<T> = Observer<T> { onChanged(it) }.also { data.observeForever(it) }

    fun getTempData(): RoomTempData = getRoomTempData()

    fun getSelfRole(): Int = 0
}
