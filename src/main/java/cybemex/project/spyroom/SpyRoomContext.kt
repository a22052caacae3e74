/*
 * Routes spy-room server messages through a fixed pipeline and reacts to two friend-related
 * events. startProcess observes ServerMessageEvent and ServerResponseEvent on RxToolKit and
 * registers with EventBus. Each server message that passes isSpyRoom is inflated into a
 * SpyRoomMessenger and handed to handleSocketEvent, inherited from SpyRoomSocketMessageHandler,
 * whose handler methods this class overrides. Every override runs the registered pre-processors,
 * then the data source's resolver, then the post-processors, and all overrides share the same two
 * lists. The expected order of use is construction, registerPreProcess or registerPostProcess as
 * needed, one startProcess call, and finally destroy, which drops the subscriptions and
 * processors.
 */
package cybemex.project.spyroom

import android.content.Intent
import android.text.TextUtils

import app.toolkit.RxToolKit
import com.garteria.Logger

import bean.BaseBean2
import lifecycle.Destroyable

import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import cybemex.project.common.event.ViewEvent
import com.cybemex.lib_common.old.model.ServerMessageEvent
import com.cybemex.lib_common.old.model.ServerResponseEvent
import cybemex.project.spyroom.action.ProcessSwitcher
import cybemex.project.spyroom.data.SpyRoomDataSource
import cybemex.project.spyroom.event.SpyRoomEvent
import cybemex.project.spyroom.model.SpyRoomBridgeBean
import cybemex.project.spyroom.model.SpyRoomMessenger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

/**
 * Holds the room's data source and the processor lists. The bridge bean's result and the Intent
 * are used only to build the initial datasource; the constructor keeps no other reference to them.
 */
