package app.room.socket

import app.socket3.SocketCallback
import org.json.JSONObject

/**
 * 为了让外部请求room的socket连接（客户端通过token发送的请求）
 */
interface RoomSocket {

    /**
     * 发送消息
     * @param type: 消息的类型
     * @param payload: 消息内容
     * @param successCallBack:成功的回调
     * @param failedCallBack: 失败的回调
     */
    fun sendMessage(type:String?,payload:JSONObject?,successCallBack:SocketCallback?,failedCallBack:SocketCallback?)

    /**
     * 释放
     * @param token: 是要释放的socketToken
     */
    fun releaseToken(token: String?)

    /**
     * 断开socket
     */
    fun closeSocket()


}
