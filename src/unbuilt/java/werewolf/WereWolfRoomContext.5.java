package werewolf;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.KillInfoResult;
import com.cybemex.lib_common.old.model.LockResult;
import com.cybemex.lib_common.old.model.RedPacketResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.WakeToKillResult;
import com.cybemex.lib_common.old.model.action.ServerActionCountDown;
import com.cybemex.lib_common.old.model.action.ServerActionCpAnimation;
import com.cybemex.lib_common.old.model.action.ServerActionGameDetail;
import com.cybemex.lib_common.old.model.action.ServerActionInviteRoom;
import com.cybemex.lib_common.old.model.action.ServerActionKickOut;
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionLotteryNotification;
import com.cybemex.lib_common.old.model.action.ServerActionLv;
import com.cybemex.lib_common.old.model.action.ServerActionMvpInfo;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionPlayVoice;
import com.cybemex.lib_common.old.model.action.ServerActionPrepareState;
import com.cybemex.lib_common.old.model.action.ServerActionRoomChat;
import com.cybemex.lib_common.old.model.action.ServerActionSaveKill;
import com.cybemex.lib_common.old.model.action.ServerActionSeatTip;
import com.cybemex.lib_common.old.model.action.ServerActionStartPair;
import com.cybemex.lib_common.old.model.action.ServerActionStartPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionStopPair;
import com.cybemex.lib_common.old.model.action.ServerActionStopPrepare;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateConfig;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_datasource.GlobalUserState;
import app.werewolf.WereWolfGameHandler;

import utils.RedPacketServiceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback2.Destroyable2;
import app.callback2.Callback2;
import app.toolkit.ToastUtils;

import app.util4.JsonUtils;
import werewolf.dialog.view.WereWolfDialogViewConfig;
import werewolf.model.ServerActionCancelMergeRoom;
import werewolf.model.ServerActionMergeRoom;
import werewolf.model.ServerActionStartMergeRoom;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

import match.WereWolfMatchState;

import logging.Logger2;

import json.GsonParser;