class SpyRoomContext(spyRoomBridgeBean: SpyRoomBridgeBean,
                     intent: Intent) : SpyRoomSocketMessageHandler(), Destroyable, BaseBean2 {

    /**
     * Log tag for the parse error messages written in startProcess.
     */
    private val TAG = "SpyRoomContext"

    //todo 这里要在外部进行替换,核心数据源
    var datasource: SpyRoomDataSource = SpyRoomDataSource(spyRoomBridgeBean.result, intent)

    /**
     * Processors called before the resolver for every message type. They run in registration
     * order, and registerPreProcess keeps the same instance from being added twice.
     */
    private val preProcesses = arrayListOf<SpyRoomProcessable>()
    /**
     * Processors called after the resolver, so for each message they run only once the data
     * source's resolver has handled it. Ordering and duplicate rules match preProcesses.
     */
    private val postProcesses = arrayListOf<SpyRoomProcessable>()

    /**
     * Cleared together with the processor lists in destroy.
     */
    private val processSwitcher = arrayListOf<ProcessSwitcher>()

    /**
     * Tears down in a set order: superclass cleanup first, then both event subscriptions, then the
     * processor lists, then the data source. Once the lists are cleared, a handler that still runs
     * reaches no processor, only the resolver.
     */
    override fun destroy() {
        super.destroy()
        RxToolKit.release(this)
        // With greenrobot EventBus, unregistering a subscriber that was never registered logs a
        // warning instead of throwing, so destroy also completes when startProcess was never
        // called.
        EventBus.getDefault().unregister(this)

        preProcesses.clear()
        postProcesses.clear()
        processSwitcher.clear()
        // The data source is destroyed last, after the processors that might read it have been
        // dropped.
        datasource.destroy()
    }

    //pre default post
    override fun handleAddFriend(spyRoomMessenger: SpyRoomMessenger): Boolean {
        // Pre-processors run in registration order. The loop iterates a live ArrayList, so a
        // processor must not register or unregister processors from inside a handler, or the
        // iterator throws ConcurrentModificationException.
        preProcesses.forEach {
            it.handleAddFriend(spyRoomMessenger)
        }
        // The resolver always sits between the two groups. Whatever it does to the data source,
        // the post-processors below see the same message only after it returns.
        datasource.dataSourceResolver.handleAddFriend(spyRoomMessenger)
        // Post-processors receive the same SpyRoomMessenger instance that the pre-processors and
        // the resolver saw, so any change one of them makes to it is visible to the next.
        postProcesses.forEach {
            it.handleAddFriend(spyRoomMessenger)
        }
        // Every override returns false no matter what the processors or the resolver did; anything
        // those calls return is discarded.
        return false
    }

    override fun handleAssignRole(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleAssignRole(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleAssignRole(spyRoomMessenger)
        postProcesses.forEach {
            it.handleAssignRole(spyRoomMessenger)
        }
        return false
    }

    override fun handleChangeRoomOwner(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleChangeRoomOwner(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleChangeRoomOwner(spyRoomMessenger)
        postProcesses.forEach {
            it.handleChangeRoomOwner(spyRoomMessenger)
        }
        return false
    }

    override fun handleChangeRoomPassword(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleChangeRoomPassword(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleChangeRoomPassword(spyRoomMessenger)
        postProcesses.forEach {
            it.handleChangeRoomPassword(spyRoomMessenger)
        }
        return false
    }

    override fun handleChat(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleChat(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleChat(spyRoomMessenger)
        postProcesses.forEach {
            it.handleChat(spyRoomMessenger)
        }
        return false
    }

    override fun handleDeathInfo(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleDeathInfo(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleDeathInfo(spyRoomMessenger)
        postProcesses.forEach {
            it.handleDeathInfo(spyRoomMessenger)
        }
        return false
    }

    /**
     * If a pre-processor or the resolver throws, the exception leaves this method and the
     * remaining steps are skipped. The try block in startProcess surrounds the whole dispatch and
     * only logs whatever reaches it.
     */
    override fun handleDisconnect(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleDisconnect(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleDisconnect(spyRoomMessenger)
        postProcesses.forEach {
            it.handleDisconnect(spyRoomMessenger)
        }
        return false
    }

    override fun handleDownSeat(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleDownSeat(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleDownSeat(spyRoomMessenger)
        postProcesses.forEach {
            it.handleDownSeat(spyRoomMessenger)
        }
        return false
    }

    override fun handleEndSpeech(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleEndSpeech(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleEndSpeech(spyRoomMessenger)
        postProcesses.forEach {
            it.handleEndSpeech(spyRoomMessenger)
        }
        return false
    }

    override fun handleGameOver(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleGameOver(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleGameOver(spyRoomMessenger)
        postProcesses.forEach {
            it.handleGameOver(spyRoomMessenger)
        }
        return false
    }

    override fun handleGameStart(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleGameStart(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleGameStart(spyRoomMessenger)
        postProcesses.forEach {
            it.handleGameStart(spyRoomMessenger)
        }
        return false
    }

    override fun handleGetConfigWords(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleGetConfigWords(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleGetConfigWords(spyRoomMessenger)
        postProcesses.forEach {
            it.handleGetConfigWords(spyRoomMessenger)
        }
        return false
    }

    override fun handleGuessWord(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleGuessWord(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleGuessWord(spyRoomMessenger)
        postProcesses.forEach {
            it.handleGuessWord(spyRoomMessenger)
        }
        return false
    }

    override fun handleGuessWordResult(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleGuessWordResult(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleGuessWordResult(spyRoomMessenger)
        postProcesses.forEach {
            it.handleGuessWordResult(spyRoomMessenger)
        }
        return false
    }

    override fun handleJoin(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleJoin(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleJoin(spyRoomMessenger)
        postProcesses.forEach {
            it.handleJoin(spyRoomMessenger)
        }
        return false
    }

    override fun handleKickOut(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleKickOut(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleKickOut(spyRoomMessenger)
        postProcesses.forEach {
            it.handleKickOut(spyRoomMessenger)
        }
        return false
    }

    /**
     * Like every handler here, this one only fixes the call order. Behaviour for a message type
     * lives in the resolver and the processors, so changing what happens on leave means changing
     * one of those, not this method.
     */
    override fun handleLeave(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleLeave(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleLeave(spyRoomMessenger)
        postProcesses.forEach {
            it.handleLeave(spyRoomMessenger)
        }
        return false
    }

    override fun handleObserverJoin(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleObserverJoin(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleObserverJoin(spyRoomMessenger)
        postProcesses.forEach {
            it.handleObserverJoin(spyRoomMessenger)
        }
        return false
    }

    override fun handleObserverLeave(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleObserverLeave(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleObserverLeave(spyRoomMessenger)
        postProcesses.forEach {
            it.handleObserverLeave(spyRoomMessenger)
        }
        return false
    }

    override fun handlePrepare(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handlePrepare(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handlePrepare(spyRoomMessenger)
        postProcesses.forEach {
            it.handlePrepare(spyRoomMessenger)
        }
        return false
    }

    override fun handleReconnect(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleReconnect(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleReconnect(spyRoomMessenger)
        postProcesses.forEach {
            it.handleReconnect(spyRoomMessenger)
        }
        return false
    }

    override fun handleRestore(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleRestore(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleRestore(spyRoomMessenger)
        postProcesses.forEach {
            it.handleRestore(spyRoomMessenger)
        }
        return false
    }

    override fun handleSpeak(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleSpeak(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleSpeak(spyRoomMessenger)
        postProcesses.forEach {
            it.handleSpeak(spyRoomMessenger)
        }
        return false
    }

    override fun handleStartConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleStartConfig(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleStartConfig(spyRoomMessenger)
        postProcesses.forEach {
            it.handleStartConfig(spyRoomMessenger)
        }
        return false
    }

    override fun handleStartSpeech(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleStartSpeech(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleStartSpeech(spyRoomMessenger)
        postProcesses.forEach {
            it.handleStartSpeech(spyRoomMessenger)
        }
        return false
    }

    override fun handleStartVote(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleStartVote(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleStartVote(spyRoomMessenger)
        postProcesses.forEach {
            it.handleStartVote(spyRoomMessenger)
        }
        return false
    }

    override fun handleStopConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleStopConfig(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleStopConfig(spyRoomMessenger)
        postProcesses.forEach {
            it.handleStopConfig(spyRoomMessenger)
        }
        return false
    }

    override fun handleSystemMessage(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleSystemMessage(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleSystemMessage(spyRoomMessenger)
        postProcesses.forEach {
            it.handleSystemMessage(spyRoomMessenger)
        }
        return false
    }

    override fun handleUnPrepare(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUnPrepare(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUnPrepare(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUnPrepare(spyRoomMessenger)
        }
        return false
    }

    override fun handleUnSpeak(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUnSpeak(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUnSpeak(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUnSpeak(spyRoomMessenger)
        }
        return false
    }

    override fun handleUpSeat(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUpSeat(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUpSeat(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUpSeat(spyRoomMessenger)
        }
        return false
    }

    override fun handleUpdateConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUpdateConfig(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUpdateConfig(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUpdateConfig(spyRoomMessenger)
        }
        return false
    }

    override fun handleUpdateMaster(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUpdateMaster(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUpdateMaster(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUpdateMaster(spyRoomMessenger)
        }
        return false
    }

    override fun handleUpdateRoomConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUpdateRoomConfig(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUpdateRoomConfig(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUpdateRoomConfig(spyRoomMessenger)
        }
        return false
    }

    override fun handleUpdateUserInfo(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleUpdateUserInfo(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleUpdateUserInfo(spyRoomMessenger)
        postProcesses.forEach {
            it.handleUpdateUserInfo(spyRoomMessenger)
        }
        return false
    }

    override fun handleVoteInfoTemporary(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleVoteInfoTemporary(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleVoteInfoTemporary(spyRoomMessenger)
        postProcesses.forEach {
            it.handleVoteInfoTemporary(spyRoomMessenger)
        }
        return false
    }

    override fun handleVoteResult(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleVoteResult(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleVoteResult(spyRoomMessenger)
        postProcesses.forEach {
            it.handleVoteResult(spyRoomMessenger)
        }
        return false
    }

    /**
     * Only these overrides iterate the private processor lists. A message type handled without an
     * override that follows the same three steps in the same order never reaches registered
     * processors.
     */
    override fun handleWarnLeave(spyRoomMessenger: SpyRoomMessenger): Boolean {
        preProcesses.forEach {
            it.handleWarnLeave(spyRoomMessenger)
        }
        datasource.dataSourceResolver.handleWarnLeave(spyRoomMessenger)
        postProcesses.forEach {
            it.handleWarnLeave(spyRoomMessenger)
        }
        return false
    }

    /**
     * EventBus delivers this on the main thread. It marks every entry of addFriendIds whose id
     * matches as handled, scanning the whole list rather than stopping at the first match. For
     * example, ids [a, b, a] with event id a mark the first and third entries. TextUtils.equals
     * treats two nulls as equal, so a null event id marks entries whose id is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SpyRoomEvent.SpyRoomFriendHandled) {
        datasource.addFriendIds.forEach {
            if (TextUtils.equals(it.id, event.id)) {
                it.isHandle = true
            }
        }
    }

    /**
     * Looks up the target user in the data source. When no user matches, the apply block is
     * skipped and no request is sent. Otherwise sendRequestFriendInGame gets the event's target id
     * and position, which inside apply resolves against the found player first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ViewEvent.RequestAddFriendEvent) {
        var player = datasource.findUserById(event.toUserId)
        player?.apply {
            RoomSocketEngineHelper.sendRequestFriendInGame(event.toUserId, position)
        }
    }


    /// publish method
    fun registerPostProcess(processable: SpyRoomProcessable) {
        // contains compares with equals, so an instance already present, or one equal to it, is
        // not added again. The order of addition is the order in which every handler calls
        // post-processors.
        if (!postProcesses.contains(processable)) {
            postProcesses.add(processable)
        }
    }

    /**
     * Uses the same duplicate check as registerPostProcess. One processable may still sit in both
     * lists; it then runs twice per message, once before and once after the resolver.
     */
    fun registerPreProcess(processable: SpyRoomProcessable) {
        if (!preProcesses.contains(processable)) {
            preProcesses.add(processable)
        }
    }

    /**
     * Call this once, after construction and registration. EventBus.register throws if this
     * subscriber is already registered, so a second call fails at its last line.
     */
    fun startProcess() {
        // Each ServerMessageEvent is wrapped in a Runnable and passed to postSafely. Inside it,
        // isSpyRoom filters the events, and any other message is ignored.
        RxToolKit.build(this, ServerMessageEvent :: class.java).consume {
            //handle socket message for spyroom sdk level
            it.apply {
                postSafely(Runnable {
                    try {
                        if (isSpyRoom()) {
                            // A fresh messenger is built per message, and it is the result of
                            // inflateData, not messenger itself, that is dispatched.
                            val messenger = SpyRoomMessenger()
                            val spyRoomMessenger = messenger.inflateData(it)
                            handleSocketEvent(spyRoomMessenger)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        Logger.e(TAG, "error when parse ServerMessageEvent ,error is ${ex.message}")
                    }
                })
            }
        }.start()

        // Request responses get the same postSafely and try/catch wrapping, but only isSpyRoom is
        // evaluated here and nothing is dispatched to the handlers.
        RxToolKit.build(this, ServerResponseEvent :: class.java).consume {
            //handle socket request response for spyroom sdk level
            it.apply {
                postSafely(Runnable {
                    try {
                        isSpyRoom()
                    } catch (ex: Exception) {
                        Logger.e(TAG, "error when parse ServerResponseEvent ,error is ${ex.message}")
                    }
                })
            }
        }.start()
        // Registers the two @Subscribe onEvent methods for main-thread delivery. This happens
        // after both RxToolKit observers are set up.
        EventBus.getDefault().register(this)
    }

    /**
     * Removes the processable from whichever list holds it, and ignores it where absent. Because
     * the register methods prevent duplicates, one remove per list clears it fully. The same rule
     * against changing lists during a handler applies here.
     */
    fun unRegisterProcess(processable: SpyRoomProcessable) {
        preProcesses.remove(processable)
        postProcesses.remove(processable)
    }

}
