/*
 * Declares the callbacks an implementer receives for chat events: two carry only an unread count,
 * and three carry message data as raw strings, a user pair with a ServerActionChat, or a full
 * conversation-list entry.
 */
package app.chat.listener

import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.model.action.ServerActionChat
import java.util.Date

/**
 * effect : 聊天消息内部的回调事件
 */
interface ChatMessageListener {
    fun onReceiveTempMsgForBox(unReadCount: Int)
    fun onReceiveApplySeatForBox(unReadCount: Int)
    fun onReceiveTempMsgForConversion(sender: String?, receive: String?, content: String?, image: String?)
    fun onReceiveTempMsgForDialog(self: EnterRoomResult.EnterRoomUserItem, other: EnterRoomResult.EnterRoomUserItem, serverActionChat: ServerActionChat)
    /**
     * The unread and lobby flags describe the entry together with its sender, receiver, text and
     * time.
     */
    fun onReceiveTempMsgForConversionList(fromUser: EnterRoomResult.EnterRoomUserItem, toUser: EnterRoomResult.EnterRoomUserItem, content: String, date: Date, unread: Boolean, lobby: Boolean)
}
