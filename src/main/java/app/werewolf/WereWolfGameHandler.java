/*
 * Default, do-nothing handler for werewolf room and game events: each boolean method returns false
 * and each void method has an empty body. The class is abstract but declares no abstract method,
 * so it cannot be created directly. A subclass, possibly anonymous, overrides just the events it
 * cares about. Many handlers receive a parsed value or model object together with the raw
 * JSONObject. With no fields, the defaults share no state and may run in any order.
 */
package app.werewolf;

import android.util.SparseArray;
import android.view.View;

import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionChat;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFight;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionLv;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionTipTourLogin;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;

import java.util.List;

import org.json.JSONObject;

import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.model.ClientActionCancelCountDown;
import werewolf.model.ClientActionDialogViewBaseDismiss;
import werewolf.model.ClientActionDialogViewBaseShow;
import werewolf.model.ClientActionEndKill;
import werewolf.model.ClientActionEndPk;
import werewolf.model.ClientActionSelectEnd;
import werewolf.model.ClientActionSelectStart;
import werewolf.model.ClientActionSelectState;
import werewolf.model.ClientActionShowVoteRecord;
import werewolf.model.ClientActionStartKill;
import werewolf.model.ClientActionStartPK;
import werewolf.model.ClientActionUpdateMemberMark;
import werewolf.model.ServerActionCancelMergeRoom;
import werewolf.model.ServerActionMergeRoom;
import werewolf.model.ServerActionStartMergeRoom;
import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

public abstract class WereWolfGameHandler {

    /**
     * Takes an observer member, while the seated-member variants below take WereWolfGameMember;
     * each can be overridden on its own.
     */
    public boolean handleUpSeatView(WereWolfObserverMember viewMember, JSONObject o) {
        return false;
    }

    public boolean handleToObserveView(WereWolfGameMember viewMember, JSONObject o) {
        return false;
    }

    /**
     * Same parameter types as handleToObserveView but a separate hook, so overriding one leaves
     * the other unchanged.
     */
    public boolean handleToObserve(WereWolfGameMember member, JSONObject o) {
        return false;
    }

    /**
     * Gets only an int value and the raw JSON, the same shape as handleUnMuteAll.
     */
    public boolean handleMuteAll(int value, JSONObject o) {
        return false;
    }

    public boolean handleUnMuteAll(int value, JSONObject o) {
        return false;
    }

    /**
     * The seat comes as a bare int position here and in most seat events below; the default reads
     * none of it.
     */
    public boolean handleSpeak(int position, JSONObject o) {
        return false;
    }

    /**
     * Shares its argument types with handleUpSeatView yet is a distinct method.
     */
    public boolean handleUpSeat(WereWolfObserverMember viewMember, JSONObject o) {
        return false;
    }

    public boolean handleUnSpeak(int position, JSONObject o) {
        return false;
    }

    /**
     * Receives only the parsed result, without the JSON it came from.
     */
    public boolean handleCheckResult(CheckResult checkResult) {
        return false;
    }

    public boolean handlePrepare(int position, JSONObject o) {
        return false;
    }

    public boolean handleApplyResult(ApplyResult applyResult) {
        return false;
    }

    /**
     * Gets both the parsed StartResult and its raw JSON, so an override can read either form.
     */
    public boolean handleStart(StartResult startResult, JSONObject o) {
        return false;
    }

    /**
     * Pairs the member object with the ServerMessageEnterResult; handleObserverJoin has the same
     * shape for observers.
     */
    public boolean handleJoin(WereWolfGameMember member, ServerMessageEnterResult enterResult) {
        return false;
    }

    public boolean handleWakeToKill(WakeToKillResult wakeToKillResult) {
        return false;
    }

    /**
     * Kill, save and poison results each arrive as a single int plus JSON.
     */
    public boolean handleKillResult(int value, JSONObject o) {
        return false;
    }

    /**
     * The link request and its result take different shapes: a seat int here, a LinkResult model
     * in handleLinkResult.
     */
    public boolean handleLink(int linkPosition, JSONObject o) {
        return false;
    }

    public boolean handleLinkResult(LinkResult linkResult) {
        return false;
    }

    public boolean handleWolfCanSpeak(int position, JSONObject o) {
        return false;
    }

    /**
     * Carries a boolean flag and an int value side by side, plus the raw JSON.
     */
    public boolean handleDemonCheckResult(boolean demon, int value, JSONObject o) {
        return false;
    }

    /**
     * Demon and seer checks share the WereWolfGameSurvivorsInfo plus JSON signature, so one
     * override body can serve both.
     */
    public boolean handleDemonCheck(WereWolfGameSurvivorsInfo checkPlayer, JSONObject o) {
        return false;
    }

