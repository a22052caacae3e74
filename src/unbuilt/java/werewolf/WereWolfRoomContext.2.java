package werewolf;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import app.gme.engine.AudioExitCallback;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeConfig;
import app.gme.engine.GmeEngineManager;
import app.callback2.Callback2;
import app.callback2.Destroyable2;
import app.werewolf.ServiceHolder;
import app.werewolf.WereWolfGameHandler;
import app.dispatch2.AsyncExecutor;
import app.event.PageTypes;
import app.share.ShareCache;
import app.toolkit.RxToolKit;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.view.AppShareView;
import com.cybemex.lib_share.ShareActivity;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.lib_share.bean.ShareData;
import java.util.List;
import java.util.Map;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    /**
     * Seat position to member, filled by copyToVoteRecordMember.
     */
    private final SparseArray<WereWolfGameMember> mVoteRecordMembers;
    /**
     * Message type to handler, filled by initServerMessageHandler. This is separate from the
     * response map, so one type string can have an entry in both.
     */
    private final Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler;
    private final Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler;
    private final ServiceHolder audioEngine;

    /**
     * Keys are the type strings that arrive from the server and must match them exactly. A type
     * with no entry has no handler here. Each key is put once, and a second put with the same key
     * would silently replace the earlier handler.
     */
    private void initServerMessageHandler() {
        mServerMessageHandler.put("join", event -> handleJoin(event));
        mServerMessageHandler.put("observer_join", event -> handleObserverJoin(event));
        mServerMessageHandler.put("observer_leave", event -> handleObserverLeave(event));
        mServerMessageHandler.put("update_config" , event -> handleUpdateConfig(event));
        mServerMessageHandler.put("add_friend" , event -> handleAddFriend(event));
        mServerMessageHandler.put("lock" , event -> handleLock(event));
        mServerMessageHandler.put("leave" , event -> handleLeave(event));
        mServerMessageHandler.put("request_reset_master" , event -> handleRequestResetMaster(event));
        mServerMessageHandler.put("reject_reset_master" , event -> handleRejectResetMaster(event));
        mServerMessageHandler.put("change_password" , event -> handleChangePassword(event));
        mServerMessageHandler.put("chat" , event -> handleChat(event));
        mServerMessageHandler.put("wake_to_kill" , event -> handleWakeToKill(event));
        mServerMessageHandler.put("system_msg" , event -> handleSYSMessage(event));
        mServerMessageHandler.put("export" , event -> handleExport(event));
        mServerMessageHandler.put("unactive_warning" , event -> handleUnactiveWarning(event));
        mServerMessageHandler.put("kick_out" , event -> handleKickOut(event));
        mServerMessageHandler.put("speak" , event -> handleSpeak(event));
        mServerMessageHandler.put("unspeak" , event -> handleUnSpeak(event));
        mServerMessageHandler.put("prepare" , event -> handlePrepare(event));
        mServerMessageHandler.put("unprepare" , event -> handleUnPrepare(event));
        mServerMessageHandler.put("update_master" , event -> handleUpdateMaster(event));
        mServerMessageHandler.put("start" , event -> handleStart(event));
        mServerMessageHandler.put("boom_state" , event -> handleBoomState(event));
        mServerMessageHandler.put("assigned_role" , event -> handleAssignedRole(event));
        mServerMessageHandler.put("sunset" , event -> handleSunset(event));
        mServerMessageHandler.put("check" , event -> handleCheck(event));
        mServerMessageHandler.put("protect" , event -> handleProtect(event));
        mServerMessageHandler.put("save" , event -> handleSave(event));
        mServerMessageHandler.put("poison" , event -> handlePoison(event));
        mServerMessageHandler.put("sunup" , event -> handleSunup(event));
        mServerMessageHandler.put("death_info" , event -> handleDeathInfo(event));
        mServerMessageHandler.put("vote" , event -> handleVote(event));
        mServerMessageHandler.put("vote_result" , event -> handleVoteResult(event));
        mServerMessageHandler.put("check_result" , event -> handleCheckResult(event));
        mServerMessageHandler.put("kill_result" , event -> handleKillResult(event));
        mServerMessageHandler.put("take_away" , event -> handleTakeAway(event));
        mServerMessageHandler.put("take_away_result" , event -> handleTakeAwayResult(event));
        mServerMessageHandler.put("sheriff_result" , event -> handleSheriffResult(event));
        mServerMessageHandler.put("hand_over" , event -> handleHandOver(event));
        mServerMessageHandler.put("hand_over_result" , event -> handleHandOverResult(event));
        mServerMessageHandler.put("link" , event -> handleLink(event));
        mServerMessageHandler.put("link_result" , event -> handleLinkResult(event));
        mServerMessageHandler.put("apply" , event -> handleApply(event));
        mServerMessageHandler.put("apply_result" , event -> handleApplyResult(event));
        mServerMessageHandler.put("give_up_apply" , event -> handleGiveUpApply(event));
        mServerMessageHandler.put("card_check_result" , event -> handleCardCheckResult(event));
        mServerMessageHandler.put("append_time_result" , event -> handleAppendTimeResult(event));
        mServerMessageHandler.put("apply_role_result" , event -> handleApplyRoleResult(event));
        mServerMessageHandler.put("append_time" , event -> handleAppendTime(event));
        mServerMessageHandler.put("protect_result" , event -> handleProtectResult(event));
        mServerMessageHandler.put("boom" , event -> handleBoom(event));
        mServerMessageHandler.put("boom_away" , event -> handleBoomAway(event));
        mServerMessageHandler.put("boom_away_result" , event -> handleBoomAwayResult(event));
        mServerMessageHandler.put("save_result" , event -> handleSaveResult(event));
        mServerMessageHandler.put("poison_result" , event -> handlePoisonResult(event));
        mServerMessageHandler.put("speech" , event -> handleSpeech(event));
        mServerMessageHandler.put("end_speech" , event -> handleEndSpeech(event));
        mServerMessageHandler.put("speech_direction" , event -> handleSpeechDirection(event));
        mServerMessageHandler.put("speech_direction_result" , event -> handleSpeechDirectionResult(event));
        mServerMessageHandler.put("mute_all" , event -> handleMuteAll(event));
        mServerMessageHandler.put("unmute_all" , event -> handleUnmuteAll(event));
        mServerMessageHandler.put("game_over_guest" , event -> handleGameOverGuest(event));
        mServerMessageHandler.put("restore_room" , event -> handleRestoreRoom(event));
        mServerMessageHandler.put("can_speak" , event -> handleCanSpeak(event));
        mServerMessageHandler.put("game_over" , event -> handleGameOver(event));
        mServerMessageHandler.put("exchange" , event -> handleExchange(event));
        mServerMessageHandler.put("exchange_result" , event -> handleExchangeResult(event));
        mServerMessageHandler.put("demon_check" , event -> handleDemonCheck(event));
        mServerMessageHandler.put("demon_check_result" , event -> handleDemonCheckResult(event));
        mServerMessageHandler.put("up_seat" , event -> handleUpSeat(event));
        mServerMessageHandler.put("down_seat" , event -> handleDownSeat(event));
        mServerMessageHandler.put("fight" , event -> handleFight(event));
        mServerMessageHandler.put("fight_away" , event -> handleFightAway(event));
        mServerMessageHandler.put("fight_away_result" , event -> handleFightAwayResult(event));
        mServerMessageHandler.put("fight_state" , event -> handleFightState(event));
        mServerMessageHandler.put("update_user_info" , event -> handleNotifyUserInfoChanged(event));
        mServerMessageHandler.put("select_dialog" , event -> handleSelectDialog(event));
        mServerMessageHandler.put("high_config" , event -> handleNotifyRoomHightConfig(event));
        mServerMessageHandler.put("select_result" , event -> handleSelectResult(event));
        mServerMessageHandler.put("judge_message" , event -> handleJudgeMessage(event));
        mServerMessageHandler.put("update_display" , event -> handleNotifyUpdateDisplay(event));
        mServerMessageHandler.put("death_info_new" , event -> handleDeathInfoNew(event));
        mServerMessageHandler.put("purchase_room_result" , event -> handlePurchaseResultMessage(event));
        mServerMessageHandler.put("handover_creator_result" , event -> handleHandoverCreatorResult(event));
        mServerMessageHandler.put("like_room" , event -> handleLikeRoom(event));
        mServerMessageHandler.put("update_title" , event -> handleUpdateTitle(event));
        mServerMessageHandler.put("mvp_result" , event -> handleHostResultMessage(event));
        mServerMessageHandler.put("send_packet" , event -> handleSendPacket(event));
        mServerMessageHandler.put("mvp_info" , event -> handleMvpInfo(event));
        mServerMessageHandler.put("noti" , event -> handleNotifyMessage(event));
        mServerMessageHandler.put("sync_state" , event -> handleSyncState(event));
        mServerMessageHandler.put("count_down" , event -> handleCountDown(event));
        mServerMessageHandler.put("game_detail" , event -> handleGameDetail(event));
        mServerMessageHandler.put("start_pair" , event -> handleStartPair(event));
        mServerMessageHandler.put("stop_pair" , event -> handleStopPair(event));
        mServerMessageHandler.put("prepare_state" , event -> handlePrepareState(event));
        mServerMessageHandler.put("start_prepare" , event -> handleStartPrepare(event));
        mServerMessageHandler.put("stop_prepare" , event -> handleStopPrepare(event));
        mServerMessageHandler.put("save_kill" , event -> handleSaveKill(event));
        // This goes into the response map, not the message map, so "append_time" can have both a
        // message handler and a separate response handler without one replacing the other.
        mServerResponseHandler.put("append_time" , event -> handleAppendTimeResponse(event));
        mServerMessageHandler.put("kill" , event -> handleKill(event));
        mServerMessageHandler.put("merge_room" , event -> handleMergeRoom(event));
        mServerMessageHandler.put("start_merge" , event -> handleStartMerge(event));
        mServerMessageHandler.put("cancel_merge" , event -> handleCancelMerge(event));
        mServerMessageHandler.put("werewolf_dialogview" , event -> handleNotifyUserEnterRoomStatus(event));
        mServerMessageHandler.put("cp_animation" , event -> handleCPAnimation(event));
        mServerMessageHandler.put("play_voice" , event -> handleBCPlayAudio(event));
        mServerMessageHandler.put("waiting_ready" , event -> handleBCWaitingReady(event));
        mServerMessageHandler.put("seat_tip" , event -> handleBCSeatTip(event));
        mServerMessageHandler.put("game_over_lv" , event -> handleBCGameOverLV(event));
        mServerMessageHandler.put("invite_room" , event -> handleBCInviteRoom(event));
    }

    /**
     * Each page-state type gets its own subscription tied to this object through createFromObject.
     */
    private void initSocketSendGiftListener() {
        //注册发送礼物相关事件的监听
        RxToolKit.createFromObject(this, PageTypes.DetailPageState.class)
                .action(state -> onDetailPageState(state)).register();
        RxToolKit.createFromObject(this, PageTypes.BasicPageState.class)
                .action(state -> onBasicPageState(state)).register();
        RxToolKit.createFromObject(this, PageTypes.FullPageState.class)
                .action(state -> onFullPageState(state)).register();
    }

    /**
     * Stores the member object itself under its seat position, not a copy. Later changes to that
     * member show up in the vote record, and a second member at the same position replaces the
     * first.
     */
    private void copyToVoteRecordMember(WereWolfGameMember wereWolfSeat) {
        mVoteRecordMembers.put(wereWolfSeat.memberPosition, wereWolfSeat);
    }

    /**
     * The avatar must be set on shareInfo before the view is built, or the rendered bitmap comes
     * out without it. The image is cached under FROM_GAME before ShareActivity starts, so it is
     * already there when the share page runs.
     */
    private static void shareWithAvatar(AppShareView.ShareInfo shareInfo, Bitmap bitmap, Context context, ShareData data) {
        shareInfo.avatarBitmap = bitmap;
        AppShareView shareView = new AppShareView(context, shareInfo);
        ShareCache.putBitmap(ShareCache.FROM_GAME, shareView.createBitmap());
        ShareActivity.start(context, data.game());
    }

    /**
     * Hands the view building and share launch to AsyncExecutor, so this method returns without
     * waiting for them. Note that the parameter order differs from shareWithAvatar.
     */
    private static void onShareAvatarLoaded(AppShareView.ShareInfo shareInfo, Context context, ShareData data, Bitmap bitmap) {
        AsyncExecutor.execute(() -> {
            shareWithAvatar(shareInfo, bitmap, context, data);
        });
    }

    /**
     * The callback is registered before enterRoom, so it is already listening when the engine
     * reports the result. The audio identity is the current user's uid. The report runs as soon as
     * entry is requested, not after it succeeds.
     */
    private void doEnterAudioRoom(EnterRoomCallback callback) {
        GmeEngineManager engine = audioEngine.getService();
        engine.addEnterRoomCallback(callback);
        GmeConfig config = new GmeConfig();
        config.identifier = MainApplication.get().getMainContext().getUser().getUid();
        engine.enterRoom(getRoomId(), config);
        ReportRobot.robot.reportAudioCreate();
    }

    /**
     * The exit listener is added before exitRoom for the same reason: so the exit result cannot be
     * missed. The release is reported as soon as exit is requested.
     */
    private void doExitAudioRoom(AudioExitCallback callback) {
        GmeEngineManager engine = audioEngine.getService();
        engine.addExitRoomListener(callback);
        engine.exitRoom();
        ReportRobot.robot.reportAudioRelease();
    }

    /**
     * Raw lists, so the caller must make sure the list is meant to hold game members.
     */
    private static void addGameMember(List result, WereWolfGameMember wereWolfSeat) {
        result.add(wereWolfSeat);
    }

    /**
     * Same as addGameMember, for observer entries.
     */
    private static void addObserverMember(List tmpObserverList, WereWolfObserverMember wereWolfObserver) {
        tmpObserverList.add(wereWolfObserver);
    }

    /**
     * The one-element array works as an out-parameter, so a caller's lambda can report a match.
     * When this runs over every seat, the last seat whose memberId matches wins. With no match,
     * result[0] keeps whatever it already held. TextUtils.equals treats two nulls as equal, so a
     * null memberId matches a seat whose memberId is also null.
     */
    private static void matchGameMember(String memberId, WereWolfGameMember[] result, WereWolfGameMember wereWolfSeat) {
        if (TextUtils.equals(memberId, wereWolfSeat.memberId)) {
            result[0] = wereWolfSeat;
        }
    }

}
