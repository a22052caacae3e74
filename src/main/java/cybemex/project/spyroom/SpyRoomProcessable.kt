/*
 * Provides the base for spy-room message processors: every hook returns false and does nothing, so
 * a subclass overrides only the message kinds it handles. Deferred work goes through one
 * SafeHandler owned by each instance. destroy takes down both the RxToolKit registration and that
 * handler, so an override of destroy has to keep calling it.
 */
package cybemex.project.spyroom

import app.toolkit.RxToolKit
import com.garteria.Logger

import lifecycle.Destroyable
import bean.BaseBean2

import cybemex.project.common.utils.SafeHandler
import cybemex.project.spyroom.model.SpyRoomMessenger

abstract class SpyRoomProcessable : Destroyable, BaseBean2 {

    /**
     * Private and never reassigned in this class, so every post from this instance goes through
     * this one handler until destroy releases it.
     */
    private var safeHandler: SafeHandler = SafeHandler()

    /**
     * Unregisters from RxToolKit before releasing the handler; a subclass that overrides destroy
     * without calling super skips both steps.
     */
    override fun destroy() {
        RxToolKit.release(this)
        safeHandler.release()
    }

    open fun refresh(key: Long) {}
    /**
     * Every hook below defaults to doing nothing and returning false.
     * SpyRoomSocketMessageHandler.handleSocketEvent ignores the returned value, so returning true
     * does not stop or change dispatch on that path.
     */
    open fun handleUpdateMaster(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleUpSeat(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }



    open fun handleUnSpeak(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleSystemMessage(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }


    open fun handleChangeRoomOwner(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }


    open fun handleChat(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleSpeak(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleRestore(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleLeave(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleJoin(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleKickOut(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleDownSeat(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    /* -------------------------------------------------------game----------------------------------------------------------------- */

    open fun handleChangeRoomPassword(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleAddFriend(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleStartConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleUpdateConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleStopConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handlePrepare(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleUnPrepare(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleGetConfigWords(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleVoteResult(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleDeathInfo(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleGuessWord(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleGuessWordResult(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleAssignRole(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleGameStart(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleStartSpeech(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleEndSpeech(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleStartVote(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleGameOver(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    /**
     * Reached when the message type equals SPY_GAME_DISCONNECT; handleReconnect below is reached
     * by SPY_GAME_CONNECT, not by a constant named after reconnect.
     */
    open fun handleDisconnect(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleReconnect(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    open fun handleUpdateRoomConfig(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    //观众进入游戏房间
    open fun handleObserverJoin(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }

    //观众离开游戏房间
    open fun handleObserverLeave(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }
    //警告离开
    open fun handleWarnLeave(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }
    //更新自己个人信息
    open fun handleUpdateUserInfo(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }
    //更新临时投票信息
    open fun handleVoteInfoTemporary(spyRoomMessenger: SpyRoomMessenger): Boolean {
        return false
    }
    /* -------------------------------------------------------end----------------------------------------------------------------- */


    protected open fun postSafely(runnable: Runnable) {
        // Forwards a delay of 0, so immediate posts get the same exception guard as delayed ones.
        postDelaySafely(runnable, 0)
    }

    /**
     * The delay is passed to SafeHandler.postDelaySafely unchanged; for example, a delay of 500
     * reaches it as 500. Any exception thrown while handing the runnable over is printed, logged
     * under the SpyRoomProcessable tag and then swallowed. A caller therefore gets no signal that
     * scheduling failed.
     */
    protected open fun postDelaySafely(runnable: Runnable, delay: Long) {
        try {
            safeHandler.postDelaySafely(runnable, delay)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error("SpyRoomProcessable", "error occur ,error is ${e.message}")
        }
    }
}
