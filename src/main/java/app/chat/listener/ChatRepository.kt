package app.chat.listener

import app.chat.model.MessageEntity
import app.chat.model.RoomMemberEntity
import app.database.TempMsgDaoHelper
import com.cybemex.lib_common.old.common.msg.TempUserInfo
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.SeatApplyUserInfo
import com.cybemex.lib_common.old.model.action.ServerActionChat
import java.util.Date

/**
 * Chat store shared by the rooms. Keeps, per room, how long that room's chat messages are cached
 * (the duration the room's topic settings give).
 */
object ChatRepository {

    private val cacheMsgDurations = HashMap<String?, Long>()

    fun setCacheMsgDuration(roomId: String?, duration: Long) {
        cacheMsgDurations[roomId] = duration
    }

    private var userId: String? = null

    /**
     * The logged-in user whose chats the store holds (MainActivity sets it on start). Another
     * user than before drops the per-room settings kept for the previous one.
     */
    /** Users whose temporary (stranger) messages are not taken. */
    private val tempMsgBlocked = HashSet<String?>()

    /** The user the chat store is kept for. */
    fun getCurrentChatUserId(): String? = userId

    fun blockTempMsg(userId: String?) {
        tempMsgBlocked.add(userId)
    }

    fun unblockTempMsg(userId: String?) {
        tempMsgBlocked.remove(userId)
    }

    fun initUser(userId: String?) {
        if (this.userId != userId) {
            cacheMsgDurations.clear()
        }
        this.userId = userId
    }

    /**
     * The chat page state the chat screens last set; a closing conversation screen writes it back.
     */
    var currentState: Int = 0

    /**
     * Drops what the store keeps for the chats (the per-room settings); a closing conversation
     * screen calls it.
     */
    fun clearCache() {
        cacheMsgDurations.clear()
    }

    // The voice room's part: its seat applications and the temporary (private) messages between
    // its members, told to the chat listeners the room's views register.

    private val listeners = ArrayList<ChatMessageListener>()
    private var roomId: String? = null
    private var roomPassword: String? = null
    private var seatApplyList: MutableList<SeatApplyUserInfo.SeatApplyUser> = ArrayList()
    private var unreadTempCount = 0

    fun addListener(listener: ChatMessageListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: ChatMessageListener) {
        listeners.remove(listener)
    }

    fun setRoomInfo(roomId: String?, userId: String?, password: String?) {
        initUser(userId)
        this.roomId = roomId
        this.roomPassword = password
    }

    /**
     * The room's pending seat applications as the server last listed them (the owner's view).
     */
    fun getSeatApplyList(): MutableList<SeatApplyUserInfo.SeatApplyUser> = seatApplyList

    fun setApplySeatInfo(info: SeatApplyUserInfo) {
        seatApplyList = ArrayList(info.applySeatList)
        refresh()
    }

    /**
     * One more application (a user asking for a seat; -1: any seat).
     */
    fun setSeatApplyUser(userId: String?, position: Int, avatar: String?) {
        if (seatApplyList.any { it.user_id == userId }) return
        val user = SeatApplyUserInfo.SeatApplyUser()
        user.user_id = userId
        user.dest_position = position
        user.avatar = avatar
        seatApplyList.add(user)
        refresh()
    }

    /**
     * The user is seated now: an application of theirs is answered.
     */
    fun onSelfUpSeat() {
        resetState()
    }

    /**
     * Drops the seat applications (the room no longer asks for them, or the user is seated).
     */
    fun resetState() {
        seatApplyList.clear()
        refresh()
    }

    fun clear() {
        unreadTempCount = 0
        resetState()
    }

    fun refresh() {
        listeners.toList().forEach {
            it.onReceiveApplySeatForBox(seatApplyList.size)
            it.onReceiveTempMsgForBox(unreadTempCount)
        }
    }

    fun notifyCanSing() {
        refresh()
    }

    /** The room's private messages kept on the device, each conversation's in the order they came. */
    private val tempMsgStore by lazy { TempMsgDaoHelper() }

    /** The messages between the user and a member of the room, oldest first. */
    fun conversationMessages(otherId: String?): List<MessageEntity> = tempMsgStore.getMessagesByRoom(roomId, userId, otherId) ?: emptyList()

