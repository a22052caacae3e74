package werewolf;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import bc.Logger2;
import com.cybemex.lib_common.old.effect.RoomLevelEffect;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.GameOverResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.action.ServerActionDeathInfoNew;
import com.cybemex.lib_common.old.model.action.ServerActionFight;
import com.cybemex.lib_common.old.model.action.ServerActionFightAway;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.model.action.ServerActionFightState;
import com.cybemex.lib_common.old.model.action.ServerActionHandOverCreator;
import com.cybemex.lib_common.old.model.action.ServerActionHighConfig;
import com.cybemex.lib_common.old.model.action.ServerActionJudgeMessage;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import com.cybemex.lib_datasource.GlobalUserState;

import app.werewolf.WereWolfGameHandler;
import app.werewolf.WereWolfManifestHelper;

import utils.RedPacketServiceHelper;

import app.util2.CommonUtils;

import app.callback2.Destroyable2;

import json.GsonParser;

import app.util4.JsonUtils;

import match.WereWolfMatchState;
import match.WereWolfVoteResultRecord;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import werewolf.model.WereWolfExchange;
import werewolf.model.WereWolfExchangeResult;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {
    private int mAppendTime;
    private int mApplyRole;
    private int mCoupleAnimState;
    private int mMessageInputAble;
    private ServerActionHighConfig mServerActionHighConfig;
    private String mGameType;
    private String mRoomId;
    private String mPassword;
    private String mBackGround;
    private boolean isRoomOwner;
    private boolean isGaming;
    private boolean isSunSet;
    private boolean isDead;
    private boolean isPrepare;
    private boolean isCanCutSpeak;
    private boolean isObserver;
    private int mPersonalPosition;
    private int mCurSpeechPosition;
    @Deprecated
    private String mCurCallTitle;
    @Deprecated
    private String mCurCallType;
    private String mSelfRole;
    private String mRoomName;
    private SparseArray<WereWolfGameMember> mRoomMembers;
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers;
    private List<Integer> mRoomLockedPosition;
    private final Runnable mWhenManifestRefresh;
    private Map<String, Integer> gamingRoles;
    private Map<Integer, String> teammatesRoles;
    private int mDayIndex;
    private final WereWolfVoteResultRecord mVoteRecord;
    private final WereWolfMatchState mMatchState;
    private String countryCode;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final WereWolfGameCardManager mCardManager;

    /**
     * Rebuilds all room state from a restore snapshot. The server sends 0-based seats and the
     * client keeps 1-based ones, so every seat read here is shifted by +1 (server seat 0 is local
     * seat 1). Everything inside the outer try is best effort: a failed step skips the rest of the
     * block, but handleRestoreRoom and the sync-state replay below still run.
     */
    private void handleRestoreRoomEvent(ServerMessageEvent event) {
        Log.i("WereWolfRoomContext", "RESTORE_ROOM func: ");
        RestoreResult restoreResult = JsonUtils.getGson().fromJson(event.payload.toString(), RestoreResult.class);
        try {
            mBackGroundMusicManager.handleRestoreRoom(restoreResult);
            this.mRoomConfig = restoreResult.room_info.config;
            this.mGameType = mRoomConfig.type;
            this.mRoomId = restoreResult.room_info.room_id;
            this.mPassword = restoreResult.room_info.password;
            this.mBackGround = mRoomConfig.room_info.background.type;
            this.mAppendTime = restoreResult.room_info.config.room_info.right.detail.append_time;
            this.mApplyRole = restoreResult.room_info.config.room_info.right.detail.apply_role;
            this.countryCode = restoreResult.room_info.config.room_info.country_code;
            mMatchState.resetPairing();
            mMatchState.startType = mRoomConfig.start_type;
            // This has its own try so that missing game_info, which is normal outside a game, only
            // skips the match fields. The notify below still runs.
            try {
                RestoreResult.RestoreRoleMessage gameInfo = restoreResult.game_info;
                mMatchState.pairing = gameInfo.paring;
                mMatchState.preparing = gameInfo.preparing;
                mMatchState.prepareable = gameInfo.prepareable;
                mMatchState.merging = gameInfo.merging;
                mMatchState.pairStartTime = gameInfo.preparing_left_time;
                mMatchState.updateTime = gameInfo.merging_time;
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyRoomMatchStateChange(mMatchState);
            this.mRoomName = restoreResult.room_info.title;
            this.gamingRoles = restoreResult.room_info.config.role_map;
            mMessageInputAble = mRoomConfig.room_info.right.detail.chat;
            mCoupleAnimState = mRoomConfig.room_info.right.detail.cpa;
            updateRoomLike(restoreResult.room_info.likeCount);
            updateRoomPopular(restoreResult.room_info.popVal);
            updateRoomPassword(mPassword);
            updateRoomBackgroundPurchased(mRoomConfig.room_info.background.purchased);
            updateRoomLevel(restoreResult.room_info.config.room_info.room_level);
            handleUpdateConfig(mRoomConfig);
            setGaming(restoreResult.room_info.isPlaying);
            RedPacketServiceHelper.clearRedPacket(mPassword);
            // setGaming must come first. During a game, the local dead flag is kept here and set
            // again later from the restored death list.
            if (!isGaming) {
                setDead(false);
            }
            isCanCutSpeak = restoreResult.room_info.config.can_cut_speaker;
            notifyCanCutSpeak(isCanCutSpeak);
            // Per-member state is reset only outside a game, so in-game marks are not wiped before
            // the game_info restore sets them.
            if (!isGaming) {
                travelRoomMembers(member -> resetMemberWhenRestore(member));
            }
            this.mCurCallTitle = restoreResult.room_info.title;
            this.mCurCallType = restoreResult.room_info.export_type;
            // If the snapshot has no locked positions, the previous list is kept.
            if (null != restoreResult.room_info.locked_positions) {
                this.mRoomLockedPosition = restoreResult.room_info.locked_positions;
            }
            Map<Integer, EnterRoomResult.EnterRoomUserItem> users = restoreResult.room_info.users;
            SparseArray<WereWolfGameMember> roomMembers = new SparseArray<>();
            //填充数据
            travelRoomMembers(member -> collectRoomMember(roomMembers, member));
            travelRoomMembers(member -> restoreRoomMember(users, roomMembers, member));
            mRoomMembers = roomMembers;
            CommonUtils.forEachEntry(users, (index, user) -> addRestoredRoomUser(index, user));
            //如果找不到则说明一定是旁观者 加入到旁观者席位
            try {
                Map<Integer, EnterRoomResult.EnterRoomUserItem> observers = restoreResult.room_info.observers;
                SparseArray<WereWolfObserverMember> oldObserver = new SparseArray<>();
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : observers.entrySet()) {
                    Integer position = entry.getKey();
                    // Observer slots are keyed 1-based, like seats. Server key 0 is stored as 1.
                    int _position = position + 1;
                    EnterRoomResult.EnterRoomUserItem user = entry.getValue();
                    if (TextUtils.equals(user.id, GlobalUserState.getGlobalState().getUserId())) {
                        mPersonalPosition = user.position + 1;
                        isRoomOwner = user.is_master;
                        setObserver(true);
                    }
                    WereWolfObserverMember observer = WereWolfObserverMember.TurnIntoWereWolfObserverMember(user);
                    oldObserver.put(_position, observer);
                }
                //更新旁观者信息
                mRoomObserverMembers.clear();
                mRoomObserverMembers = oldObserver;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != restoreResult.game_info) {
                // -1 clears the current speaker until speech_info, if present, sets it again.
                notifySpeechPositionChange(-1);
                //更新角色信息
                RestoreResult.RestoreRoleMessage gameInfo = restoreResult.game_info;
                this.mSelfRole = gameInfo.role;
                WereWolfGameMember waitUpdateSelfRole = getGameMember(mPersonalPosition);
                if (null != waitUpdateSelfRole) {
                    waitUpdateSelfRole.setMemberRole(mSelfRole);
                }
                // A negative server seat means there is no sheriff. Seat 2 becomes local seat 3.
                if (gameInfo.sheriff >= 0) {
                    int sheriff = gameInfo.sheriff + 1;
                    travelRoomMembers(member -> restoreSheriff(sheriff, member));
                }
                if (null != gameInfo.apply && gameInfo.apply.size() > 0) {
                    travelRoomMembers(member -> restoreSheriffApply(gameInfo, member));
                } else {
                    travelRoomMembers(member -> clearSheriffApply(member));
                }
                if (null != gameInfo.teammates && gameInfo.teammates.size() > 0) {
                    travelRoomMembers(member -> restoreTeammate(gameInfo, member));
                }
                if (null != gameInfo.teammate_roles && gameInfo.teammate_roles.size() > 0) {
                    this.teammatesRoles = gameInfo.teammate_roles;
                    //进入房间直接确定队友身份
                    CommonUtils.forEachEntry(teammatesRoles, (index, role) -> restoreTeammateRole(index, role));
                }
                // A negative value means there is no king or demon in the snapshot. A found seat
                // is forced to that role name.
                if (gameInfo.king >= 0) {
                    WereWolfGameMember king = getGameMember(gameInfo.king + 1);
                    if (null != king) {
                        king.setMemberRole("werewolf_king");
                    }
                }
                if (gameInfo.demon >= 0) {
                    WereWolfGameMember demon = getGameMember(gameInfo.demon + 1);
                    if (null != demon) {
                        demon.setMemberRole("demon");
                    }
                }
                //恢复情侣
                if (null != gameInfo.linked && gameInfo.linked.size() > 0) {
                    CommonUtils.forEachEntry(gameInfo.linked, (index, linked) -> restoreLinkedState(index, linked));
                }
                if (null != gameInfo.death && gameInfo.death.size() > 0) {//恢复死亡列表
                    travelRoomMembers(member -> restoreDeathState(gameInfo, member));
                }
                if (null != gameInfo.death_info && gameInfo.death_info.size() > 0) {
                    CommonUtils.forEach(gameInfo.death_info, info -> restoreDeathInfo(info));
                }
                if (null != gameInfo.day_info) {
                    isSunSet = gameInfo.day_info.is_night;
                    // The server's day_index is 1-based and the vote record is 0-based. Day 1 is
                    // stored as index 0.
                    mDayIndex = gameInfo.day_info.day_index - 1;
                    mVoteRecord.findOrCreateItem(mDayIndex).setDayIndex(mDayIndex);
                    mVoteRecord.logItems();
                    if (isSunSet) {
                        // Durations arrive in milliseconds and the handlers take seconds. 30000
                        // becomes 30.
                        handleSunSet(gameInfo.day_info.day_index,
                                gameInfo.day_info.duration / 1000,
                                new JSONObject());
                    } else {
                        handleSunUp(gameInfo.day_info.day_index, new JSONObject());
                    }
                    if (gameInfo.day_info.can_speak) {
                        handleWolfCanSpeak(gameInfo.day_info.can_speak_duration / 1000, new JSONObject());
                    }
                }
                handleBoomState(restoreResult.game_info.boomable, new JSONObject());
                // The restored fightable flag is wrapped in a state action so the same handler as
                // the live event applies it.
                ServerActionFightState fightState = new ServerActionFightState();
                fightState.can_fight = restoreResult.game_info.fightable;
                handleServerActionFightState(fightState);
                if (null != gameInfo.speech_info) {
                    notifySpeechPositionChange(gameInfo.speech_info.current.position + 1);
                    if (isDead) {
                        //已经死亡 之后发言列表里没有自己说话了
                        if (!gameInfo.speech_info.lefts.contains(mPersonalPosition - 1) &&
                                mPersonalPosition != mCurSpeechPosition) {
                            //进入到假旁观频道
                            notifyIntoObserverChannel(true);
                        }
                    }
                } else {
                    if (isDead) {
                        notifyIntoObserverChannel(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the seat and observer maps are replaced, so it sees the restored members
        // even if part of the parsing failed.
        handleRestoreRoom(restoreResult);
        // Sync state is replayed last, and only when the snapshot has entries.
        if (null != restoreResult && null != restoreResult.game_info &&
                !CommonUtils.isCollectionEmpty(restoreResult.game_info.sync_state)) {
            ServerActionSyncState state = new ServerActionSyncState();
            state.roles = restoreResult.game_info.sync_state;
            handleServerActionSyncState(state);
        }
    }

    private void handleWolfCanSpeakEvent(ServerMessageEvent event) {
        int can_speak_duration = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleWolfCanSpeak(can_speak_duration, event.payload);
    }

    private static void clearMemberWhenGameOver(WereWolfGameMember member) {
        member.clearWhenGameOver();
    }

    /**
     * Local game flags are reset before members are cleared and before the game-over handlers run,
     * so listeners see a finished, alive, role-less state. The observer channel is left and the
     * append_time card is refreshed afterwards.
     */
    private void handleGameOverEvent(ServerMessageEvent event) {
        setTips(false);
        mMatchState.resetPairing();
        notifySpeechPositionChange(-1);
        setGaming(false);
        setDead(false);
        mSelfRole = "";
        isPrepare = false;
        GameOverResult gameOverResult = JsonUtils.getGson().fromJson(event.payload.toString(), GameOverResult.class);
        travelRoomMembers(member -> clearMemberWhenGameOver(member));
        mBackGroundMusicManager.handleGameOver(gameOverResult);
        notifyRoomMatchStateChange(mMatchState);
        handleGameOver(gameOverResult);
        notifyIntoObserverChannel(false);
        mCardManager.requestRefreshCard("append_time");
    }

    private void handleExchangeEvent(ServerMessageEvent event) {
        WereWolfExchange exchange = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfExchange.class);
        handleExchange(exchange, event.payload);
    }

    private void handleExchangeResultEvent(ServerMessageEvent event) {
        WereWolfExchangeResult result = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfExchangeResult.class);
        handleExchangeResult(result, event.payload);
    }

    private void handleDemonCheckEvent(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo info = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleDemonCheck(info, event.payload);
    }

    private void handleDemonCheckResultEvent(ServerMessageEvent event) {
        boolean is_god = event.payload.optBoolean("is_god");
        int duration = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleDemonCheckResult(is_god, duration, event.payload);
    }

    /**
     * Seat changes are ignored while a game is running. dest_position is 0-based. 0 becomes seat
     * 1.
     */
    private void handleUpSeatEvent(ServerMessageEvent event) {
        if (isGaming()) return;
        ServerActionUpSeat upSeat = GsonParser.fromJson2(event.payload.toString(), ServerActionUpSeat.class);
        String upseatId = upSeat.user_id;
        int upseatPosition = upSeat.dest_position + 1;
        WereWolfObserverMember pendingUpSeat = getObserverMember(upseatId);
        if (null != pendingUpSeat) {
            pendingUpSeat.upSeatDecor = upSeat.upseat_decor;
            // Removal is keyed by the old memberPosition, so it must happen before memberPosition
            // is overwritten with the target seat.
            removeObserverMember(pendingUpSeat.memberPosition);
            removeRoomMembers(pendingUpSeat.memberPosition);
            pendingUpSeat.isObserver = false;
            pendingUpSeat.memberPosition = upseatPosition;
            handleUpSeatView(pendingUpSeat, event.payload);
            // setObserver(false) runs before postContextData, so the effect always gets true for
            // the local user here.
            if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), upseatId)) {
                setObserver(false);
                mPersonalPosition = upseatPosition;
                RoomLevelEffect.postContextData(upSeat.dest_position, 0, !isObserver);
            }
            // The decor is copied again onto the converted game member so it survives the type
            // change.
            WereWolfGameMember transMember = WereWolfObserverMember.TurnIntoGameMember(pendingUpSeat);
            transMember.upSeatDecor = pendingUpSeat.upSeatDecor;
            addRoomMembers(pendingUpSeat.memberPosition, transMember);
            handleUpSeat(transMember, event.payload);
        } else {
            Logger2.d("WereWolfRoomContext", "handleUpseat member is null");
        }
    }

    /**
     * Moves a seated member to an observer slot. This is ignored during a game and when the user
     * id has no seat (negative position).
     */
    private void handleToObserveEvent(ServerMessageEvent event) {
        if (isGaming()) return;
        String downSeatId = event.payload.optString("user_id");
        int downSeatPosition = event.payload.optInt("dest_position") + 1;
        int orgPosition = getPositionByUserId(downSeatId);
        if (orgPosition >= 0) {
            WereWolfGameMember waitDownSeat = getGameMember(orgPosition);
            if (null != waitDownSeat) {
                // The old seat is removed and the view is updated before memberPosition changes,
                // so both still see the original seat.
                removeRoomMembers(waitDownSeat.memberPosition);
                handleToObserveView(waitDownSeat, event.payload);
                waitDownSeat.isObserver = true;
                waitDownSeat.memberPosition = downSeatPosition;
                if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), downSeatId)) {
                    setObserver(true);
                    mPersonalPosition = downSeatPosition;
                }
                addRoomObserverMembers(waitDownSeat.memberPosition, waitDownSeat);
                handleToObserve(waitDownSeat, event.payload);
            } else {
                Logger2.d("WereWolfRoomContext", "handleDownseat member is null");
            }
        }
    }

    private void handleServerActionFightEvent(ServerMessageEvent event) {
        ServerActionFight action = GsonParser.fromJson2(event.payload.toString(), ServerActionFight.class);
        handleServerActionFight(action);
    }

    private void handleServerActionFightAwayEvent(ServerMessageEvent event) {
        ServerActionFightAway action = GsonParser.fromJson2(event.payload.toString(), ServerActionFightAway.class);
        handleServerActionFightAway(action);
    }

    /**
     * Unlike updateNewDeathInfo, this copies item.dead as it is into the local flag, so an entry
     * with dead false marks the local player alive. A member record is only ever marked dead here,
     * never revived.
     */
    private void updateFightAwayDeathInfo(DeathInfo.DeathInfoItem item) {
        int killed = item.killed + 1;
        if (killed == mPersonalPosition) {
            setDead(item.dead);
        }
        WereWolfGameMember member = getGameMember(killed);
        if (null != member && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    private void handleServerActionFightAwayResultEvent(ServerMessageEvent event) {
        // The speaker is cleared before death info is applied, so a player killed here is not
        // shown as still speaking.
        notifySpeechPositionChange(-1);
        mBackGroundMusicManager.handleFightAwayResult();
        ServerActionFightAwayResult action = GsonParser.fromJson2(event.payload.toString(), ServerActionFightAwayResult.class);
        if (null != action && null != action.death_info && action.death_info.size() > 0) {
            //更新死亡信息
            CommonUtils.forEach(action.death_info, item -> updateFightAwayDeathInfo(item));
        }
        handleServerActionFightAwayResult(action);
    }

    private void handleServerActionFightStateEvent(ServerMessageEvent event) {
        ServerActionFightState state = GsonParser.fromJson2(event.payload.toString(), ServerActionFightState.class);
        handleServerActionFightState(state);
    }

    private void handleUpdateUserInfoEvent(ServerMessageEvent event) {
        handleUpdateUserInfo(GsonParser.fromJson2(event.payload.toString(), ServerActionUpdateUserInfo.class));
    }

    private void handleServerActionSelectDialogEvent(ServerMessageEvent event) {
        ServerActionSelectDialog action = GsonParser.fromJson2(event.payload.toString(), ServerActionSelectDialog.class);
        handleServerActionSelectDialog(action);
    }

    /**
     * The stored config is used to reload the role manifest, and mWhenManifestRefresh runs when
     * loading completes.
     */
    private void handleServerActionHighConfigEvent(ServerMessageEvent event) {
        this.mServerActionHighConfig = GsonParser.fromJson2(event.payload.toString(), ServerActionHighConfig.class);
        //刷新最新配置
        WereWolfManifestHelper.INSTANCE.loadManifest(mServerActionHighConfig.role_list, mWhenManifestRefresh);
    }

    private void handleServerActionSelectResultEvent(ServerMessageEvent event) {
        ServerActionSelectResult action = GsonParser.fromJson2(event.payload.toString(), ServerActionSelectResult.class);
        handleServerActionSelectResult(action);
    }

    private void handleServerActionJudgeMessageEvent(ServerMessageEvent event) {
        handleServerActionJudgeMessage(GsonParser.fromJson2(event.payload.toString(), ServerActionJudgeMessage.class));
    }

    private void handleServerActionUpdateDisplayEvent(ServerMessageEvent event) {
        handleServerActionUpdateDisplay(GsonParser.fromJson2(event.payload.toString(), ServerActionUpdateDisplay.class));
    }

    /**
     * Only a dead entry changes state here: the local flag is set to true, never back to false,
     * and the member gets the reason and the revealed role.
     */
    private void updateNewDeathInfo(DeathInfo.DeathInfoItem item) {
        int killed = item.killed + 1;
        if (killed == mPersonalPosition && item.dead) {
            setDead(true);
        }
        WereWolfGameMember member = getGameMember(killed);
        if (null != member && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    private void handleServerActionDeathInfoNewEvent(ServerMessageEvent event) {
        ServerActionDeathInfoNew action = GsonParser.fromJson2(event.payload.toString(), ServerActionDeathInfoNew.class);
        if (null != action && null != action.death_info && action.death_info.size() > 0) {
            //更新死亡信息
            CommonUtils.forEach(action.death_info, item -> updateNewDeathInfo(item));
        }
        handleServerActionDeathInfoNew(action);
    }

    private void handlePurchasedResultEvent(ServerMessageEvent event) {
        handlePurchasedResult(event.message);
    }

    private void handleHandOverCreatorEvent(ServerMessageEvent event) {
        ServerActionHandOverCreator creator = GsonParser.fromJson2(event.payload.toString(), ServerActionHandOverCreator.class);
        handleHandleOverCreatorResult(creator, event.message);
    }

}