    public boolean handleSeerCheck(WereWolfGameSurvivorsInfo checkPlayer, JSONObject o) {
        return false;
    }

    public boolean handleGameOver(GameOverResult gameResult) {
        return false;
    }


    /**
     * Identifies the user by id and name strings rather than by seat.
     */
    public boolean handleExport(String userId, String name, JSONObject o) {
        return false;
    }

    /**
     * Leave and kick-out both pass the seat and the member object together.
     */
    public boolean handleLeave(int position, WereWolfGameMember member, JSONObject o) {
        return false;
    }

    public boolean handleObserverJoin(WereWolfObserverMember viewMember, ServerMessageEnterResult enterResult) {
        return false;
    }

    public boolean handleObserverLeave(WereWolfObserverMember member, JSONObject o) {
        return false;
    }

    /**
     * Apply and give-up-apply take a seat int, while handleApplyResult gets an ApplyResult
     * instead.
     */
    public boolean handleGiveUpApply(int position, JSONObject o) {
        return false;
    }

    public boolean handleApply(int position, JSONObject o) {
        return false;
    }

    public boolean handleGoRecharge() {
        return false;
    }

    public boolean handleSaveResult(int saveValue, JSONObject o) {
        return false;
    }

    public boolean handlePoison(WereWolfGameSurvivorsInfo poisonplayer, JSONObject o) {
        return false;
    }

    public boolean handlePoisonResult(int poisonValue, JSONObject o) {
        return false;
    }

    public boolean handleVoteResult(VoteResultInfo voteResultInfo) {
        return false;
    }

    public boolean handleSpeechDirectionResult(int direction, JSONObject o) {
        return false;
    }

    /**
     * Takes position, index and depth as separate ints; the result counterpart gets a single
     * direction int.
     */
    public boolean handleSpeechDirection(int position, int index, int depth, JSONObject o) {
        return false;
    }

    public boolean handleDeathInfo(DeathInfo deathInfo) {
        return false;
    }

    /**
     * isWere arrives as a String rather than a boolean, and shotPlayer as a List of Integer.
     */
    public boolean handleSpeech(int position, int count, boolean callOut, String isWere, List<Integer> shotPlayer, JSONObject o) {
        return false;
    }

    public boolean handleSheriffResult(int position, int value, JSONObject o) {
        return false;
    }

    /**
     * Unlike handleSaveResult, this carries a boolean alongside the int value.
     */
    public boolean handleSave(int value, boolean save, JSONObject o) {
        return false;
    }

    /**
     * Reset, reject-reset and update of the master each take just a seat int and the JSON.
     */
    public boolean handleResetMaster(int position, JSONObject o) {
        return false;
    }

    public boolean handleRejectResetMaster(int position, JSONObject o) {
        return false;
    }

    public boolean handleUpdateMaster(int position, JSONObject o) {
        return false;
    }

    /**
     * Gets the text and its sender as two strings with the JSON.
     */
    public boolean handleSystemMessage(String s, String from, JSONObject o) {
        return false;
    }

    /**
     * Int-based sunset event; handleServerActionSunSet receives a typed ServerActionSunSet
     * instead, and each needs its own override.
     */
    public boolean handleSunSet(int value, int position, JSONObject o) {
        return false;
    }

    public boolean handleUnActiveWarning(int position, JSONObject o) {
        return false;
    }

    public boolean handleSunUp(int value, JSONObject o) {
        return false;
    }

    public boolean handleKickOut(int position, WereWolfGameMember member, JSONObject o) {
        return false;
    }

    /**
     * Take-away and boom-away both pass a WereWolfGameSurvivorsInfo, and both of their results
     * arrive as DeathInfo.
     */
    public boolean handleTakeAway(WereWolfGameSurvivorsInfo info, JSONObject o) {
        return false;
    }

    public boolean handleTakeAwayResult(DeathInfo info) {
        return false;
    }

    /**
     * Takes three strings in the order userId, by, name, so a call with them swapped still
     * compiles.
     */
    public boolean handleAddFriend(String userId, String by, String name, JSONObject o) {
        return false;
    }

    public boolean handleUnPrepare(int position, JSONObject o) {
        return false;
    }

    public boolean handleVote(int vote, WereWolfGameSurvivorsInfo info, JSONObject o) {
        return false;
    }

    /**
     * Three separate values in this order: boom and check as ints, salve as a boolean.
     */
    public boolean handleBoom(int boom, boolean salve, int check, JSONObject o) {
        return false;
    }

    public boolean handleBoomState(boolean boom, JSONObject o) {
        return false;
    }

    public boolean handleBoomAwayResult(DeathInfo deathInfo) {
        return false;
    }

    public boolean handleBoomAway(WereWolfGameSurvivorsInfo info) {
        return false;
    }

