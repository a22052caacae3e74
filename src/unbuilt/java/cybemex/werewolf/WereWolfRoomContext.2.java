/*
 * Werewolf room state on the client side. It maps each server message type string to a handler
 * method and binds gift, card and souvenir send events on the EventBus. It also keeps the player's
 * own seat and a per-seat vote record. Members carry one-based seat positions, while server lists
 * and sync items use zero-based positions, so the helpers convert with plus or minus one. The
 * static helpers take one member plus an output list or one-element array, so a per-member loop or
 * lambda can collect or find results without reassigning a captured local.
 */
package cybemex.werewolf;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;
import java.util.Map;

import app.toolkit.RxToolKit;
import app.callback2.Callback2;
import lifecycle.Destroyable;
import cybemex.project.common.event.SocketEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfKillMember;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.model.WereWolfSelectMember;

public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    // ===========================================================
    // Fields
    // ===========================================================

    private int mPersonalPosition = -1;

    /**
     * Message type string to handler, filled by initServerMessageHandler. The map must already
     * exist when that method runs, because it calls put on it directly. A repeated key would
     * replace the earlier handler.
     */
    private Map<String, Callback2<ServerMessageEvent>> mServerMessageHandler;
    /**
     * Response handlers keyed the same way. In the shown code only "append_time" is registered,
     * from inside initServerMessageHandler.
     */
    private Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler;

    /**
     * Vote record keyed by one-based memberPosition. SparseArray keeps one entry per seat, so a
     * later put for the same seat replaces the earlier member.
     */
    private SparseArray<WereWolfGameMember> mVoteRecordMembers = new SparseArray<>();


    /**
     * Keys must match the server's type strings exactly, since lookup is by string. Every entry is
     * a method reference on this instance, so handlers read and change this context's state.
     */
    private void initServerMessageHandler() {
        mServerMessageHandler.put("join", this::initJoinRoomMessage);
        mServerMessageHandler.put("observer_join", this::initObserverJoinRoomMessage);
        mServerMessageHandler.put("observer_leave", this::initObserverLeaveRoomMessage);
        mServerMessageHandler.put("update_config", this::initUpdateMySelfMessage);
        mServerMessageHandler.put("add_friend", this::initAddFriendMessage);
        mServerMessageHandler.put("lock", this::initLockMessage);
        mServerMessageHandler.put("leave", this::initLeaveMessage);
        mServerMessageHandler.put("request_reset_master", this::initResetMasterMessage);
        mServerMessageHandler.put("reject_reset_master", this::initRejectResetMasterMessage);
        mServerMessageHandler.put("change_password", this::initChangePasswordMessage);
        mServerMessageHandler.put("chat", this::initChatRoomMessage);
        mServerMessageHandler.put("wake_to_kill", this::initCanKillMessage);
        mServerMessageHandler.put("system_msg", this::initSystemMsgMessage);
        mServerMessageHandler.put("export", this::initRoomIdMessage);
        mServerMessageHandler.put("unactive_warning", this::initUnactiveMessage);
        mServerMessageHandler.put("kick_out", this::initKickOutMessage);
        mServerMessageHandler.put("speak", this::initSpeakMessage);
        mServerMessageHandler.put("unspeak", this::initUnSpeakMessage);
        mServerMessageHandler.put("prepare", this::initPrepareMessage);
        mServerMessageHandler.put("unprepare", this::initUnPrepareMessage);
        mServerMessageHandler.put("update_master", this::initNewMasterMessage);
        mServerMessageHandler.put("start", this::initGameStarMessage);
        mServerMessageHandler.put("boom_state", this::initBoomStateMessage);
        mServerMessageHandler.put("assigned_role", this::initAssignedRoleMessage);
        mServerMessageHandler.put("sunset", this::initStartNightMessage);
        mServerMessageHandler.put("check", this::initYouCheckMessage);
        mServerMessageHandler.put("protect", this::initYouProtectMessage);
        mServerMessageHandler.put("save", this::initSaveMessage);
        mServerMessageHandler.put("poison", this::initPoisonMessage);
        mServerMessageHandler.put("sunup", this::initStartDayMessage);
        mServerMessageHandler.put("death_info", this::initDeathMasterMessage);
        mServerMessageHandler.put("vote", this::initYouCanVoteMessage);
        mServerMessageHandler.put("vote_result", this::initYouVoteResultMessage);
        mServerMessageHandler.put("check_result", this::initCheckResultMessage);
        mServerMessageHandler.put("kill_result", this::initKillResultMessage);
        mServerMessageHandler.put("take_away", this::initTakeAwayMessage);
        mServerMessageHandler.put("take_away_result", this::initTakeAwayResultMessage);
        mServerMessageHandler.put("sheriff_result", this::initSheriffResultMessage);
        mServerMessageHandler.put("hand_over", this::initHandOverMessage);
        mServerMessageHandler.put("hand_over_result", this::initHandOverResultMessage);
        mServerMessageHandler.put("link", this::initYouCanLinkMessage);
        mServerMessageHandler.put("link_result", this::initYouLinkResultMessage);
        mServerMessageHandler.put("apply", this::initYouCanApplyMessage);
        mServerMessageHandler.put("apply_result", this::initApplyResultMessage);
        mServerMessageHandler.put("give_up_apply", this::initGiveUpApplyMessage);
        mServerMessageHandler.put("card_check_result", this::initCardCheckResultMessage);
        mServerMessageHandler.put("append_time_result", this::initAppendTimeResultMessage);
        mServerMessageHandler.put("apply_role_result", this::initApplyRoleResultMessage);
        mServerMessageHandler.put("append_time", this::initAppendTimeMessage);
        mServerMessageHandler.put("protect_result", this::initYourProtectResultMessage);
        mServerMessageHandler.put("boom", this::initBoomMessage);
        mServerMessageHandler.put("boom_away", this::initBoomAwayMessage);
        mServerMessageHandler.put("boom_away_result", this::initBoomAwayResultMessage);
        mServerMessageHandler.put("save_result", this::initSaveResultMessage);
        mServerMessageHandler.put("poison_result", this::initPoisonResultMessage);
        mServerMessageHandler.put("speech", this::initTurnToYouSpeechMessage);
        mServerMessageHandler.put("end_speech", this::initEndSpeechMessage);
        mServerMessageHandler.put("speech_direction", this::initSpeechDirectionMessage);
        mServerMessageHandler.put("speech_direction_result", this::initGetSpeechDirectionSuccessMessage);
        mServerMessageHandler.put("mute_all", this::initMuteAllMessage);
        mServerMessageHandler.put("unmute_all", this::initUnMuteAllMessage);
        mServerMessageHandler.put("restore_room", this::initRestoreRoomMessage);
        mServerMessageHandler.put("can_speak", this::initCanSpeakMessage);
        mServerMessageHandler.put("game_over", this::initGameOverMessage);
        mServerMessageHandler.put("exchange", this::initExchangeMessage);
        mServerMessageHandler.put("exchange_result", this::initExchangeResultMessage);
        mServerMessageHandler.put("demon_check", this::initDemonCheckMessage);
        mServerMessageHandler.put("demon_check_result", this::initDemonCheckResultMessage);
        mServerMessageHandler.put("up_seat", this::initUpSeatMessage);
        mServerMessageHandler.put("down_seat", this::initDownSeatMessage);
        mServerMessageHandler.put("fight", this::initYouFightMessage);
        mServerMessageHandler.put("fight_away", this::initFightAwayMessage);
        mServerMessageHandler.put("fight_away_result", this::initFightAwayResultMessage);
        mServerMessageHandler.put("fight_state", this::initFightStateMessage);
        mServerMessageHandler.put("update_user_info", this::initUpdateUserInfoMessage);
        mServerMessageHandler.put("select_dialog", this::initSelectDialog);
        mServerMessageHandler.put("high_config", this::initHighConfig);
        mServerMessageHandler.put("select_result", this::initSelectResult);
        mServerMessageHandler.put("judge_message", this::initJudgeMessage);
        mServerMessageHandler.put("update_display", this::initUpdateDisplay);
        mServerMessageHandler.put("death_info_new", this::initDeathInfoNew);
        mServerMessageHandler.put("purchase_room_result", this::initPurchaseRoomResultMessage);
        mServerMessageHandler.put("handover_creator_result", this::initHandoverCreatorResultMessage);
        mServerMessageHandler.put("like_room", this::initLikeRoomMessage);
        mServerMessageHandler.put("update_title", this::initUpdateTitleMessage);
        mServerMessageHandler.put("mvp_result", this::initMvpResultMessage);
        mServerMessageHandler.put("send_packet", this::initSendPacketMessage);
        mServerMessageHandler.put("mvp_info", this::initMvpInfoMessage);
        mServerMessageHandler.put("noti", this::initNotiWebSocket);
        mServerMessageHandler.put("sync_state", this::initSyncStateMessage);
        mServerMessageHandler.put("count_down", this::initCountDownMessage);
        mServerMessageHandler.put("game_detail", this::initGameDetailMessage);
        mServerMessageHandler.put("start_pair", this::initStartPairMessage);
        mServerMessageHandler.put("stop_pair", this::initStopPairMessage);
        mServerMessageHandler.put("prepare_state", this::initPrepareStateMessage);
        mServerMessageHandler.put("start_prepare", this::initStartPrepareMessage);
        mServerMessageHandler.put("stop_prepare", this::initStopPrepareMessage);
        mServerMessageHandler.put("save_kill", this::initSavedkillMessage);
        // This put goes into the response map, not the message map. So "append_time" has both a
        // message handler (initAppendTimeMessage) and a response handler (initAppendTimeResponse),
        // in separate maps with no conflict.
        mServerResponseHandler.put("append_time", this::initAppendTimeResponse);
        mServerMessageHandler.put("kill", this::initKillMessage);
        mServerMessageHandler.put("merge_room", this::initMergeRoomMessage);
        mServerMessageHandler.put("start_merge", this::initStartMergeMessage);
        mServerMessageHandler.put("cancel_merge", this::initCancelMergeMessage);
        mServerMessageHandler.put("werewolf_dialogview", this::initWerewolfJudgeMessage);
        mServerMessageHandler.put("cp_animation", this::initCpAnimationMessage);
        mServerMessageHandler.put("play_voice", this::initPlayVoiceMessage);
        mServerMessageHandler.put("waiting_ready", this::initWaitingReadyMessage);
        mServerMessageHandler.put("seat_tip", this::initSeatTipMessage);
        mServerMessageHandler.put("role_achieves", this::initRoleAchievesMessage);
        mServerMessageHandler.put("update_role", this::initUpdateRoleMessage);
        mServerMessageHandler.put("olive_changed", this::initOliveChangeWebSocket);
        mServerMessageHandler.put("invite_room", this::initInviteRoom);
        mServerMessageHandler.put("all_prepare", this::initAllPrepare);
        mServerMessageHandler.put("game_is_need_prepare", this::initGameNeedPrepare);
        mServerMessageHandler.put("black_marketeers", this::initBlackMarketeerCheckResult);
        mServerMessageHandler.put("show_emoticon", this::initShowEmoticon);
        mServerMessageHandler.put("up_seat_warning", this::initUpSeatWarning);
        mServerMessageHandler.put("operator_msg", this::initOperatorMsg);
        mServerMessageHandler.put("escape", this::initEscape);
        mServerMessageHandler.put("pre_join", this::initPreJoin);
        mServerMessageHandler.put("update_child_type", this::initUpdateChildType);
    }


    /**
     * Binds the three socket send events with this context as the owner key, sending each event
     * type to its own handler. It holds no state of its own; the handlers decide what a send does.
     */
    private void initSocketSendGiftListener() {
        RxToolKit.build(this, SocketEvent.SocketSendGiftEvent.class)
                .action(this::onGiftSend)
                .register();
        RxToolKit.build(this, SocketEvent.SocketSendCardEvent.class)
                .action(this::onCardSend)
                .register();
        RxToolKit.build(this, SocketEvent.SocketSendSouvenirEvent.class)
                .action(this::onSouvenirSend)
                .register();
    }

    // ===========================================================
    // Method
    // ===========================================================
    /***
     * For vote
     * @param roomMember
     */
    private void putVoteRecordMember(WereWolfGameMember roomMember) {
        // Indexes by seat, so recording the same seat twice keeps only the newest member. A null
        // member throws a NullPointerException when memberPosition is read.
        mVoteRecordMembers.put(roomMember.memberPosition, roomMember);
    }

    /**
     * Appends without checking for duplicates, so calling it twice with one member lists that
     * member twice.
     */
    private static void addGameMember(List<WereWolfGameMember> out, WereWolfGameMember in) {
        out.add(in);
    }

    /**
     * Same plain append as addGameMember, with no filtering or duplicate check.
     */
    private static void addMember(List<WereWolfGameMember> out, WereWolfGameMember in) {
        out.add(in);
    }

    /**
     * Plain append for observers, kept separate from game members by its element type.
     */
    private static void addObserverMember(List<WereWolfObserverMember> out, WereWolfObserverMember in) {
        out.add(in);
    }

    /**
     * arrayRef is a one-element array so a lambda run for each member can hand back the match. If
     * several members share the id, the last one visited wins. TextUtils.equals treats two nulls
     * as equal, so a null id matches a member whose memberId is null.
     */
    private static void matchGameMemberById(String memberUserId, WereWolfGameMember[] arrayRef, WereWolfGameMember member) {
        if (TextUtils.equals(memberUserId, member.memberId)) {
            arrayRef[0] = member;
        }
    }

    /**
     * When no member matches, arrayRef[0] keeps whatever the caller put there first, so the
     * caller's initial value marks "not found". Only the seat is copied out, not the member.
     */
    private static void findPositionByUserId(String userId, int[] arrayRef, WereWolfGameMember member) {
        String memberUserId = member.memberId;
        if (TextUtils.equals(memberUserId, userId)) {
            arrayRef[0] = member.memberPosition;
        }
    }

    /**
     * selectMemberId and selectMemberKillLimit hold zero-based positions, so a member in seat 3 is
     * looked up as 2. A member that is selectable and also in the kill-limit list gets
     * lastProtectPosition set to its own one-based seat. A member only in the kill-limit list is
     * not added at all.
     */
    private void collectSelectMemberForMagician(List selectMemberId, List selectMemberKillLimit, List<WereWolfSelectMember> out, WereWolfGameMember member) {
        if (selectMemberId.contains(member.memberPosition - 1)) {
            WereWolfSelectMember selectMember = gameMemberTurnIntoSelectMember(member);
            // Checked only after the member is known to be selectable, so the limit list can never
            // add a member by itself.
            if (selectMemberKillLimit.contains(member.memberPosition - 1)) {
                selectMember.lastProtectPosition = member.memberPosition;
            }
            out.add(selectMember);
        }
    }

    /**
     * Same zero-based lookup as the magician helper: seat 5 is included when selectMemberId
     * contains 4. Each match becomes a fresh WereWolfKillMember built from the member's display
     * fields.
     */
    private static void collectWolfKillMember(List selectMemberId, List out, WereWolfGameMember member) {
        if (selectMemberId.contains(member.memberPosition - 1)) {
            WereWolfKillMember selectMember = new WereWolfKillMember();
            // Every candidate starts unselected with no message, so no earlier choice carries over
            // into a new selection list.
            selectMember.isSelect = false;
            selectMember.message = null;
            // Keeps the one-based seat, so later code can match the kill member back to a game
            // member by memberPosition.
            selectMember.memberPosition = member.memberPosition;
            selectMember.memberName = member.memberName;
            selectMember.memberHead = member.memberHead;
            selectMember.memberRole = member.memberRole;
            selectMember.isLover = member.isLover;
            selectMember.isSheriff = member.isSheriff;
            out.add(selectMember);
        }
    }

    /**
     * Applies one sync-state entry to the member in that seat. If no member sits at that seat, the
     * entry is skipped.
     */
    private void applySyncStateItem(ServerActionSyncState.ServerActionSyncStateItem item) {
        // Sync items use zero-based positions. For example, item.position 4 refers to the member
        // at seat 5.
        WereWolfGameMember gameMember = getGameMember(item.position + 1);
        if (gameMember != null) {
            // Alive status is written on every member that is found, the local player included, so
            // the member list always shows the synced life state.
            gameMember.isDead = !item.alive;
            // For the local player, the context-level dead flag is updated as well. The role from
            // the item is not applied here, so the player's own role is never overwritten by sync.
            if (gameMember.memberPosition == mPersonalPosition) {
                this.setDead(!item.alive);
            } else if (!TextUtils.isEmpty(item.role)) {
                gameMember.setMemberRole(item.role);
            }
        }
    }
}
