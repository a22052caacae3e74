/*
 * Turns server socket events for a werewolf game room into local state changes and then into the
 * matching handle method. Each on*Message method parses the event's JSON payload into a model,
 * updates the fields it owns first, and only then calls the handler, so handlers see the new
 * state. These fields include the match flags, seat and observer members, password, config, locked
 * seats, the own prepare flag and admin role. Server positions are zero-based and become one-based
 * by adding 1 before any lookup or comparison. Escape and pre-join events go to every context in
 * mProcessManager instead of a local handler.
 */
package cybemex.werewolf;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.werewolf.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import lifecycle.Destroyable;
import org.greenrobot.eventbus.EventBus;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.exhibition.gift.GiftEvent;
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectInfo;
import cybemex.project.common.exhibition.gift.collect.ExhibitionCollectManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.KillInfoResult;
import com.cybemex.lib_common.old.model.LockResult;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import cybemex.project.common.model.action.ServerActionAllPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import cybemex.project.common.model.action.ServerActionEscape;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionOliveChange;
import com.cybemex.lib_common.old.model.action.ServerActionPlayVoice;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import cybemex.project.common.model.action.ServerActionShowEmoticon;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import cybemex.project.common.model.action.ServerActionTipPrepare;
import cybemex.project.common.model.action.ServerActionUpdateRole;
import cybemex.project.common.room.entity.OperatorMsgBean;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.project.voice.utils.PositionHelper;
import cybemex.werewolf.achievement.model.AchievementResultServer;
import cybemex.werewolf.dialog.view.WereWolfDialogViewConfig;
import cybemex.werewolf.model.ServerActionCancelMergeRoom;
import cybemex.werewolf.model.ServerActionMergeRoom;
import cybemex.werewolf.model.ServerActionStartMergeRoom;
import cybemex.werewolf.model.WereWolfGameBlackMarketInfo;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfMatchState;
import cybemex.werewolf.model.WereWolfObserverMember;