    public boolean handleProtect(WereWolfGameSurvivorsInfo checkPlayer, int position, JSONObject o) {
        return false;
    }

    public boolean handleProtectResult(int position, JSONObject o) {
        return false;
    }

    public boolean handleLock(List<Integer> check, JSONObject o) {
        return false;
    }

    public boolean handleRestoreRoom(RestoreResult restoreResult) {
        return false;
    }

    /**
     * The four socket connect and disconnect hooks take no arguments, so an override learns
     * nothing about the socket from them.
     */
    public boolean handleAudioSocketConnect() {
        return false;
    }

    public boolean handleGameSocketConnect() {
        return false;
    }

    public boolean handleAudioSocketDisConnect() {
        return false;
    }

    public boolean handleGameSocketDisconnect() {
        return false;
    }

    /**
     * Takes seconds, type and value as three ints in that order, so a swapped call still compiles.
     */
    public boolean handleAppendTime(int seconds, int type, int value, JSONObject o) {
        return false;
    }

    public boolean handleAppendTimeResult(String userId, JSONObject o) {
        return false;
    }

    public boolean handleServerActionFightAway(ServerActionFightAway action) {
        return false;
    }

    public boolean handleServerActionFight(ServerActionFight action) {
        return false;
    }

    public boolean handleServerActionFightState(ServerActionFightState action) {
        return false;
    }

    public boolean handleServerActionJudgeMessage(ServerActionJudgeMessage action) {
        return false;
    }

    /**
     * The tip hooks return nothing, so a caller gets no signal whether they acted.
     */
    public void handleTips(boolean enable) {

    }

    /**
     * top is passed as a flag along with the anchor view and message; the default shows nothing.
     */
    public void showTips(View view, String message, boolean top) {

    }

    public void hideTips() {

    }

    public boolean handleServerActionRoomLike(ServerActionLikeRoom action) {
        return false;
    }

    /**
     * Takes a ServerActionLikeRoom, the same type as handleServerActionRoomLike, so the type alone
     * does not tell the two calls apart.
     */
    public boolean handleReceiveRedpacket(ServerActionLikeRoom action) {
        return false;
    }

    public boolean handleServerActionSyncState(ServerActionSyncState action) {
        return false;
    }

    /**
     * Takes the RoomConfig nested in EnterRoomResult, not the whole result.
     */
    public boolean handleUpdateConfig(EnterRoomResult.RoomConfig config) {
        return false;
    }

    public boolean handleUpdatePassword(String password, JSONObject o) {
        return false;
    }

    public boolean handleServerActionStartPrepare(ServerActionStartPrepare action) {
        return false;
    }

    public boolean handleServerActionStopPrepare(ServerActionStopPrepare action) {
        return false;
    }

    /**
     * A void notification with no data.
     */
    public void onWereWolfManifestRefreshDone() {

    }

    /**
     * Typed alternative to handleDeathInfo, which takes a DeathInfo model.
     */
    public boolean handleServerActionDeathInfoNew(ServerActionDeathInfoNew action) {
        return false;
    }

    /**
     * Gets a type string t and the raw JSON rather than a parsed model.
     */
    public boolean handlePreAllMessage(String t, JSONObject o) {
        return false;
    }

    /**
     * Four argument-free toggles for top and bottom, each with an empty body.
     */
    public void handleClientActionAbleTop() {

    }

    public void handleClientActionDisableTop() {

    }

    public void handleClientActionAbleBottom() {

    }

    public void handleClientActionDisableBottom() {

    }

    public boolean handleClientActionUpdateMemberMark(ClientActionUpdateMemberMark action) {
        return false;
    }

    /**
     * killers maps an int key to a list of ints; SparseArray keys are primitive ints, so the keys
     * are not boxed.
     */
    public void handleMarkKillers(SparseArray<List<Integer>> killers) {

    }

    /**
     * The start and the cancel of a countdown come as two different model types.
     */
    public boolean handleServerActionCountDown(ServerActionCountDown countDown) {
        return false;
    }

    public boolean handleClientActionCancelCountDown(ClientActionCancelCountDown cancelCountDown) {
        return false;
    }

    /**
     * Gets a seat position together with the room chat action.
     */
    public boolean handleChat(int position, ServerActionRoomChat chat) {
        return false;
    }

    /**
     * Receives a ServerActionChat, not a gift-specific type.
     */
    public boolean handleGift(ServerActionChat action) {
        return false;
    }


    /**
     * Void, so no handled flag comes back.
     */
    public void onTourWin(ServerActionTipTourLogin action) {

    }


    public boolean handleLotteryNotification(ServerActionLotteryNotification notification) {
        return false;
    }

    public boolean handleServerActionUnSpeech(ServerActionUnSpeech action) {
        return false;
    }

