/*
 * Routes each incoming spy-room socket message to the matching hook inherited from
 * SpyRoomProcessable by comparing its type string with known values in a fixed order. Subclasses
 * add behaviour only by overriding hooks, because the router itself is not open. The hook runs
 * directly on the caller's thread; the router does not use postSafely, so any thread switching is
 * up to each hook.
 */
package cybemex.project.spyroom

import android.text.TextUtils

import bean.BaseBean2

import cybemex.project.spyroom.data.SpyRoomConstants
import cybemex.project.spyroom.model.SpyRoomMessenger

abstract class SpyRoomSocketMessageHandler : SpyRoomProcessable(), BaseBean2 {

    /**
     * Only the first matching branch runs, so each message reaches at most one hook. A type that
     * matches no branch is dropped with no log and no error. If an earlier constant shared a value
     * with a later one, the later branch could never run.
     */
    fun handleSocketEvent(spyRoomMessenger: SpyRoomMessenger) {
        val type = spyRoomMessenger.type
        // TextUtils.equals accepts null arguments, so a message with no type falls through the
        // comparisons instead of throwing.
        if (TextUtils.equals(SpyRoomConstants.TYPE_JOIN, type)) {
            handleJoin(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.LEAVE, type)) {
            handleLeave(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPEAK, type)) {
            handleSpeak(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.UNSPEAK, type)) {
            handleUnSpeak(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.KICK_OUT, type)) {
            handleKickOut(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.TYPE_CHAT, type)) {
            handleChat(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SYSTEM_MSG, type)) {
            handleSystemMessage(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.UP_SEAT, type)) {
            handleUpSeat(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.DOWN_SEAT, type)) {
            handleDownSeat(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.RESTORE_ROOM, type)) {
            handleRestore(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.HAND_OVER_MASTER, type)) {
            // Constant and hook names differ here: HAND_OVER_MASTER goes to handleChangeRoomOwner,
            // while TYPE_UPDATE_MASTER on the next branch goes to handleUpdateMaster.
            handleChangeRoomOwner(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.TYPE_UPDATE_MASTER, type)) {
            handleUpdateMaster(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.CHANGE_PASSWORD, type)) {
            handleChangeRoomPassword(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.TYPE_ADD_FRIEND, type)) {
            handleAddFriend(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_START_CONFIG, type)) {
            handleStartConfig(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_UPDATE_CONFIG, type)) {
            handleUpdateConfig(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_STOP_CONFIG, type)) {
            handleStopConfig(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_PREPARE, type)) {
            handlePrepare(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.UNPREPARE, type)) {
            handleUnPrepare(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_VOTE_RESULT, type)) {
            handleVoteResult(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_DEATH_INFO, type)) {
            handleDeathInfo(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_GUESS_WORD, type)) {
            handleGuessWord(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_GUESS_WORD_RESULT, type)) {
            handleGuessWordResult(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_ASSIGNED_ROLE, type)) {
            handleAssignRole(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_START, type)) {
            handleGameStart(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_SPEECH, type)) {
            // SPY_GAME_SPEECH starts a speech through handleStartSpeech, and SPY_GAME_VOTE further
            // down goes to handleStartVote.
            handleStartSpeech(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_END_SPEECH, type)) {
            handleEndSpeech(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_VOTE, type)) {
            handleStartVote(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_OVER, type)) {
            handleGameOver(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_DISCONNECT, type)) {
            handleDisconnect(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.SPY_GAME_CONNECT, type)) {
            handleReconnect(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.UPDATE_CONFIG, type)) {
            handleUpdateRoomConfig(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.OBSERVER_JOIN, type)) {
            handleObserverJoin(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.OBSERVER_LEAVE, type)) {
            handleObserverLeave(spyRoomMessenger)
        } else if (TextUtils.equals(SpyRoomConstants.UNACTIVE_WARNING, type)) {
            // UNACTIVE_WARNING is delivered to handleWarnLeave.
            handleWarnLeave(spyRoomMessenger)
        } else if (TextUtils.equals("update_user_info", type)) {
            handleUpdateUserInfo(spyRoomMessenger)
        }

    }
}