public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    private Context mContext;

    private String image;

    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    private WereWolfGameCardManager mCardManager;

    /**
     * Shared match flags (pairing, preparing, prepareable, start type, merge start time). Pair,
     * prepare, config and merge messages change them, and pair and prepare-state messages push the
     * whole object through notifyRoomMatchStateChange. Must be non-null before any of those
     * messages arrive.
     */
    private WereWolfMatchState mMatchState;

    /**
     * Each callback receives the room owner's id every time a room config message is applied. It
     * is created empty here, so it exists before config messages arrive.
     */
    private List<Callback2<String>> mRoomContractObserver = new ArrayList<>();

    private EnterRoomResult.RoomConfig mRoomConfig;
    private int mAppendTime;
    private int mApplyRole;

    private String mChildType = "";
    private String mPassword = "";
    private String mBackGround = "";

    private boolean isGaming = false;
    private boolean isPrepare = false;
    private boolean isCanCutSpeak = true;
    private boolean isObserver = false;
    private boolean isAdmin = false;
    /**
     * One-based seat of the current user, compared directly with payload positions after the +1
     * shift. The initial -1 matches no real seat, so kick, prepare and unprepare checks stay false
     * until it is set.
     */
    private int mPersonalPosition = -1;


    @Deprecated
    private String mCurCallTitle = "";
    @Deprecated
    private String mCurCallType = "";

    /**
     * Replaced as a whole by each lock message that carries a non-null list, never merged with the
     * previous one.
     */
    private List<Integer> mRoomLockedPosition = new ArrayList<>();

    /**
     * Contexts that receive escape and pre-join events in list order. An empty list means those
     * events are parsed and then dropped.
     */
    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);

    /**
     * Called with false when the current user's own seat is kicked out. It stays null unless set,
     * and the kick path checks for that.
     */
    private Callback2<Boolean> mDestroyFatherAction = null;


    private void onRedPacketMessage(ServerMessageEvent event) {
        RedPacketResult result = GsonUtils.fromJson(event.payload.toString(), RedPacketResult.class);
        // Password and room id are read at the moment the packet arrives, so this uses the last
        // password set by a config or password message.
        RedPacketDialogFactory.showRedPacket(mContext, getRoomId(), getPassword(), getGameType(), result);
    }

    private void onMvpInfoMessage(ServerMessageEvent event) {
        ServerActionMvpInfo mvpInfo = JsonUtils.parse(event.payload.toString(), ServerActionMvpInfo.class);
        handlerServerActionMvpInfo(mvpInfo);
    }

    private void onLotteryNotificationMessage(ServerMessageEvent event) {
        ServerActionLotteryNotification lotteryNotification = JsonUtils.parse(event.payload.toString(), ServerActionLotteryNotification.class);
        handleLotteryNotification(lotteryNotification);
    }

    private void onSyncStateMessage(ServerMessageEvent event) {
        ServerActionSyncState stateSync = JsonUtils.parse(event.payload.toString(), ServerActionSyncState.class);
        handleServerActionSyncState(stateSync);
    }

    private void onCountDownMessage(ServerMessageEvent event) {
        ServerActionCountDown countDown = JsonUtils.parse(event.payload.toString(), ServerActionCountDown.class);
        handleServerActionCountDown(countDown);
    }

    private void onGameDetailMessage(ServerMessageEvent event) {
        ServerActionGameDetail gameDetail = JsonUtils.parse(event.payload.toString(), ServerActionGameDetail.class);
        handleServerActionGameDetail(gameDetail);
    }

    private void onStartPairMessage(ServerMessageEvent event) {
        ServerActionStartPair startPair = JsonUtils.parse(event.payload.toString(), ServerActionStartPair.class);
        // The pairing flag is set and broadcast before the start-pair handler runs, so match-state
        // listeners update first.
        mMatchState.isPairing = true;
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionStartPair(startPair);
    }

    private void onStopPairMessage(ServerMessageEvent event) {
        ServerActionStopPair stopPair = JsonUtils.parse(event.payload.toString(), ServerActionStopPair.class);
        mMatchState.isPairing = false;
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionStopPair(stopPair);
    }

    private void onPrepareStateMessage(ServerMessageEvent event) {
        ServerActionPrepareState state = JsonUtils.parse(event.payload.toString(), ServerActionPrepareState.class);
        // Deliberate assignment: the server's prepareable value is stored and then tested. When
        // true, pairing is cleared; when false, preparing is cleared. For example,
        // prepareable=false with isPreparing=true leaves isPreparing=false and isPairing
        // unchanged.
        if (mMatchState.prepareable = state.prepareable) {
            mMatchState.isPairing = false;
        } else {
            mMatchState.isPreparing = false;
        }
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionPrepareState(state);
    }

    private void onStartPrepareMessage(ServerMessageEvent event) {
        ServerActionStartPrepare prepare = JsonUtils.parse(event.payload.toString(), ServerActionStartPrepare.class);
        // Both flags are set here, but unlike the pair and prepare-state paths, no
        // notifyRoomMatchStateChange call is made. Listeners learn of it only through the handler.
        mMatchState.isPreparing = true;
        mMatchState.isPairing = false;
        handleServerActionStartPrepare(prepare);
    }

    private void onStopPrepareMessage(ServerMessageEvent event) {
        ServerActionStopPrepare prepare = JsonUtils.parse(event.payload.toString(), ServerActionStopPrepare.class);
        mMatchState.isPreparing = false;
        mMatchState.isPairing = false;
        handleServerActionStopPrepare(prepare);
    }

    private void onSaveKillMessage(ServerMessageEvent event) {
        ServerActionSaveKill serverActionSaveKill = JsonUtils.parse(event.payload.toString(), ServerActionSaveKill.class);
        handleServerActionSaveKill(serverActionSaveKill);

    }

    private void onResponseCodeMessage(ServerResponseEvent event) {
        // Only response code 1008 leads to handleGoRecharge; every other code is ignored by this
        // method.
        if (event.code == 1008) {
            handleGoRecharge();
        }
    }

    private void onKillInfoMessage(ServerMessageEvent event) {
        KillInfoResult result = GsonUtils.getGson().fromJson(event.payload.toString(), KillInfoResult.class);
        // Builds a one-based map from victim seat to the list of seats that chose it. A duplicate
        // victim appends to its existing list. For example, entries {0→3, 2→3, 5→1} give
        // array[4]=[1,3] and array[2]=[6]. A null kill_info skips handleMarkKillers entirely.
        if (result.kill_info != null) {
            SparseArray<List<Integer>> array = new SparseArray<>();
            for (Map.Entry<Integer, Integer> entry : result.kill_info.entrySet()) {
                int kill = entry.getKey() + 1;
                int beKill = entry.getValue() + 1;
                if (array.get(beKill) == null) {
                    List<Integer> killers = new ArrayList<>();
                    killers.add(kill);
                    array.put(beKill, killers);
                } else {
                    array.get(beKill).add(kill);
                }
            }
            handleMarkKillers(array);
        }
    }

    //合体房
    private void onMergeRoomMessage(ServerMessageEvent event) {
        ServerActionMergeRoom mergeRoom = JsonUtils.parse(event.payload.toString(), ServerActionMergeRoom.class);
        handleServerActionMergeRoom(mergeRoom);
    }

    private void onStartMergeRoomMessage(ServerMessageEvent event) {
        ServerActionStartMergeRoom startMergeRoom = JsonUtils.parse(event.payload.toString(), ServerActionStartMergeRoom.class);
        handleServerActionStartMergeRoom(startMergeRoom);
    }

    private void onCancelMergeRoomMessage(ServerMessageEvent event) {
        ServerActionCancelMergeRoom cancelMergeRoom = JsonUtils.parse(event.payload.toString(), ServerActionCancelMergeRoom.class);
        handleServerActionCancelMergeRoom(cancelMergeRoom);
        // Reset after the handler runs, so handleServerActionCancelMergeRoom can still read the
        // old merge start time.
        mMatchState.mergeRoomStartTime = 0L;
    }

    private void onWereWolfDialogViewMessage(ServerMessageEvent event) {
        WereWolfDialogViewConfig config = JsonUtils.parse(event.payload.toString(), WereWolfDialogViewConfig.class);
        handleServerWereWolfDialogViewAction(config);
    }

    private void onCpAnimationMessage(ServerMessageEvent event) {
        ServerActionCpAnimation cpAnimation = JsonUtils.parse(event.payload.toString(), ServerActionCpAnimation.class);
        handleServerActionCpAnimation(cpAnimation);
    }

    private void onPlayVoiceMessage(ServerMessageEvent event) {
        ServerActionPlayVoice playVoice = JsonUtils.parse(event.payload.toString(), ServerActionPlayVoice.class);
        // Voice playback goes straight to the background music manager and has no separate handle
        // hook.
        mBackGroundMusicManager.handlePlayVoice(playVoice);
    }

    private void onWaitReadyMessage(ServerMessageEvent event) {
        handleServerActionWaitReady();
    }

    private void onSeatTipMessage(ServerMessageEvent event) {
        handleServerActionSeatTip(JsonUtils.parse(event.payload.toString(), ServerActionSeatTip.class));
    }

    private void onAchievementResultMessage(ServerMessageEvent event) {
        handleServerActionAchievementResultServer(JsonUtils.parse(event.payload.toString(), AchievementResultServer.class));
    }

    private void onUpdateRoleMessage(ServerMessageEvent event) {
        ServerActionUpdateRole actionUpdateRole = JsonUtils.parse(event.payload.toString(), ServerActionUpdateRole.class);
        // Admin status changes only when the update targets the current user. The member's audio
        // role is updated for whoever is found, and missing members are skipped.
        if (isSelfId(actionUpdateRole.user_id)) {
            isAdmin = checkIsAdmin(actionUpdateRole.audio_role);
        }
        WereWolfObserverMember member = getMember(actionUpdateRole.user_id);
        if (member != null) {
            member.audioRole = actionUpdateRole.audio_role;
        }
        handleServerActionUpdateRole(actionUpdateRole);
    }

    private void onOliveChangeMessage(ServerMessageEvent event) {
        ServerActionOliveChange actionOliveChange = JsonUtils.parse(event.payload.toString(), ServerActionOliveChange.class);
        handleOliveChange(actionOliveChange);
    }

    private void onInviteRoomMessage(ServerMessageEvent event) {
        ServerActionInviteRoom actionInviteRoom = JsonUtils.parse(event.payload.toString(), ServerActionInviteRoom.class);
        handleServerActionInviteRoom(actionInviteRoom);
    }

    private void onAllPrepareMessage(ServerMessageEvent event) {
        handleAllPrepare(JsonUtils.parse(event.payload.toString(), ServerActionAllPrepare.class));
    }

    private void onTipPrepareMessage(ServerMessageEvent event) {
        ServerActionTipPrepare tipPrepare = JsonUtils.parse(event.payload.toString(), ServerActionTipPrepare.class);
        // Seconds left to prepare, from two millisecond timestamps; for example, expire 25000 and
        // curr 10000 give 15. Integer division drops any fraction. The member is looked up by user
        // id, not by seat.
        long prepareDelay = (tipPrepare.prepared_expire - tipPrepare.curr_time) / 1000;
        WereWolfGameMember member = getGameMember(GlobalUserState.getGlobalState().getUserId());
        member.setPrepareDelay(prepareDelay);
        handleTipPrepare(tipPrepare);
    }

    private void onBlackMarketMessage(ServerMessageEvent event) {
        WereWolfGameBlackMarketInfo marketInfo = GsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameBlackMarketInfo.class);
        handleServerActionBlackMarket(marketInfo);
    }

    private void onShowEmotionMessage(ServerMessageEvent event) {
        ServerActionShowEmoticon showEmoticon = JsonUtils.parse(event.payload.toString(), ServerActionShowEmoticon.class);
        handleServerActionShowEmotion(showEmoticon);
    }

    /**
     * Static because it needs no room state. Empty or null messages are ignored rather than shown
     * as a blank toast.
     */
    private static void onSystemToastMessage(ServerMessageEvent event) {
        if (!TextUtils.isEmpty(event.message)) {
            ToastUtils.showToast(event.message);
        }
    }

    private void onOperatorMessage(ServerMessageEvent event) {
        OperatorMsgBean msg = JsonUtils.parse(event.payload.toString(), OperatorMsgBean.class);
        // A payload that parses to null is dropped without calling the handler.
        if (msg != null) {
            handleOperatorMsg(msg);
        }
    }

    private void onEscapeMessage(ServerMessageEvent event) {
        ServerActionEscape escape = GsonUtils.getGson().fromJson(event.payload.toString(), ServerActionEscape.class);
        // Escape and pre-join are delivered to each context in mProcessManager in order, and this
        // class keeps nothing from them.
        for (BaseRoomContext context : this.mProcessManager) {
            context.handleEscape(escape);
        }
    }

    private void onPreJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = GsonUtils.getGson().fromJson(event.payload.toString(),
                ServerMessageEnterResult.class);
        for (BaseRoomContext context : this.mProcessManager) {
            context.handlePreJoin(result);
        }
    }

    private void onChildTypeMessage(ServerMessageEvent event) {
        // optString yields an empty string when child_type is missing, and that empty value
        // overwrites the stored child type.
        mChildType = event.payload.optString("child_type");
        handleUpdateChildType(mChildType);
    }

    private void onJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = GsonUtils.getGson().fromJson(event.payload.toString(),
                ServerMessageEnterResult.class);
        // The new member is stored at the position carried in the user data, with its seat decor
        // copied from the enter result, before handleJoin sees it.
        WereWolfGameMember member = WereWolfGameMember.FromEnterRoomResult(result.user);
        member.upSeatDecor = result.upseat_decor;
        member.is_decor_suit = result.is_decor_suit;
        addRoomMembers(member.memberPosition, member);
        handleJoin(member, result);
    }

    private void onObserverJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = GsonUtils.getGson().fromJson(event.payload.toString(),
                ServerMessageEnterResult.class);
        WereWolfObserverMember member = WereWolfObserverMember.TurnIntoWereWolfObserverMember(result.user);
        member.upSeatDecor = result.upseat_decor;
        member.is_decor_suit = result.is_decor_suit;
        addRoomObserverMembers(member.memberPosition, member);
        handleObserverJoin(member, result);
    }

    //观察者离开
    private void onObserverLeaveMessage(ServerMessageEvent event) {
        // Converts the zero-based payload position to a one-based one before removing the
        // observer. The handler gets whatever removeObserverMember returns together with the raw
        // payload.
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        WereWolfObserverMember member = removeObserverMember(position);
        handleObserverLeave(member, event.payload);
    }


    private void onRoomConfigMessage(ServerMessageEvent event) {
        // A payload without "config" changes nothing. Otherwise the whole config replaces
        // mRoomConfig and its parts are copied into the cached fields. Password, background
        // purchase, the config handler and red packet password are updated in that order, and
        // owner observers are notified last.
        if (event.payload.has("config")) {
            EnterRoomResult.RoomConfig config = GsonUtils.getGson().fromJson(
                    event.payload.optJSONObject("config").toString(), EnterRoomResult.RoomConfig.class);
            mRoomConfig = config;
            int commonStart = mRoomConfig.start_type;
            mMatchState.startType = commonStart;
            mPassword = mRoomConfig.room_info.password;
            isCanCutSpeak = mRoomConfig.can_cut_speaker;
            notifyCanCutSpeak(isCanCutSpeak);
            mBackGround = mRoomConfig.room_info.background.type;
            mAppendTime = mRoomConfig.room_info.right.detail.append_time;
            mApplyRole = mRoomConfig.room_info.right.detail.apply_role;
            image = mRoomConfig.room_info.image;
            updateRoomBackgroundPurchased(mRoomConfig.room_info.background.purchased);
            updateRoomPassword(mPassword);
            handleUpdateConfig(mRoomConfig);
            RedPacketDialogFactory.setPassword(mPassword);
            // Each contract observer receives the owner id after all other config state is in
            // place.
            for (Callback2<String> callback : mRoomContractObserver) {
                callback.func(mRoomConfig.room_info.owner_id);
            }
        }
    }

    private void onAddFriendMessage(ServerMessageEvent event) {
        // Missing fields arrive as empty strings through optString, and the full payload is passed
        // along for the handler's own use.
        String userId = event.payload.optString("user_id");
        String photo = event.payload.optString("avatar");
        String name = event.payload.optString("name");
        handleAddFriend(userId, name, photo, event.payload);
    }

    private void onLockMessage(ServerMessageEvent event) {
        LockResult result = GsonUtils.getGson().fromJson(event.payload.toString(), LockResult.class);
        // A null result or a missing locked_positions list leaves the previous locks and skips
        // handleLock.
        if (result != null && result.locked_positions != null) {
            mRoomLockedPosition = result.locked_positions;
            handleLock(mRoomLockedPosition, event.payload);
        }
    }

    private void onLeaveMessage(ServerMessageEvent event) {
        // Leaving seat members are removed at the one-based position, and the handler gets both
        // the position and the removed member.
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        WereWolfGameMember member = removeRoomMembers(position);
        handleLeave(position, member, event.payload);
    }

    private void onResetMasterMessage(ServerMessageEvent event) {
        // Reset-master and reject messages only pull the duration out of the payload and pass both
        // to their handlers.
        long durTime = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleResetMaster(durTime, event.payload);
    }

    private void onRejectResetMasterMessage(ServerMessageEvent event) {
        long durTime = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleRejectResetMaster(durTime, event.payload);
    }

    private void onPasswordMessage(ServerMessageEvent event) {
        // A missing password field becomes an empty string, and it is pushed to the room, the
        // handler and RedPacketDialogFactory so later red packet dialogs use it.
        mPassword = event.payload.optString("password");
        updateRoomPassword(mPassword);
        handleUpdatePassword(mPassword, event.payload);
        RedPacketDialogFactory.setPassword(mPassword);
    }

    private void onChatMessage(ServerMessageEvent event) {
        ServerActionRoomChat action = JsonUtils.parse(event.payload.toString(), ServerActionRoomChat.class);
        // The position is computed before the null check but is only used for plain chat. Gift
        // messages never reach handleChat.
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (action == null) {
            return;
        }
        if (action.gift != null) {  //礼物
            handleGift(action);
            // Popularity is updated only for a positive value; null or zero leaves the room's
            // popularity alone.
            if (action.gift.popular != null && action.gift.popular > 0) {
                updateRoomPopular(action.gift.popular);
            }
            // Cards are refreshed for an append_time gift only while a game runs, only for a
            // seated player, and only when the current user is the sender or receiver. The gift's
            // from and to are zero-based, hence the +1.
            if (isGaming
                    && !isObserver
                    && action.gift.type.equals("append_time")
                    && (isSelfPosition(action.gift.from + 1)
                    || isSelfPosition(action.gift.to + 1))) {
                mCardManager.requestRefreshCard("append_time");
            }
            ExhibitionCollectInfo.ExhibitionCollection gift_upgrade = action.gift.gift_upgrade;
            // For the current user's own gift upgrade, the toast and panel dismissal happen only
            // when upgrade text is present. The collection info is updated in both cases.
            if (gift_upgrade != null && PositionHelper.isSelfNoCheck(gift_upgrade.from_id)) {
                if (!TextUtils.isEmpty(action.gift.gift_upgrade.upgrade_text)) {
                    ToastUtils.showToast(action.gift.gift_upgrade.upgrade_text);
                    EventBus.getDefault().post(new GiftEvent.GiftPanelDismiss());
                }
                ExhibitionCollectManager.INSTANCE.updateExhibitionCollectInfo(action.gift.gift_upgrade);
            }
        } else {
            handleChat(position, action);
        }
    }

    private void onWakeToKillMessage(ServerMessageEvent event) {
        WakeToKillResult result = GsonUtils.getGson().fromJson(event.payload.toString(), WakeToKillResult.class);
        handleWakeToKill(result);
    }

    private void onSystemMessage(ServerMessageEvent event) {
        String content = event.payload.optString("content");
        // A missing type becomes an empty string before dispatch.
        String type = event.payload.has("type") ? event.payload.optString("type") : "";
        handleSystemMessage(type, content, event.payload);
    }

    private void onExportMessage(ServerMessageEvent event) {
        // The title and type are stored before the handler runs, so they keep the latest call
        // until the next export message.
        mCurCallTitle = event.payload.optString("title");
        mCurCallType = event.payload.optString("type");
        handleExport(mCurCallType, mCurCallTitle, event.payload);
    }

    private void onUnActiveWarningMessage(ServerMessageEvent event) {
        long durTime = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleUnActiveWarning(durTime, event.payload);
    }

    private void onKickOutMessage(ServerMessageEvent event) {
        ServerActionKickOut kickOut = GsonUtils.getGson().fromJson(event.payload.toString(), ServerActionKickOut.class);
        // The kicked position is made one-based, then removed from the seat members and the
        // observer members. If no seated member was found, member is built from the removed
        // observer member.
        int out = kickOut.position + 1;
        //数据相关
        WereWolfGameMember member = removeRoomMembers(out);
        WereWolfObserverMember observerMember = removeObserverMember(out);
        if (member == null) {
            member = WereWolfGameMember.ObserverMemberTurnIntoGameMember(observerMember);
        }
        //被踢的是你，是否需要在显示相关的内容后再解除数据相关和房间相关
        if (out == mPersonalPosition) {
            if (kickOut.display) {
                ToastUtils.showToastRes(R.string.you_have_been_kick_out);
            }
            if (mDestroyFatherAction != null) {
                mDestroyFatherAction.func(false);
            }
        }
        handleKickOut(out, member, event.payload);
    }

    private void onSpeakMessage(ServerMessageEvent event) {
        int speaker = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        // The speaking flag is set only when a member sits at that seat, yet the handler is always
        // called.
        if (getGameMember(speaker) != null) {
            getGameMember(speaker).isSpeaking = true;
        }
        handleSpeak(speaker, event.payload);
        long systemTime = event.payload.optLong("system_time");
        // Voice collection starts only when the speaker is the current user. system_time defaults
        // to 0 when absent.
        if (isSelfPosition(speaker)) {
            startVoiceCollection(systemTime);
        }
    }

    private void onUnSpeakMessage(ServerMessageEvent event) {
        int speaker = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (getGameMember(speaker) != null) {
            getGameMember(speaker).isSpeaking = false;
        }
        handleUnSpeak(speaker, event.payload);
        // Collection is ended on every unspeak, not only the current user's, so any speaker change
        // stops it.
        endVoiceCollection();
    }

    private void onPrepareMessage(ServerMessageEvent event) {
        int preparePosition = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        // The own flag isPrepare follows only the current user's seat, while the per-member flag
        // follows any seated position.
        if (mPersonalPosition == preparePosition) {
            isPrepare = true;
        }
        if (getGameMember(preparePosition) != null) {
            getGameMember(preparePosition).isPrepare = true;
        }
        handlePrepare(preparePosition, event.payload);
    }

    private void onUnPrepareMessage(ServerMessageEvent event) {
        // Any code other than 1000 shows the server message as a toast and stops before any
        // prepare state changes.
        if (event.code != 1000) {
            ToastUtils.showToast(event.message);
            return;
        }
        int preparePosition = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (mPersonalPosition == preparePosition) {
            isPrepare = false;
        }
        if (getGameMember(preparePosition) != null) {
            getGameMember(preparePosition).isPrepare = false;
        }
        // Only for the current user's seat, the remaining prepare time is stored in seconds; for
        // example, prepared_expire 30000 and curr_time 12000 give 18. Missing fields read as 0.
        if (preparePosition == mPersonalPosition) {
            long delay = event.payload.optLong("prepared_expire");
            long currTime = event.payload.optLong("curr_time");
            if (getGameMember(mPersonalPosition) != null) {
                getGameMember(mPersonalPosition).setPrepareDelay((delay - currTime) / 1000);
            }
        }
        handleUnPrepare(preparePosition, event.payload);
    }


}
