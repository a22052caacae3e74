/*
 * Tracks whether the game socket for the "undercover" intent is connected, and turns changes in
 * that state into reconnect and speak-view events. start subscribes the listener to socket
 * connect-state events. shutDown disconnects the engine's socket and then calls destroy, which
 * unsubscribes and sets isConnected back to true. The listener posts events only when the state
 * actually changes, so repeated notices of the same state only log.
 */
package cybemex.project.spyroom.manager

import android.text.TextUtils
import bean.BaseBean2
import lifecycle.Destroyable
import app.toolkit.RxToolKit
import com.garteria.Logger
import cybemex.project.MainApplication
import cybemex.project.common.event.SocketEvent
import cybemex.project.common.event.ViewEvent
import cybemex.project.spyroom.event.SpyRoomEvent

object SpyRoomGameSocketManager : BaseBean2, Destroyable {
    private const val TAG = "SpyRoomGameSocketManager"
    /**
     * Starts true, so the first disconnect notice counts as a change and posts the disconnect
     * events.
     */
    var isConnected = true

    override fun destroy() {
        RxToolKit.release(this)
        isConnected = true
    }

    fun start() {
        initGameSocketConnectedStateListener()
    }

    fun shutDown(engineToken: String) {
        MainApplication.getApplicationInstance().socketEngine.disconnect(engineToken)
        isConnected = false
        destroy()
    }

    private fun initGameSocketConnectedStateListener() {
        RxToolKit.build(this, SocketEvent.SocketConnectStateEvent::class.java).filter { event: SocketEvent.SocketConnectStateEvent ->
            TextUtils.equals(event.intent, "undercover")
        }.action { event: SocketEvent.SocketConnectStateEvent ->
            // 1: disconnected, 2: connected
            when (event.action) {
                1 -> {
                    // Only a change from connected posts the reconnect(false) and speak-view
                    // events, so a second disconnect notice in a row posts nothing.
                    if (isConnected) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(SpyRoomEvent.GameSocketReconnectEvent(false))
                        RxToolKit.post(ViewEvent.SpeakViewEvent(1))
                    }
                    Logger.log(TAG, "game socket disconnect")
                    isConnected = false
                }
                2 -> {
                    // Posts the reconnect(true) event only after a recorded disconnect, so a
                    // connect notice while already connected is ignored.
                    if (!isConnected) {
                        // 游戏断线重连
                        org.greenrobot.eventbus.EventBus.getDefault().post(SpyRoomEvent.GameSocketReconnectEvent(true))
                    }
                    Logger.log(TAG, "game socket connect")
                    isConnected = true
                }
            }
        }.build()
    }
}