/**
 * Room-level state holder that turns server socket messages into local state updates and then
 * hands each one to the matching handle method. Seat positions arrive 0-based and are stored
 * 1-based here.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    private final Context mContext;
    private EnterRoomResult.RoomConfig mRoomConfig;

    private boolean isRoomOwner;
    private boolean isGaming;

    private boolean isObserver;
    private boolean isPrepare;

    /**
     * 1-based seat number, compared directly with server positions after their +1 shift.
     */
    private int mPersonalPosition;//自己的位置

    private boolean isCanCutSpeak;

    private String mBackGround;
    private int mAppendTime;

    private int mApplyRole;

    private int mLevel;

    private List<Integer> mRoomLockedPosition;

    private String mPassword;//房间密码

    private String countryCode;//房间的国家

    @Deprecated
    private String mCurCallType;
    @Deprecated
    private String mCurCallTitle;

    private Callback2<Boolean> mDestroyFatherAction;

    private final WereWolfGameCardManager mCardManager;

    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    private final WereWolfMatchState mMatchState;

    /******************************************监听消息回调**********************************************************/

    private void onRoomLikeMessage(ServerMessageEvent event) {
        ServerActionLikeRoom likeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionLikeRoom.class);
        updateRoomLike(likeRoom.count);
        handleServerActionRoomLike(likeRoom);
    }

    private void onUpdateTitleMessage(ServerMessageEvent event) {
        ServerActionUpdateTitle updateTitle = GsonParser.fromJson2(event.payload.toString(), ServerActionUpdateTitle.class);
        handleServerActionUpdateTitle(updateTitle);
    }

    private void onMvpResultMessage(ServerMessageEvent event) {
        ServerActionMvpResult result = GsonParser.fromJson2(event.payload.toString(), ServerActionMvpResult.class);
        handleServerActionMvpResult(result);
    }

    private void onRedPacketMessage(ServerMessageEvent event) {
        RedPacketResult victoryResult = JsonUtils.fromJson3(event.payload.toString(), RedPacketResult.class);
        // Uses the room id and password current at the moment the packet arrives.
        RedPacketServiceHelper.sendRedPacketWithDetails(mContext, victoryResult.packet_id, victoryResult.title, victoryResult.avatar, victoryResult.name, getRoomId(), getPassword(), getGameType(), victoryResult.msgkey, victoryResult.special_type);
    }

    private void onMvpInfoMessage(ServerMessageEvent event) {
        handlerServerActionMvpInfo(GsonParser.fromJson2(event.payload.toString(), ServerActionMvpInfo.class));
    }

    private void onLotteryMessage(ServerMessageEvent event) {
        ServerActionLotteryNotification actionLotteryNotification = GsonParser.fromJson2(event.payload.toString(), ServerActionLotteryNotification.class);
        handleLotteryNotification(actionLotteryNotification);
    }

    private void onSyncStateMessage(ServerMessageEvent event) {
        ServerActionSyncState syncState = GsonParser.fromJson2(event.payload.toString(), ServerActionSyncState.class);
        handleServerActionSyncState(syncState);
    }

    private void onCountDownMessage(ServerMessageEvent event) {
        ServerActionCountDown actionCountDown = GsonParser.fromJson2(event.payload.toString(), ServerActionCountDown.class);
        handleServerActionCountDown(actionCountDown);
    }

    private void onGameDetailMessage(ServerMessageEvent event) {
        ServerActionGameDetail gameDetail = GsonParser.fromJson2(event.payload.toString(), ServerActionGameDetail.class);
        handleServerActionGameDetail(gameDetail);
    }

    private void onStartPairMessage(ServerMessageEvent event) {
        ServerActionStartPair startPair = GsonParser.fromJson2(event.payload.toString(), ServerActionStartPair.class);
        // The pairing flag is set and listeners notified before the handler, matching
        // onStopPairMessage.
        mMatchState.pairing = true;
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionStartPair(startPair);
    }

    private void onStopPairMessage(ServerMessageEvent event) {
        ServerActionStopPair stopPair = GsonParser.fromJson2(event.payload.toString(), ServerActionStopPair.class);
        mMatchState.pairing = false;
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionStopPair(stopPair);
    }

    private void onPrepareStateMessage(ServerMessageEvent event) {
        ServerActionPrepareState prepareState = GsonParser.fromJson2(event.payload.toString(), ServerActionPrepareState.class);
        // The assignment inside the test stores prepareable before branching. False also clears
        // preparing. True also clears pairing, so the two flags are never both left set by this
        // message.
        if (!(mMatchState.prepareable = prepareState.prepareable)) {
            mMatchState.preparing = false;
        } else {
            mMatchState.pairing = false;
        }
        // The match state is notified before the handler runs, so listeners already see the new
        // flags.
        notifyRoomMatchStateChange(mMatchState);
        handleServerActionPrepareState(prepareState);
    }

    /**
     * Unlike the pair and prepare-state messages, this sets the flags without calling
     * notifyRoomMatchStateChange.
     */
    private void onStartPrepareMessage(ServerMessageEvent event) {
        mMatchState.preparing = true;
        mMatchState.pairing = false;
        ServerActionStartPrepare startPrepare = GsonParser.fromJson2(event.payload.toString(), ServerActionStartPrepare.class);
        handleServerActionStartPrepare(startPrepare);
    }

    private void onStopPrepareMessage(ServerMessageEvent event) {
        mMatchState.preparing = false;
        mMatchState.pairing = false;
        ServerActionStopPrepare stopPrepare = GsonParser.fromJson2(event.payload.toString(), ServerActionStopPrepare.class);
        handleServerActionStopPrepare(stopPrepare);
    }

    private void onSaveKillMessage(ServerMessageEvent event) {
        ServerActionSaveKill saveKill = GsonParser.fromJson2(event.payload.toString(), ServerActionSaveKill.class);
        handleServerActionSaveKill(saveKill);
    }

    private void onResponseRechargeMessage(ServerResponseEvent event) {
        // Only this response code leads to recharge; every other code is ignored here.
        if (event.code == 1008) {
            handleGoRecharge();
        }
    }

    /**
     * Inverts the server map into killer seat to list of suspect seats. For example {2:5, 3:5}
     * becomes seat 6 → [3, 4]. A missing kill_info skips handleMarkKillers entirely.
     */
    private void onKillInfoMessage(ServerMessageEvent event) {
        KillInfoResult killInfoResult = JsonUtils.getGson().fromJson(event.payload.toString(), KillInfoResult.class);
        if (killInfoResult.kill_info != null) {
            SparseArray<List<Integer>> killMap = new SparseArray<List<Integer>>();
            for (Map.Entry<Integer, Integer> entry : killInfoResult.kill_info.entrySet()) {
                // Both key and value are 0-based on the wire, so both are shifted by one to match
                // local seat numbers.
                int suspect = entry.getKey() + 1;
                int witch = entry.getValue() + 1;
                List<Integer> suspects = killMap.get(witch);
                if (suspects == null) {
                    List<Integer> newsuspect = new ArrayList<>();
                    newsuspect.add(suspect);
                    killMap.put(witch, newsuspect);
                } else {
                    killMap.get(witch).add(suspect);
                }
            }
            handleMarkKillers(killMap);
        }
    }

    private void onMergeRoomMessage(ServerMessageEvent event) {
        ServerActionMergeRoom mergeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionMergeRoom.class);
        handleServerActionMergeRoom(mergeRoom);

    }

    private void onStartMergeRoomMessage(ServerMessageEvent event) {
        ServerActionStartMergeRoom startMergeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionStartMergeRoom.class);
        handleServerActionStartMergeRoom(startMergeRoom);
    }

    private void onCancelMergeRoomMessage(ServerMessageEvent event) {
        ServerActionCancelMergeRoom cancelMergeRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionCancelMergeRoom.class);
        handleServerActionCancelMergeRoom(cancelMergeRoom);
        // Reset after the handler, so handleServerActionCancelMergeRoom still sees the previous
        // updateTime.
        mMatchState.updateTime = 0L;
    }

    private void onWereWolfDialogMessage(ServerMessageEvent event) {
        WereWolfDialogViewConfig viewConfig = GsonParser.fromJson2(event.payload.toString(), WereWolfDialogViewConfig.class);
        handleServerWereWolfDialogViewAction(viewConfig);
    }

    private void onCpAnimationMessage(ServerMessageEvent event) {
        ServerActionCpAnimation cpAnimation = GsonParser.fromJson2(event.payload.toString(), ServerActionCpAnimation.class);
        handleServerActionCpAnimation(cpAnimation);
    }

    private void onPlayVoiceMessage(ServerMessageEvent event) {
        ServerActionPlayVoice voice = GsonParser.fromJson2(event.payload.toString(), ServerActionPlayVoice.class);
        mBackGroundMusicManager.handlePlayVoice(voice);
    }

    private void onWaitReadyMessage(ServerMessageEvent event) {
        handleServerActionWaitReady();
    }

    private void onSeatTipMessage(ServerMessageEvent event) {
        ServerActionSeatTip action = GsonParser.fromJson2(event.payload.toString(), ServerActionSeatTip.class);
        handleServerActionSeatTip(action);
    }

    private void onGameLvMessage(ServerMessageEvent event) {
        ServerActionLv serverActionLv = GsonParser.fromJson2(event.payload.toString(), ServerActionLv.class);
        if (serverActionLv != null && serverActionLv.userLv != null) {
            Integer level_num = serverActionLv.userLv.get(GlobalUserState.getGlobalState().getUserId());
            // The level map is keyed by user id. When the current user is absent, nothing is
            // updated and only a log line is written.
            if (level_num != null) {
                serverActionLv.level = level_num;
                handleGameLV(serverActionLv);
                // Stored after handleGameLV, so the handler still sees the previous mLevel through
                // this object.
                mLevel = level_num;
            } else {
                Logger2.d("WereWolfRoomContext", "get game lv but is null, id:" + GlobalUserState.getGlobalState().getUserId());
            }
        } else {
            Logger2.d("WereWolfRoomContext", "get game lv but data is null");
        }
    }

    private void onInviteRoomMessage(ServerMessageEvent event) {
        ServerActionInviteRoom inviteRoom = GsonParser.fromJson2(event.payload.toString(), ServerActionInviteRoom.class);
        handleServerActionInviteRoom(inviteRoom);
    }

    private void onJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = JsonUtils.getGson().fromJson(event.payload.toString(), ServerMessageEnterResult.class);
        WereWolfGameMember member = WereWolfGameMember.FromEnterRoomResult(result.user);
        member.upSeatDecor = result.upseat_decor;
        // Added to the roster before handleJoin, so the handler can already find the new member by
        // seat.
        addRoomMembers(member.memberPosition, member);
        handleJoin(member, result);
    }

    private void onObserverJoinMessage(ServerMessageEvent event) {
        ServerMessageEnterResult result = JsonUtils.getGson().fromJson(event.payload.toString(), ServerMessageEnterResult.class);
        WereWolfObserverMember member = WereWolfObserverMember.TurnIntoWereWolfObserverMember(result.user);
        member.upSeatDecor = result.upseat_decor;
        // Added before handleObserverJoin for the same reason as seated joins.
        addRoomObserverMembers(member.memberPosition, member);
        handleObserverJoin(member, result);
    }

    private void onObserverLeaveMessage(ServerMessageEvent event) {
        // Removed before the handler runs, so handleObserverLeave gets the removed member while
        // the roster no longer holds it.
        WereWolfObserverMember member = removeObserverMember(RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1);

        handleObserverLeave(member, event.payload);
    }

    private void onUpdateConfigMessage(ServerMessageEvent event) {
        // The "config" and "change" keys are handled independently, and either, both or neither
        // may be present.
        if (event.payload.has("config")) {
            EnterRoomResult.RoomConfig config = JsonUtils.getGson().fromJson(event.payload.optJSONObject("config").toString(), EnterRoomResult.RoomConfig.class);
            mRoomConfig = config;
            mMatchState.startType = config.start_type;
            mPassword = config.room_info.password;
            isCanCutSpeak = mRoomConfig.can_cut_speaker;
            notifyCanCutSpeak(isCanCutSpeak);
            mBackGround = mRoomConfig.room_info.background.type;
            mAppendTime = mRoomConfig.room_info.right.detail.append_time;
            mApplyRole = mRoomConfig.room_info.right.detail.apply_role;
            updateRoomBackgroundPurchased(mRoomConfig.room_info.background.purchased);
            updateRoomPassword(mPassword);
            // Run whenever the password may have changed, here and in onUpdatePasswordMessage, so
            // both paths keep red packets in step with the current password.
            RedPacketServiceHelper.clearRedPacket(mPassword);
        }

        if (event.payload.has("change")) {
            ServerActionUpdateConfig actionUpdateConfig = JsonUtils.getGson().fromJson(event.payload.toString(), ServerActionUpdateConfig.class);
            // An empty country code keeps the previous value.
            if (actionUpdateConfig != null && actionUpdateConfig.change != null && !TextUtils.isEmpty(actionUpdateConfig.change.country_code)) {
                //此处仅仅当房间的国家变化的时候进行操作
                countryCode = actionUpdateConfig.change.country_code;
            }
        }
        // Always called, even when neither key is present, in which case it receives the config
        // from an earlier message.
        handleUpdateConfig(mRoomConfig);
    }

    private void onAddFriendMessage(ServerMessageEvent event) {
        String user_id = event.payload.optString("user_id");
        String user_name = event.payload.optString("name");
        String user_avatar = event.payload.optString("avatar");
        handleAddFriend(user_id, user_name, user_avatar, event.payload);
    }

    private void onLockMessage(ServerMessageEvent event) {
        LockResult lockResult = JsonUtils.getGson().fromJson(event.payload.toString(), LockResult.class);
        // A null or empty list leaves mRoomLockedPosition unchanged and does not call handleLock.
        if (lockResult != null && lockResult.locked_positions != null && lockResult.locked_positions.size() > 0) {
            mRoomLockedPosition = lockResult.locked_positions;
            handleLock(mRoomLockedPosition, event.payload);
        }
    }

    private void onLeaveMessage(ServerMessageEvent event) {
        int pos = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        // Removal happens before handleLeave, so the handler sees the roster without this seat.
        WereWolfGameMember member = removeRoomMembers(pos);

        handleLeave(pos, member, event.payload);
    }

    private void onResetMasterMessage(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleResetMaster(time, event.payload);
    }

    private void onRejectResetMasterMessage(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleRejectResetMaster(time, event.payload);
    }

    private void onUpdatePasswordMessage(ServerMessageEvent event) {
        mPassword = event.payload.optString("password");
        updateRoomPassword(mPassword);
        handleUpdatePassword(mPassword, event.payload);
        RedPacketServiceHelper.clearRedPacket(mPassword);
    }

    private void onChatMessage(ServerMessageEvent event) {
        ServerActionRoomChat action = GsonParser.fromJson2(event.payload.toString(), ServerActionRoomChat.class);
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (action != null) {
            // A gift message goes only to handleGift and never to handleChat.
            if (action.gift != null) {
                handleGift(action);
                // The room popularity is updated only for positive values.
                if (action.gift.popular > 0) {
                    updateRoomPopular(action.gift.popular);
                }
                //判断这个赠送的人或者被赠送的是不是自己，如果是自己的加时礼物  那么就需要刷新卡片
                if (isGaming && !isObserver && action.gift.type.equals("append_time")
                        && (isSelfPosition(action.gift.from + 1) || isSelfPosition(action.gift.to + 1))) {
                    mCardManager.requestRefreshCard("append_time");
                }
            } else {
                handleChat(position, action);
            }
        }
    }

    private void onWakeToKillMessage(ServerMessageEvent event) {
        WakeToKillResult wakeToKillResult = JsonUtils.getGson().fromJson(event.payload.toString(), WakeToKillResult.class);
        handleWakeToKill(wakeToKillResult);
    }

    private void onSystemMessage(ServerMessageEvent event) {
        // A missing "type" key becomes an empty string, not null.
        String type = event.payload.has("type") ? event.payload.optString("type") : "";
        String content = event.payload.optString("content");
        handleSystemMessage(type, content, event.payload);
    }

    private void onExportMessage(ServerMessageEvent event) {
        // The title and type are kept in the deprecated fields as well as being passed to the
        // handler.
        mCurCallTitle = event.payload.optString("title");
        mCurCallType = event.payload.optString("type");
        handleExport(mCurCallType, mCurCallTitle, event.payload);
    }

    private void onUnActiveWarningMessage(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleUnActiveWarning(time, event.payload);
    }

    private void onKickOutMessage(ServerMessageEvent event) {
        ServerActionKickOut action = JsonUtils.getGson().fromJson(event.payload.toString(), ServerActionKickOut.class);

        int position = action.position + 1;

        // Seated members are checked first, then observers. An observer is converted to a game
        // member so handleKickOut always receives the same type.
        WereWolfGameMember member = removeRoomMembers(position);
        if (member == null) {
            WereWolfObserverMember observerMember = removeObserverMember(position);
            member = WereWolfGameMember.ObserverMemberTurnIntoGameMember(observerMember);
        }

        // Kicking this user shows the toast only when the server asks for it, then calls the
        // destroy callback with false before handleKickOut runs.
        if (position == mPersonalPosition) {
            if (action.display) {
                ToastUtils.showLongResId(R.string.you_have_been_kick_out);
            }
            if (mDestroyFatherAction != null) {
                mDestroyFatherAction.func(false);
            }
        }
        handleKickOut(position, member, event.payload);
    }

    private void onSpeakMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        // Without a seated member at this position, only the flag update is skipped; handleSpeak
        // is still called.
        if (getGameMember(position) != null) {
            getGameMember(position).isSpeaking = true;
        }
        handleSpeak(position, event.payload);
    }

    private void onUnSpeakMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (getGameMember(position) != null) {
            getGameMember(position).isSpeaking = false;
        }
        handleUnSpeak(position, event.payload);
    }

    private void onPrepareMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        // The own-ready flag and the member's flag are both kept, since a seat can have no member
        // object.
        if (mPersonalPosition == position) {
            isPrepare = true;
        }
        if (getGameMember(position) != null) {
            getGameMember(position).isPrepare = true;
        }
        handlePrepare(position, event.payload);
    }

    private void onUnPrepareMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        if (mPersonalPosition == position) {
            isPrepare = false;
        }
        if (getGameMember(position) != null) {
            getGameMember(position).isPrepare = false;
        }
        handleUnPrepare(position, event.payload);
    }

    /**
     * Each member is looked up again by its own seat, and its master flag is set true only for the
     * new master seat. This clears the flag on every other seat.
     */
    private void onMasterChangedPosition(int position, WereWolfGameMember m) {
        WereWolfGameMember member = getGameMember(m.memberPosition);
        if (member != null) {
            member.isRoomMaster = (position == member.memberPosition);
        }
    }

    private void onUpdateMasterMessage(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;

        // Every member is visited, so the previous master loses the flag in the same pass.
        travelRoomMembers(m -> onMasterChangedPosition(position, m));
        // Set before handleUpdateMaster so the handler sees the new ownership.
        isRoomOwner = (position == mPersonalPosition);
        handleUpdateMaster(position, event.payload);
    }

    private static void clearMember(WereWolfGameMember member) {
        member.clearWhenGameOver();
    }
}