    /**
     * A private message in the room: kept in its conversation, which an open conversation screen
     * shows. One from a member (not the user's own, which the room hands back to its sender) also
     * counts as unread and, unless its conversation is open, shows its dialog.
     */
    fun handleTemporaryMessage(roomId: String?, from: EnterRoomResult.EnterRoomUserItem?, to: EnterRoomResult.EnterRoomUserItem?, chat: ServerActionChat) {
        if (from == null || to == null || from.id in blockedChatUsers) return
        val own = from.id == userId
        tempMsgStore.saveRoomTempMsg(roomId, from, to, own || from.id == currentChatId, chat.message, chat.image?.url, Date())
        listeners.toList().forEach { it.onReceiveTempMsgForConversion(from.id, to.id, chat.message, chat.image?.url) }
        if (own) return
        unreadTempCount++
        val talk = TempUserInfo(from.name, chat.message, from.id, Date(), from.avatar, 1, from.sex, chat.image?.url, false)
        tempConversations.find { it.userId == from.id }?.let {
            talk.unRead = it.unRead + 1
            tempConversations.remove(it)
        }
        tempConversations.add(0, talk)
        listeners.toList().forEach {
            if (from.id != currentChatId) it.onReceiveTempMsgForDialog(to, from, chat)
            it.onReceiveTempMsgForConversionList(from, to, chat.message ?: "", Date(), true, false)
            it.onReceiveTempMsgForBox(unreadTempCount)
        }
    }

    fun handleLobbyTemporaryMessage(roomId: String?, to: EnterRoomResult.EnterRoomUserItem?, chat: ServerActionChat) {
        val from = chat.uinfo ?: return
        if (to == null) return
        unreadTempCount++
        listeners.toList().forEach {
            it.onReceiveTempMsgForConversionList(from, to, chat.message ?: "", Date(), true, true)
            it.onReceiveTempMsgForBox(unreadTempCount)
        }
    }

    // The flight-chess room's part: the room whose chat page is showing ("" while none is), which
    // decides whether a room message counts as unread.

    var viewingRoomId: String = ""

    fun getCurrentRoomId(): String? = roomId

    fun isViewingRoom(roomId: String?): Boolean = !roomId.isNullOrEmpty() && roomId == viewingRoomId

    // The voice room's screen: the room it shows (entered with the room's password), and what the
    // store keeps for it dropped when it leaves.

    fun enterRoom(roomId: String?, userId: String?) {
        setRoomInfo(roomId, userId, if (roomId == this.roomId) roomPassword else null)
    }

    fun enterRoomMode(roomId: String?, userId: String?, password: String?) {
        setRoomInfo(roomId, userId, password)
    }

    fun bindRoom(roomId: String?, userId: String?) {
        enterRoom(roomId, userId)
    }

    fun clearRoomData(roomId: String?, userId: String?) {
        if (roomId != this.roomId) return
        clear()
        cacheMsgDurations.remove(roomId)
        tempConversations.clear()
        this.roomId = null
        roomPassword = null
    }

    /**
     * The room goes on behind a floating window: its counts are not shown until it is back.
     */
    fun clearSmallWindowState(roomId: String?, userId: String?) {
        if (roomId == this.roomId) unreadTempCount = 0
    }