    public boolean handleServerActionUpdateTitle(ServerActionUpdateTitle action) {
        return false;
    }

    public boolean handleServerActionUpdateDisplay(ServerActionUpdateDisplay action) {
        return false;
    }

    public boolean handleUpdateUserInfo(ServerActionUpdateUserInfo action) {
        return false;
    }

    public boolean handleServerActionPrepareState(ServerActionPrepareState action) {
        return false;
    }

    public boolean handleServerActionStartPair(ServerActionStartPair action) {
        return false;
    }

    public boolean handleServerActionGameDetail(ServerActionGameDetail action) {
        return false;
    }

    /**
     * The hand-over request takes a survivors info, and its result comes as value and position
     * ints plus JSON.
     */
    public boolean handleHandOver(WereWolfGameSurvivorsInfo info) {
        return false;
    }

    public boolean handleHandOverResult(int value, int position, JSONObject o) {
        return false;
    }

    public boolean handleServerActionSelectDialog(ServerActionSelectDialog dialog) {
        return false;
    }

    /**
     * Select start, end and state are void client actions, each with its own model type.
     */
    public void handleClientActionSelectStart(ClientActionSelectStart start) {

    }

    public void handleClientActionSelectEnd(ClientActionSelectEnd select) {

    }

    public void handleClientActionSelectState(ClientActionSelectState select) {

    }

    public boolean handlePurchasedResult(String type) {
        return false;
    }

    public void handleClientActionDialogViewBaseShow(ClientActionDialogViewBaseShow show) {

    }

    public boolean handleServerActionSelectResult(ServerActionSelectResult result) {
        return false;
    }

    /**
     * Takes no data and returns nothing.
     */
    public void handleServerActionWaitReady() {

    }

    public void handleServerWereWolfDialogViewAction(WereWolfDialogViewConfig config) {

    }

    public void handleClientActionDialogViewBaseDismiss(ClientActionDialogViewBaseDismiss dismiss) {

    }

    public boolean handleServerActionStopPair(ServerActionStopPair pair) {
        return false;
    }

    /**
     * Card use, rob and check results share a card name plus JSON signature.
     */
    public boolean handleCardUseResult(String cardName, JSONObject o) {
        return false;
    }

    public boolean handleRobCardResult(String cardName, JSONObject o) {
        return false;
    }

    public boolean handleCheckCardResult(String cardName, JSONObject o) {
        return false;
    }

    /**
     * The kill and PK start and end client actions are all void.
     */
    public void handleClientActionEndKill(ClientActionEndKill end) {

    }

    public void handleClientActionStartKill(ClientActionStartKill start) {

    }

    public void handleClientActionShowVoteRecord(ClientActionShowVoteRecord action) {

    }

    public void handleClientActionEndPK(ClientActionEndPk action) {

    }

    public void handleClientActionStartPK(ClientActionStartPK action) {

    }

    /**
     * Role assignment gets the parsed result and its raw JSON.
     */
    public boolean handleAssginedRole(AssginedRoleResult result, JSONObject o) {
        return false;
    }

    public boolean handlerServerActionMvpInfo(ServerActionMvpInfo action) {
        return false;
    }

    public boolean handleServerActionMvpResult(ServerActionMvpResult result) {
        return false;
    }

    /**
     * Receives a socketId string besides the action.
     */
    public boolean handleHandleOverCreatorResult(ServerActionHandOverCreator creator, String socketId) {
        return false;
    }

    public void handleServerActionInviteRoom(ServerActionInviteRoom room) {

    }

    public void handleServerActionCpAnimation(ServerActionCpAnimation anim) {

    }

    /**
     * Merge, start-merge and cancel-merge each take their own model type and return nothing.
     */
    public void handleServerActionMergeRoom(ServerActionMergeRoom room) {

    }

    public void handleServerActionStartMergeRoom(ServerActionStartMergeRoom room) {

    }

    public void handleServerActionCancelMergeRoom(ServerActionCancelMergeRoom room) {

    }

    public boolean handleServerActionFightAwayResult(ServerActionFightAwayResult result) {
        return false;
    }

    public void handleGameLV(ServerActionLv lv) {

    }

    public void handleServerActionSunSet(ServerActionSunSet sunSet) {

    }

    /**
     * Exchange and its result both carry the JSON as obj.
     */
    public boolean handleExchangeResult(WereWolfExchangeResult result, JSONObject obj) {
        return false;
    }

    public boolean handleExchange(WereWolfExchange exchange, JSONObject obj) {
        return false;
    }

    public void handleServerActionSaveKill(ServerActionSaveKill kill) {

    }

    /**
     * The last hook; like the rest, a subclass may leave it as it is.
     */
    public void handleServerActionSeatTip(ServerActionSeatTip tip) {

    }
}
