package com.cybemex.room_rennorex.context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.room2.RoomContextRegistry
import app.toolkit.RxToolKit
import app.util4.JsonUtils
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.action.ServerActionDownSeat
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat
import com.cybemex.lib_common.old.model.action.ServerActionJoin
import com.cybemex.lib_common.old.model.action.ServerActionKickOut
import com.cybemex.lib_common.old.model.action.ServerActionLeave
import com.cybemex.lib_common.old.model.action.ServerActionSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeak
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat
import app.config2.GameConstants2
import com.cybemex.room_rennorex.bean.SingScoreBean
import cybemex.project.common.model.action.ServerActionShowEmoticon
import org.json.JSONObject
import com.cybemex.room_rennorex.action.ServerActionPrepare
import com.cybemex.room_rennorex.action.ServerActionRennoRex
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.room_rennorex.action.ServerActionSingStop
import com.cybemex.room_rennorex.action.ServerActionStartSing
import cybemex.project.common.PersonalDataHolder
import cybemex.project.music.daoentity.MusicDataEntity
import cybemex.project.music.musiccompany.concrete.MusicCompanyDataSource
import cybemex.project.music.musiccompany.concrete.MusicManager
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig
import cybemex.project.voice.utils.TransferClassHelper
import cybemex.project.common.engine.context.helper.RoomMessageList
import v8.MessageCollection

/**
 * The rob-sing room entered on the room socket (registry): its room and users as the enter result
 * gives them. The room socket's messages (posted by SocketEngine, as the voice room's handler
 * hears them) go to the action observers.
 */
class RennoRexContextImpl(val registry: RoomContextRegistry, val enterRoomResult: EnterRoomResult) : RennoRexContext {

    private val psw = MutableLiveData(enterRoomResult.room?.password ?: "")
    private val actionObservers = ArrayList<RennoRexEventListener>()
    // The room's users (the enter result's, then as they join, move and leave), each at its position.
    private val users = ArrayList(enterRoomResult.room?.users?.values ?: emptyList())
    // The room's chat messages as the room socket brings them.
    private val chatMessages = RoomMessageList()

    init {
        // The user's own state in the room (seat, singing), which the karaoke reads.
        val selfId = GlobalUserState.getGlobalState().userId
        val self = findUserById(selfId) ?: EnterRoomResult.EnterRoomUserItem().also { it.id = selfId; it.position = -1 }
        val personalData = TransferClassHelper.EnterRoomItem2PersonalData(self)
        personalData.setRoomId(getRoomId())
        PersonalDataHolder.setPersonalData(personalData)
        RxToolKit.createFromObject(this, ServerMessageEvent::class.java).action { event ->
            val payload = event.payload?.toString() ?: "{}"
            val gson = JsonUtils.getGson()
            // The room's karaoke messages (a booked song prepared, sung, stopped ...) keep the song
            // on stage in MusicCompanyConfig, as in a voice room's karaoke.
            MusicCompanyDataSource.observer.handleKtvEvent(TransferClassHelper.ServerMessage2VoiceMessage(event))
            when (event.type) {
                SONG_PREPARED -> {
                    // The user's booked song is up: its file is fetched for the accompaniment.
                    if (MusicCompanyConfig.orderId == GlobalUserState.getGlobalState().userId) {
                        val song = MusicDataEntity()
                        song.setId(MusicCompanyConfig.musicId)
                        song.setSong_name(MusicCompanyConfig.songName)
                        song.setPlay_url(MusicCompanyConfig.playUrl)
                        song.setLyric_url(MusicCompanyConfig.lyricUrl)
                        song.setImg(MusicCompanyConfig.albumUrl)
                        MusicManager.getInstance().orderSong(song, 0)
                    }
                }
                SING_STARTED -> {
                    val singer = MusicCompanyConfig.singerId
                    PersonalDataHolder.getPersonalData()?.setSing(singer == GlobalUserState.getGlobalState().userId)
                    val action = ServerActionStartSing()
                    action.user_id = singer
                    actionObservers.toList().forEach { it.onStartSing(action) }
                }
                SING_STOPPED -> {
                    PersonalDataHolder.getPersonalData()?.setSing(false)
                    actionObservers.toList().forEach { it.onSingStop(ServerActionSingStop()) }
                }
                GameConstants2.JOIN_EVENT -> {
                    val action = gson.fromJson(payload, ServerActionJoin::class.java)
                    action.user?.let { user ->
                        users.removeAll { it.id == user.id }
                        users.add(user)
                    }
                    actionObservers.toList().forEach { it.onMemberJoin(action) }
                }
                GameConstants2.LEAVE_EVENT -> {
                    val action = gson.fromJson(payload, ServerActionLeave::class.java)
                    users.removeAll { it.id == action.uinfo?.id || (action.position >= 0 && it.position == action.position) }
                    actionObservers.toList().forEach { it.onLeave(action) }
                }
                GameConstants2.KICK_OUT_EVENT -> {
                    val action = gson.fromJson(payload, ServerActionKickOut::class.java)
                    users.removeAll { it.id == action.uinfo?.id || (action.position >= 0 && it.position == action.position) }
                    actionObservers.toList().forEach { it.onKickOut(action) }
                }
                GameConstants2.UP_SEAT_EVENT, GameConstants2.DOWN_SEAT_EVENT -> {
                    val action = gson.fromJson(payload, if (event.type == GameConstants2.UP_SEAT_EVENT)
                        ServerActionUpSeat::class.java else ServerActionDownSeat::class.java)
                    val user = findUserById(action.user_id ?: action.uinfo?.id) ?: action.uinfo ?: return@action
                    val from = user.position
                    user.position = action.dest_position
                    if (!users.contains(user)) users.add(user)
                    actionObservers.toList().forEach {
                        if (action is ServerActionDownSeat) it.onMemberDownSeat(from, user.position, user)
                        else it.onMemberUpSeat(from, user.position, user)
                    }
                }
                GameConstants2.SPEAK_EVENT -> {
                    val action = gson.fromJson(payload, ServerActionSpeak::class.java)
                    findUserByPosition(action.position)?.speaking = true
                    actionObservers.toList().forEach { it.onSpeak(action) }
                }
                GameConstants2.UNSPEAK_EVENT -> {
                    val action = gson.fromJson(payload, ServerActionUnSpeak::class.java)
                    findUserByPosition(action.position)?.speaking = false
                    actionObservers.toList().forEach { it.onUnSpeak(action) }
                }
                GameConstants2.SHOW_EMOTICON_EVENT -> {
                    val action = gson.fromJson(payload, ServerActionShowEmoticon::class.java)
                    actionObservers.toList().forEach { it.onReceiveEmotion(action) }
                }
                GameConstants2.CHAT_EVENT -> {
                    // A chat line of the room, its sender as the room knows them.
                    val action = gson.fromJson(payload, ServerActionRoomChat::class.java)
                    if (action.msgUser == null) action.msgUser = findUserByPosition(action.position)
                    chatMessages.addMsg(action, true)
                }
                ServerActionRennoRex.ROB_SING -> {
                    val action = JsonUtils.getGson().fromJson(payload, ServerActionRennoRex.PayLoad::class.java)
                    actionObservers.toList().forEach { it.onRennoRex(action) }
                }
                ServerActionPrepare.PREPARE -> {
                    val action = JsonUtils.getGson().fromJson(payload, ServerActionPrepare::class.java)
                    findUserByPosition(action.position)?.prepared = true
                    actionObservers.toList().forEach { it.onPrepare(action) }
                }
            }
        }.register()
    }