    /**
     * The room's message, event and notice listeners, which an IM client would call; here the
     * store tells the room's views itself (refresh, handleTemporaryMessage), so one listener that
     * adds nothing stands for the three.
     */
    private val roomListener = object : ChatMessageListener {
        override fun onReceiveTempMsgForBox(unReadCount: Int) {}
        override fun onReceiveApplySeatForBox(unReadCount: Int) {}
        override fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?) {}
        override fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat) {}
        override fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean) {}
    }

    fun getMessageListener(): ChatMessageListener = roomListener

    fun getEventListener(): ChatMessageListener = roomListener

    fun getNotifyListener(): ChatMessageListener = roomListener

    // The private (temporary) conversation screen: the messages it shows and those kept for it,
    // dropped when it closes.

    /** The members who wrote the user privately in the room, the latest first (the list screen's rows). */
    private val tempConversations = ArrayList<TempUserInfo>()

    fun tempConversations(): MutableList<TempUserInfo> = tempConversations

    private val currentTempMessages = ArrayList<ServerActionChat>()
    private val cachedTempMessages = ArrayList<ServerActionChat>()

    fun currentMessages(): MutableList<ServerActionChat> = currentTempMessages

    fun cachedMessages(): MutableList<ServerActionChat> = cachedTempMessages

    fun clearMessage(messages: MutableList<ServerActionChat>?) {
        messages?.clear()
    }

    /**
     * The user left the private conversations: their unread count is read.
     */
    fun quitTempChat(roomId: String?, userId: String?) {
        unreadTempCount = 0
        refresh()
    }

    fun reset() {
        currentTempMessages.clear()
        cachedTempMessages.clear()
    }

    // The voice room's private-message dialog: the conversation it opens or leaves, and the users
    // blocked from it (their private messages are no longer shown).

    var currentChatId: String? = null

    private var lastChatId: String? = null

    private val blockedChatUsers = HashSet<String>()

    fun getLastChatId(): String? = lastChatId

    fun markChatActive(userId: String?) {
        lastChatId = userId
    }

    fun joinChat(roomId: String?, userId: String?, otherId: String?, lobby: Boolean) {
        setRoomInfo(roomId ?: this.roomId, userId, roomPassword)
        currentChatId = otherId
        lastChatId = otherId
    }

    fun leaveChat(roomId: String?, userId: String?) {
        currentChatId = null
    }

    fun releaseChat(chatId: String?) {
        if (chatId == currentChatId) currentChatId = null
    }

    fun blockChatUser(roomId: String?, userId: String?, otherId: String?) {
        if (otherId != null) blockedChatUsers.add(otherId)
    }

    // The FM room's names: its chat set-up (as the voice room's enterRoom) and the conversation shown.

    fun setup(roomId: String?, userId: String?) = enterRoom(roomId, userId)

    fun getCurrentConversation(): String? = currentChatId

    fun setCurrentConversation(chatId: String?) {
        currentChatId = chatId
    }

    // The flight-chess room's message page: which of its pages shows (the room chat page is the
    // room being viewed), its chats' keys, and the room members who wrote the user privately (the
    // temporary conversations above) as rows with their messages.

    private var visiblePage = 0

    fun getOtherPage(): Int = 0

    fun getRoomChatPage(): Int = 1

    fun getTempMessagePage(): Int = 2

    fun setPageVisible(page: Int) {
        visiblePage = page
        viewingRoomId = if (page == getRoomChatPage()) roomId ?: "" else ""
    }

    fun setPageHidden(page: Int) {
        if (visiblePage == page) setPageVisible(getOtherPage())
    }

    fun roomChatKey(): String = "room_chat"

    fun privateChatKey(): String = "private_chat"

    fun tempChatKey(): String = "temp_chat"

    /** The chat of this key has been read: for the room chat, its page is no longer viewed. */
    fun markRead(key: String) {
        if (key == roomChatKey()) setPageHidden(getRoomChatPage())
    }

    /** Drops what is kept for the chat of this key (the private conversation's messages, the temporary conversations). */
    fun clear(key: String) {
        when (key) {
            privateChatKey() -> reset()
            tempChatKey() -> tempConversations.clear()
        }
    }

    /** The members of the room who wrote the user, each under their id. */
    fun queryRoomMembers(roomId: String?, selfId: String?, callback: (MutableList<RoomMemberEntity>?) -> Unit) {
        callback(tempConversations.map {
            val member = RoomMemberEntity()
            member.roomId = roomId
            member.self = selfId
            member.other = it.userId
            member.uniqueId = it.userId
            member.otherName = it.name
            member.otherIcon = it.avatar
            member.sex = it.sex
            member.unread = it.unRead
            member
        }.toMutableList())
    }

    /** The messages kept from the member: the latest. */
    fun getMessages(uniqueId: String?): MutableList<MessageEntity> {
        val talk = tempConversations.find { it.userId == uniqueId } ?: return ArrayList()
        val message = MessageEntity()
        message.ownerId = uniqueId
        message.sender = talk.userId
        message.receiver = roomId
        message.lobby = talk.isLobby
        message.content = talk.content
        message.image = talk.image
        message.unread = talk.unRead
        message.createdAt = talk.time
        return arrayListOf(message)
    }

    fun getLastMessage(uniqueId: String?): MessageEntity = getMessages(uniqueId).lastOrNull() ?: MessageEntity()

    fun markMessagesRead(roomId: String?, selfId: String?, otherId: String, lobby: Boolean) {
        tempConversations.filter { it.userId == otherId && it.isLobby == lobby }.forEach { it.unRead = 0 }
    }

    /** The unread count of the temporary conversations, told to the listeners. */
    fun refreshUnreadCount(roomId: String?, selfId: String?) {
        unreadTempCount = tempConversations.sumOf { it.unRead }
        refresh()
    }

    // The temporary-message store's names (TempMsgDaoHelper, RoomTempMsgDaoHelper): of a message's
    // two users (from, to), the store's user and the other one; and whether a user is blocked.

    fun getOtherUser(from: EnterRoomResult.EnterRoomUserItem, to: EnterRoomResult.EnterRoomUserItem): EnterRoomResult.EnterRoomUserItem =
        if (to.id == userId) from else to

    fun getSelfUser(from: EnterRoomResult.EnterRoomUserItem, to: EnterRoomResult.EnterRoomUserItem): EnterRoomResult.EnterRoomUserItem =
        if (to.id == userId) to else from

    fun isChatUserBlocked(otherId: String?): Boolean = otherId != null && otherId in blockedChatUsers
}
