/*
 * Ties one socket token to one SocketEngine: it registers itself as the engine's listener, passes
 * send calls straight to the engine, and hands each connection or server event to every registered
 * RoomContextImpl through that context's post. Room contexts are stored by key in a plain HashMap
 * with no locking. release shuts the engine down, clears the contexts, asks ChatManager's socket
 * engine to forget this token and publishes this object through RxToolKit.
 */
package app.room.socket

import android.text.TextUtils
import app.room2.ChatManager
import app.room2.ChatService
import app.room2.RoomContextRegistry
import app.socket3.SocketCallback
import app.toolkit.LogUtils
import app.toolkit.RxToolKit
import app.toolkit.ToastUtils
import com.cybemex.lib_common.R
import com.cybemex.lib_common.old.engine.SocketEngine
import com.cybemex.lib_common.old.engine.context.impl.RoomContextImpl
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.ServerResponseEvent
import org.json.JSONObject
import java.util.HashMap

class RoomEngineContext(mSocketToken:String,mSocketEngine: SocketEngine?): SocketEngine.SocketEngineListener,RoomContextRegistry {

    //注意不能多线程调用
    private var roomContexts: MutableMap<String,RoomContextImpl> = HashMap<String,RoomContextImpl>(1)
    private var socketEngine: SocketEngine? = null
    private val logTag = "RoomEngineContext"
    private var socketToken = ""

    init {
        this.socketToken = mSocketToken
        this.socketEngine = mSocketEngine
        //设置监听
        this.socketEngine?.setSocketListener(this)
        LogUtils.info(logTag, "[$socketToken]RoomSocketContext constructor")
    }

    /**
     * 向socket发送消息
     * @param type 发送的消息类型
     * @param payload
     */
    override fun sendEvent(type: String?, payload: JSONObject?, successCallBack: SocketCallback?, failedCallBack: SocketCallback?) {
        // If the engine is null, for example after release, the send is dropped and neither
        // callback is called; the other send methods behave the same way.
        socketEngine?.sendEvent(type, payload, successCallBack, failedCallBack)
    }

    override fun enableAndFlush() {
        socketEngine?.enableAndFlush()
    }

    override fun sendResponseAsync(type: String?, payload: JSONObject?, successCallBack: SocketCallback?, failedCallBack: SocketCallback?) {
        socketEngine?.sendResponseAsync(type, payload, successCallBack, failedCallBack)
    }

    override fun release() {
        socketEngine?.release()
        socketEngine = null
        // Clearing the map means any event still coming from the engine reaches no room context.
        roomContexts.clear()

        val roomContext = ChatManager.holder
        val socketEngineContext = roomContext.getSocketEngine()

        // The token is forgotten on ChatManager's socket engine only after the local engine and
        // contexts are cleared.
        socketEngineContext?.forgetSocketContext(socketToken)
        RxToolKit.publish(this)
        roomContext.logDebug("[$socketToken]releaseContext")
    }

    override fun getEngine(): SocketEngine? {
        return this.socketEngine
    }

    override fun getServerTime(): Long {
        // If the engine is null or gives no value, the local device clock is used instead, so
        // callers always get a time.
        var time =  this.socketEngine?.serverTime
        if (time == null) {
            time = System.currentTimeMillis()
        }
        return time
    }

    override fun sendMessageAsync(type: String?, payload: JSONObject?, successCallBack: SocketCallback?, failedCallBack: SocketCallback?) {
        socketEngine?.sendMessageAsync(type, payload, successCallBack, failedCallBack)
    }

    override fun getRoomContext(key: String): RoomContextImpl? {
        return this.roomContexts[key]
    }

    override fun getFirstRoomContext(): ChatService? {
        if (this.roomContexts.isEmpty()) {
            return null
        }
        /**
         * 返回的是遍历到的第一个roomContext
         */
        return this.roomContexts.iterator().next().value
    }

    override fun putRoomContext(key: String, roomContext: RoomContextImpl) {
        this.roomContexts[key] = roomContext
    }

    /**
     * Each callback is wrapped in the context's own post and not called inline while the map is
     * being looped over.
     */
    override fun onConnected() {
        this.roomContexts.forEach {
            it.value.post {
                it.value.onConnected()
            }
        }
    }

    override fun onDisconnected() {
        this.roomContexts.forEach {
            it.value.post {
                it.value.onDisconnected()
            }
        }
    }

    override fun onReconnecting() {
        this.roomContexts.forEach {
            it.value.post {
                it.value.onReconnecting()
            }
        }
    }

    override fun onReleased() {

    }

    /**
     * The engine's onError2 is passed on to each context as onError with the same code and reason.
     */
    override fun onError2(code: Int, reason: String?) {
        this.roomContexts.forEach {
            it.value.post {
                it.value.onError(code, reason)
            }
        }
    }

    override fun onServerMessageEvent(event: ServerMessageEvent?) {
        this.roomContexts.forEach {
            it.value.post {
                // A failing handler is caught inside its own posted task, so the stack trace is
                // printed and other contexts still get the event.
                try {
                    it.value.onServerMessageEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onServerResponseEvent(event: ServerResponseEvent?) {
        // The balance toast is queued once per matching event, before the fan-out, however many
        // contexts are registered.
        if (TextUtils.equals(event?.type, "fc_self_lack_money")) {
            ToastUtils.enqueueResId(R.string.flight_room_account_balance)
        }
        this.roomContexts.forEach {
            it.value.post {
                try {
                    it.value.onServerResponseEvent(event)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    override fun onReconnected() {
        this.roomContexts.forEach {
            it.value.post {
                it.value.onReconnected()
            }
        }
    }
}