    override fun addActionObserver(observer: RennoRexEventListener) {
        actionObservers.add(observer)
    }

    override fun removeActionObserver(observer: RennoRexEventListener) {
        actionObservers.remove(observer)
    }

    override fun getSelfPosition(): Int = findUserById(GlobalUserState.getGlobalState().userId)?.position ?: -1

    override fun selfIsUpSeat(): Boolean = getSelfPosition() in 0 until SEATS

    override fun isSelfPosition(position: Int): Boolean = position >= 0 && position == getSelfPosition()

    override fun findUserByPosition(position: Int): EnterRoomResult.EnterRoomUserItem? =
        if (position < 0) null else users.firstOrNull { it.position == position }

    override fun getUser(position: Int): EnterRoomResult.EnterRoomUserItem? = findUserByPosition(position)

    // The seats from the first locked one on stay shut.
    override fun currentTurnPosition(): Int =
        enterRoomResult.room?.locked_positions?.minOrNull()?.let { it - 1 } ?: SEATS - 1

    override fun isPlaying(): Boolean = enterRoomResult.room?.isPlaying ?: false

    override fun sortByScores(scores: Map<String, SingScoreBean>): List<EnterRoomResult.EnterRoomUserItem> {
        val seated = users.filter { it.position in 0 until SEATS }
        seated.forEach { it.singScore = scores[it.id]?.score ?: 0 }
        return seated.sortedByDescending { it.singScore }
    }

    override fun takeSeat(position: Int) {
        RoomSocketEngineHelper.sendUpSeat(position, null, null)
    }

    override fun kickUser(position: Int) {
        findUserByPosition(position)?.let { RoomSocketEngineHelper.kickOut(it.id, null, null) }
    }

    // Robbing a turn sends the turn's own message (try_solo) with the seat it is taken from.
    override fun robUser(position: Int) {
        RoomSocketEngineHelper.INSTANCE.nativeRequestMessage(ServerActionRennoRex.ROB_SING, JSONObject().put("position", position))
    }

    override fun unPrepare() {
        RoomSocketEngineHelper.sendUnPrepare(false)
    }

    override fun getRoomId(): String? = enterRoomResult.room?.room_id

    override fun getRoomType(): String? = enterRoomResult.room?.type

    override fun getRoomTitle(): String? = enterRoomResult.room?.title

    override fun getPswData(): LiveData<String> = psw

    override fun onFriendAdded(friendId: String) {
    }

    override fun findUserById(id: String?): EnterRoomResult.EnterRoomUserItem? =
        users.firstOrNull { it.id == id }

    override fun selfIsRoomMaster(): Boolean =
        findUserById(GlobalUserState.getGlobalState().userId)?.let { it.position == 0 } ?: false

    override fun isRoomOwner(): Boolean = selfIsRoomMaster()

    override fun isDeedOwner(): Boolean = false

    companion object {
        /** The rob-sing room's chairs. */
        const val SEATS = 6
        // The karaoke messages the voice room's handler names (AbstractSocketMessageHandler).
        const val SONG_PREPARED = "prepare_song"
        const val SING_STARTED = "start_sing"
        const val SING_STOPPED = "stop_sing"
    }

    override fun getChatSource(): MessageCollection = chatMessages
}
