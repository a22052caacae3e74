/*
 * Keeps the client-side state of a werewolf game room and updates it from server socket events.
 * Each private on...Message method parses the event payload with Gson or JsonUtils and changes
 * local fields such as the seat maps, own position, dead/observer flags and match state. It then
 * passes the parsed object to the matching handle... or notify... method. The server sends
 * zero-based positions and this class stores one-based seats, so almost every handler adds one
 * before a lookup. Restore rebuilds the whole room from a snapshot, game over clears per-game
 * state, and up-seat and to-observe move a user between the seated and observer maps.
 */
package cybemex.werewolf;

import android.text.TextUtils;
import android.util.SparseArray;

import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lifecycle.Destroyable;
import cybemex.project.common.effect.PositionEffectHelper;
import cybemex.project.common.engine.OrbitEngineManager;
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
import com.cybemex.lib_common.old.model.action.ServerActionLikeRoom;
import com.cybemex.lib_common.old.model.action.ServerActionMvpResult;
import com.cybemex.lib_common.old.model.action.ServerActionSelectDialog;
import com.cybemex.lib_common.old.model.action.ServerActionSelectResult;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionUpSeat;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateDisplay;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateTitle;
import com.cybemex.lib_common.old.model.action.ServerActionUpdateUserInfo;
import cybemex.project.common.service.RedPacketDialogFactory;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.werewolf.model.ClientActionEndPk;
import cybemex.werewolf.model.WereWolfExchange;
import cybemex.werewolf.model.WereWolfExchangeResult;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfMatchState;
import cybemex.werewolf.model.WereWolfObserverMember;
import cybemex.werewolf.model.WereWolfVoteRecord;

import org.json.JSONObject;

/**
 * Room state is held in plain fields that the message handlers read and write directly, so
 * handlers that share fields depend on the order in which events arrive.
 */
public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {
    private String image;
    private boolean isWolfKing;
    private int mAppendTime;
    private int mApplyRole;
    private int mCoupleAnimState;
    private int mMessageInputAble;
    private ServerActionHighConfig mServerActionHighConfig;
    /**
     * These string fields start out empty rather than null, so TextUtils and string comparisons on
     * them are valid before the first restore.
     */
    private String mGameType = "";
    private String mChildType = "";
    private String mRoomId = "";
    private String mPassword = "";
    private String mBackGround = "";
    private boolean isRoomOwner = false;
    private boolean isGaming = false;
    private boolean isSunSet = false;
    private boolean isDead = false;
    private boolean isPrepare = false;
    private boolean isCanCutSpeak = true;
    private boolean isObserver = false;
    private boolean isAdmin = false;
    /**
     * -1 means the user has no seat yet; otherwise it is a one-based seat in either the seated or
     * the observer numbering.
     */
    private int mPersonalPosition = -1;
    private int mCurSpeechPosition = -1;
    @Deprecated
    private String mCurCallTitle = "";
    @Deprecated
    private String mCurCallType = "";
    private String mSelfRole = "";
    private String mRoomName = "";
    /**
     * Seated players keyed by one-based seat number; restore replaces the whole map rather than
     * editing it.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    /**
     * Observers keyed by one-based observer slot, which is the server's key plus one.
     */
    private SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();
    /**
     * Replaced on restore only when the server sends a non-null list, so an omitted field keeps
     * the previous locks.
     */
    private List<Integer> mRoomLockedPosition = new ArrayList<>();
    private Runnable mWhenManifestRefresh;
    private Map<String, Integer> gamingRoles;
    private Map<Integer, String> teammatesRoles;
    private int mDayIndex;
    private WereWolfVoteRecord mVoteRecord;
    private WereWolfMatchState mMatchState;
    private EnterRoomResult.RoomConfig mRoomConfig;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private WereWolfGameCardManager mCardManager;

    /**
     * Rebuilds the room from a full snapshot in a fixed order: room config and match state first,
     * then seated members and observers, and then game info, because seat roles and deaths need
     * mPersonalPosition and the rebuilt maps. Gson parsing sits outside the try, so malformed JSON
     * throws out of this method. Any later exception is caught, which skips the remaining steps
     * but still runs the calls after the try.
     */
    private void onRestoreRoomMessage(ServerMessageEvent event) {
        RestoreResult restoreResult = GsonUtils.getGson().fromJson(event.payload.toString(), RestoreResult.class);
        try {
            mBackGroundMusicManager.handleRestoreRoom(restoreResult);
            mGameType = restoreResult.room_info.config.type;
            mRoomConfig = restoreResult.room_info.config;
            mRoomId = restoreResult.room_info.room_id;
            mPassword = restoreResult.room_info.password;
            mBackGround = restoreResult.room_info.config.room_info.background.type;
            image = restoreResult.room_info.config.room_info.image;
            mAppendTime = restoreResult.room_info.config.room_info.right.detail.append_time;
            mApplyRole = restoreResult.room_info.config.room_info.right.detail.apply_role;
            isWolfKing = restoreResult.room_info.is_wolf_king;
            mChildType = restoreResult.room_info.child_type;
            handleUpdateChildType(mChildType);
            // Reset before filling, so that any value missing from the snapshot falls back to its
            // default instead of keeping the previous room's value.
            mMatchState.reset();
            mMatchState.startType = mRoomConfig.start_type;
            // game_info may be null here, because the null check only comes later. The inner try
            // keeps a missing game_info from skipping the rest of the restore, and the reset match
            // state is still notified.
            try {
                mMatchState.paring = restoreResult.game_info.paring;
                mMatchState.preparing = restoreResult.game_info.preparing;
                mMatchState.prepareable = restoreResult.game_info.prepareable;
                mMatchState.merging = restoreResult.game_info.merging;
                mMatchState.preparingLeftTime = restoreResult.game_info.preparing_left_time;
                mMatchState.mergingTime = restoreResult.game_info.merging_time;
            } catch (Exception e) {
                e.printStackTrace();
            }
            notifyRoomMatchStateChange(mMatchState);
            mRoomName = restoreResult.room_info.title;
            gamingRoles = restoreResult.room_info.config.role_map;
            mMessageInputAble = restoreResult.room_info.config.room_info.right.detail.chat;
            mCoupleAnimState = restoreResult.room_info.config.room_info.right.detail.cpa;
            updateRoomLike(restoreResult.room_info.likeCount);
            updateRoomPopular(restoreResult.room_info.popVal);
            updateRoomPassword(mPassword);
            updateRoomBackgroundPurchased(mRoomConfig.room_info.background.purchased);
            updateRoomLevel(restoreResult.room_info.config.room_info.room_level);
            handleUpdateConfig(mRoomConfig);
            setGaming(restoreResult.room_info.isPlaying);
            RedPacketDialogFactory.updatePassword(mPassword);
            // Outside a running game, the local user can't be dead, so a dead flag left from a
            // previous game is cleared.
            if (!isGaming) {
                setDead(false);
            }
            isCanCutSpeak = restoreResult.room_info.config.can_cut_speaker;
            notifyCanCutSpeak(isCanCutSpeak);
            if (!isGaming) {
                travelRoomMembers(gameMember -> resetRestoredMember(gameMember));
            }
            mCurCallTitle = restoreResult.room_info.title;
            mCurCallType = restoreResult.room_info.export_type;
            if (restoreResult.room_info.locked_positions != null) {
                mRoomLockedPosition = restoreResult.room_info.locked_positions;
            }
            Map<Integer, EnterRoomResult.EnterRoomUserItem> memberMap = restoreResult.room_info.users;
            // The new map is filled in two passes over the current members and the snapshot's
            // users. It is assigned to mRoomMembers only after both passes finish, so the old map
            // stays in place while they run.
            SparseArray<WereWolfGameMember> array = new SparseArray<>();
            travelRoomMembers(gameMember -> collectRestoredMember(array, gameMember));
            travelRoomMembers(gameMember -> applyRestoredUser(memberMap, array, gameMember));
            mRoomMembers = array;
            CollectionUtils.forEachEntry(memberMap, (key, userItem) -> handleRestoredUserEntry(key, userItem));
            try {
                Map<Integer, EnterRoomResult.EnterRoomUserItem> observersMap = restoreResult.room_info.observers;
                // This local shadows the field on purpose. The new observer map is built
                // completely and swapped in, so a null observers map, which throws inside the
                // loop, leaves the previous observers in place.
                SparseArray<WereWolfObserverMember> mRoomObserverMembers = new SparseArray<>();
                for (Map.Entry<Integer, EnterRoomResult.EnterRoomUserItem> entry : observersMap.entrySet()) {
                    // Observer key 0 becomes slot 1, following the one-based convention.
                    int dest = entry.getKey() + 1;
                    EnterRoomResult.EnterRoomUserItem userItem = entry.getValue();
                    if (TextUtils.equals(userItem.id, GlobalUserState.getGlobalState().getUserId())) {
                        // Own position comes from the item's position field rather than the map
                        // key; both get the same +1 shift.
                        mPersonalPosition = userItem.position + 1;
                        isRoomOwner = userItem.is_master;
                        isAdmin = checkIsAdmin(userItem.audio_role);
                        setObserver(true);
                        PositionEffectHelper.updateObserverEffect(userItem.position, 0, !isObserver);
                    }
                    mRoomObserverMembers.put(dest, WereWolfObserverMember.TurnIntoWereWolfObserverMember(userItem));
                }
                this.mRoomObserverMembers.clear();
                this.mRoomObserverMembers = mRoomObserverMembers;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Everything below applies only when the snapshot carries game info. The speech
            // position is cleared first and is set again further down only if speech_info is
            // present.
            if (restoreResult.game_info != null) {
                notifySpeechPositionChange(-1);
                mSelfRole = restoreResult.game_info.role;
                WereWolfGameMember gameMember = getGameMember(mPersonalPosition);
                if (gameMember != null) {
                    gameMember.setMemberRole(mSelfRole);
                }
                // Positions from the server are zero-based, seats here start at 1
                int sheriff = restoreResult.game_info.sheriff;
                // A negative value means no sheriff. For example, sheriff 2 marks seat 3.
                if (sheriff >= 0) {
                    int dest = sheriff + 1;
                    travelRoomMembers(member -> markRestoredSheriff(dest, member));
                }
                List<Integer> apply = restoreResult.game_info.apply;
                // When the applicant list is empty, flags are cleared explicitly so that applicant
                // marks from before the reconnect don't remain.
                if (apply != null && apply.size() > 0) {
                    travelRoomMembers(member -> markRestoredSheriffApplicant(restoreResult.game_info, member));
                } else {
                    travelRoomMembers(member -> clearRestoredSheriffApplicant(member));
                }
                List<Integer> teammates = restoreResult.game_info.teammates;
                if (teammates != null && teammates.size() > 0) {
                    travelRoomMembers(member -> markRestoredTeammate(restoreResult.game_info, member));
                }
                Map<Integer, String> teammate_roles = restoreResult.game_info.teammate_roles;
                if (teammate_roles != null && teammate_roles.size() > 0) {
                    teammatesRoles = restoreResult.game_info.teammate_roles;
                    CollectionUtils.forEachEntry(teammatesRoles, (integer, s) -> applyRestoredTeammateRole(integer, s));
                }
                int king = restoreResult.game_info.king;
                // The king and demon roles are written onto the member at that seat. An index of
                // -1 or a seat with no member is skipped.
                if (king >= 0) {
                    int dest = king + 1;
                    WereWolfGameMember member = getGameMember(dest);
                    if (member != null) {
                        member.setMemberRole("werewolf_king");
                    }
                }
                int demon = restoreResult.game_info.demon;
                if (demon >= 0) {
                    int dest = demon + 1;
                    WereWolfGameMember member = getGameMember(dest);
                    if (member != null) {
                        member.setMemberRole("demon");
                    }
                }
                Map<Integer, Boolean> linked = restoreResult.game_info.linked;
                if (linked != null && linked.size() > 0) {
                    CollectionUtils.forEachEntry(restoreResult.game_info.linked, (key, isLinked) -> applyRestoredLinked(key, isLinked));
                }
                List<Integer> deadPlayers = restoreResult.game_info.death;
                if (deadPlayers != null && deadPlayers.size() > 0) {
                    travelRoomMembers(member -> applyRestoredDeath(restoreResult.game_info, member));
                }
                ArrayList<RestoreResult.GameInfoDeathInfo> death_info = restoreResult.game_info.death_info;
                if (death_info != null && death_info.size() > 0) {
                    CollectionUtils.forEachItem(restoreResult.game_info.death_info, infoItem -> applyRestoredDeathInfo(infoItem));
                }
                if (restoreResult.game_info.day_info != null) {
                    isSunSet = restoreResult.game_info.day_info.is_night;
                    // The server's day_index is one-based while the vote record is zero-based, so
                    // day 1 is stored as index 0. The record is saved right away.
                    mDayIndex = restoreResult.game_info.day_info.day_index - 1;
                    mVoteRecord.getDay(mDayIndex).setIndex(mDayIndex);
                    mVoteRecord.save();
                    if (isSunSet) {
                        // The duration is integer-divided by 1000, so 30000 becomes 30 and 1500
                        // becomes 1. The JSONObject passed is empty because the values come from
                        // the snapshot, not a live event.
                        handleSunSet(restoreResult.game_info.day_info.day_index, restoreResult.game_info.day_info.duration / 1000, new JSONObject());
                    } else {
                        handleSunUp(restoreResult.game_info.day_info.day_index, new JSONObject());
                    }
                    if (restoreResult.game_info.day_info.can_speak) {
                        handleWolfCanSpeak(restoreResult.game_info.day_info.can_speak_duration / 1000, new JSONObject());
                    }
                }
                handleBoomState(restoreResult.game_info.boomable, new JSONObject());
                // The fight state is built from the snapshot's fightable flag so it goes through
                // the same handler as a live fight-state event.
                ServerActionFightState actionFightState = new ServerActionFightState();
                actionFightState.can_fight = restoreResult.game_info.fightable;
                handleServerActionFightState(actionFightState);
                RestoreResult.SpeechInfo speech_info = restoreResult.game_info.speech_info;
                if (speech_info != null) {
                    notifySpeechPositionChange(speech_info.current.position + 1);
                    // lefts holds zero-based positions, hence mPersonalPosition - 1. For example,
                    // seat 4 dead, lefts [1, 5] and the current speaker at seat 2 means seat 4
                    // will not speak again, so the user joins the observer channel.
                    if (isDead && !restoreResult.game_info.speech_info.lefts.contains(mPersonalPosition - 1) && mPersonalPosition != mCurSpeechPosition) {
                        notifyIntoObserverChannel(true);
                    }
                } else if (isDead) {
                    notifyIntoObserverChannel(true);
                }
            }
            handleOliveChange(restoreResult.room_info.config.olive);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so the base restore handling happens even when the snapshot
        // failed partway. That is why restoreResult and game_info are null-checked again below.
        handleRestoreRoom(restoreResult);
        if (restoreResult != null && restoreResult.game_info != null && !CollectionUtils.isEmpty(restoreResult.game_info.sync_state)) {
            ServerActionSyncState action = new ServerActionSyncState();
            action.roles = restoreResult.game_info.sync_state;
            handleServerActionSyncState(action);
        }
        // Any PK state and voice collection are ended unconditionally after a restore, whatever
        // the snapshot contained.
        handleClientActionEndPK(new ClientActionEndPk());
        endVoiceCollection();
    }

    /**
     * Turns the speaker on and switches the voice room when the payload names one; the current
     * room id is passed as the third argument. With an empty room_id, only a warning is logged,
     * and the can-speak handling still runs with the payload's duration.
     */
    private void onWolfCanSpeakMessage(ServerMessageEvent event) {
        OrbitEngineManager.INSTANCE.openSpeaker();
        String room_id = event.payload.optString("room_id");
        if (!TextUtils.isEmpty(room_id)) {
            OrbitEngineManager.INSTANCE.switchRoom(room_id, "", getRoomId());
        } else {
            Logger.w("WereWolfRoomContext", "switch room but room_id is empty");
        }
        handleWolfCanSpeak(RoomSocketEngineHelper.getOptDurTime(event.payload), event.payload);
    }

    /**
     * Static helper so that the game-over traversal can pass it as a lambda.
     */
    private static void clearMemberWhenGameOver(WereWolfGameMember member) {
        member.clearWhenGameOver();
    }

    /**
     * Clears the per-game local state before handing on the result, so the handlers below already
     * see a room that is not playing, alive and not prepared. The user also leaves the observer
     * voice channel, and the append-time card is refreshed.
     */
    private void onGameOverMessage(ServerMessageEvent event) {
        mMatchState.reset();
        notifySpeechPositionChange(-1);
        setGaming(false);
        setDead(false);
        mSelfRole = "";
        isPrepare = false;
        GameOverResult gameOverResult = GsonUtils.getGson().fromJson(event.payload.toString(), GameOverResult.class);
        travelRoomMembers(gameMember -> clearMemberWhenGameOver(gameMember));
        mBackGroundMusicManager.handleGameOver(gameOverResult);
        notifyRoomMatchStateChange(mMatchState);
        resetBeDownSeatTime();
        handleGameOver(gameOverResult);
        notifyIntoObserverChannel(false);
        mCardManager.requestRefreshCard("append_time");
        endVoiceCollection();
    }

    private void onExchangeMessage(ServerMessageEvent event) {
        handleExchange(GsonUtils.getGson().fromJson(event.payload.toString(), WereWolfExchange.class), event.payload);
    }

    private void onExchangeResultMessage(ServerMessageEvent event) {
        handleExchangeResult(GsonUtils.getGson().fromJson(event.payload.toString(), WereWolfExchangeResult.class), event.payload);
    }

    private void onDemonCheckMessage(ServerMessageEvent event) {
        handleDemonCheck(GsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class), event.payload);
    }

    private void onDemonCheckResultMessage(ServerMessageEvent event) {
        handleDemonCheckResult(event.payload.optBoolean("is_god"), RoomSocketEngineHelper.getOptDurTime(event.payload), event.payload);
    }

    /**
     * Seat changes are ignored while a game runs. The mover must already be an observer, otherwise
     * only a warning is logged.
     */
    private void onUpSeatMessage(ServerMessageEvent event) {
        if (isGaming()) {
            return;
        }
        ServerActionUpSeat upSeat = JsonUtils.parse(event.payload.toString(), ServerActionUpSeat.class);
        String userId = upSeat.user_id;
        int dest = upSeat.dest_position + 1;
        WereWolfObserverMember observerMember = getObserverMember(userId);
        if (observerMember != null) {
            observerMember.upSeatDecor = upSeat.upseat_decor;
            observerMember.is_decor_suit = upSeat.is_decor_suit;
            // Removed by its old observer slot before memberPosition is overwritten, and
            // handleUpSeatView also runs while the old slot is still set.
            removeObserverMember(observerMember.memberPosition);
            observerMember.isObserver = false;
            handleUpSeatView(observerMember, event.payload);
            observerMember.memberPosition = dest;
            if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId)) {
                setObserver(false);
                mPersonalPosition = dest;
                // PositionEffectHelper gets the zero-based dest_position, unlike
                // mPersonalPosition, which is one-based.
                PositionEffectHelper.updateObserverEffect(upSeat.dest_position, 0, !isObserver);
            }
            WereWolfGameMember member = WereWolfObserverMember.TurnIntoGameMember(observerMember);
            member.upSeatDecor = observerMember.upSeatDecor;
            member.is_decor_suit = observerMember.is_decor_suit;
            addRoomMembers(observerMember.memberPosition, member);
            if (isSelfId(userId)) {
                // The prepare delay is in whole seconds: expire 65000 and curr 5000 give 60.
                // optLong returns 0 for a missing key, so a missing expire gives a negative delay.
                long expire = event.payload.optLong("prepared_expire");
                long curr = event.payload.optLong("curr_time");
                member.setPrepareDelay((expire - curr) / 1000L);
            }
            handleUpSeat(member, event.payload);
        } else {
            Logger.w("WereWolfRoomContext", "handleUpseat member is null");
        }
    }

    /**
     * The reverse of up-seat: a seated user becomes an observer at the payload's dest_position +
     * 1. It is ignored during a game and when the user has no seat.
     */
    private void onToObserveMessage(ServerMessageEvent event) {
        if (isGaming()) {
            return;
        }
        String userId = event.payload.optString("user_id");
        int dest = event.payload.optInt("dest_position") + 1;
        int position = getPositionByUserId(userId);
        if (position >= 0) {
            WereWolfGameMember member = getGameMember(position);
            if (member != null) {
                // Removed by the old seat before memberPosition changes; the view handler also
                // sees the old position.
                removeRoomMembers(member.memberPosition);
                handleToObserveView(member, event.payload);
                member.isObserver = true;
                member.memberPosition = dest;
                if (TextUtils.equals(GlobalUserState.getGlobalState().getUserId(), userId)) {
                    setObserver(true);
                    mPersonalPosition = dest;
                    PositionEffectHelper.updateObserverEffect(dest - 1, 0, !isObserver);
                }
                // After the move, the same member object is registered in both the observer map
                // and the seat map under the new position.
                addRoomObserverMembers(member.memberPosition, member);
                addRoomMembers(member.memberPosition, member);
                handleToObserve(member, event.payload);
            } else {
                Logger.w("WereWolfRoomContext", "handleDownseat member is null");
            }
        }
    }

    private void onFightMessage(ServerMessageEvent event) {
        handleServerActionFight(JsonUtils.parse(event.payload.toString(), ServerActionFight.class));
    }

    private void onFightAwayMessage(ServerMessageEvent event) {
        ServerActionFightAway action = JsonUtils.parse(event.payload.toString(), ServerActionFightAway.class);
        handleServerActionFightAway(action);
    }

    /**
     * The local dead flag follows deathInfo.dead either way, so false clears it. The member record
     * is only updated when dead is true, taking the reason and revealed role.
     */
    private void applyFightAwayDeathInfo(DeathInfo.DeathInfoItem deathInfo) {
        int dest = deathInfo.killed + 1;
        if (dest == mPersonalPosition) {
            setDead(deathInfo.dead);
        }
        WereWolfGameMember gameMember = getGameMember(dest);
        if (gameMember != null && deathInfo.dead) {
            gameMember.isDead = deathInfo.dead;
            gameMember.deadReason = deathInfo.reason;
            gameMember.setMemberRole(deathInfo.role);
        }
    }

    /**
     * Speech and background music are reset first. The result is passed on even when parsing
     * returned null, so the handler must accept null.
     */
    private void onFightAwayResultMessage(ServerMessageEvent event) {
        notifySpeechPositionChange(-1);
        mBackGroundMusicManager.handleFightAwayResult();
        ServerActionFightAwayResult fightAwayResult = JsonUtils.parse(event.payload.toString(), ServerActionFightAwayResult.class);
        if (fightAwayResult != null) {
            ArrayList<DeathInfo.DeathInfoItem> death_info = fightAwayResult.death_info;
            if (death_info != null && death_info.size() > 0) {
                CollectionUtils.forEachItem(fightAwayResult.death_info, deathInfo -> applyFightAwayDeathInfo(deathInfo));
            }
        }
        handleServerActionFightAwayResult(fightAwayResult);
    }

    private void onFightStateMessage(ServerMessageEvent event) {
        handleServerActionFightState(JsonUtils.parse(event.payload.toString(), ServerActionFightState.class));
    }

    private void onUpdateUserInfoMessage(ServerMessageEvent event) {
        handleUpdateUserInfo(JsonUtils.parse(event.payload.toString(), ServerActionUpdateUserInfo.class));
    }

    private void onSelectDialogMessage(ServerMessageEvent event) {
        handleServerActionSelectDialog(JsonUtils.parse(event.payload.toString(), ServerActionSelectDialog.class));
    }

    /**
     * Keeps the parsed config and binds role images from its role list; mWhenManifestRefresh is
     * handed over as the callback.
     */
    private void onHighConfigMessage(ServerMessageEvent event) {
        mServerActionHighConfig = JsonUtils.parse(event.payload.toString(), ServerActionHighConfig.class);
        CardImageBinder.INSTANCE.bindRoleImage(mServerActionHighConfig.role_list, mWhenManifestRefresh);
    }

    private void onSelectResultMessage(ServerMessageEvent event) {
        handleServerActionSelectResult(JsonUtils.parse(event.payload.toString(), ServerActionSelectResult.class));
    }

    private void onJudgeMessage(ServerMessageEvent event) {
        handleServerActionJudgeMessage(JsonUtils.parse(event.payload.toString(), ServerActionJudgeMessage.class));
    }

    private void onUpdateDisplayMessage(ServerMessageEvent event) {
        handleServerActionUpdateDisplay(JsonUtils.parse(event.payload.toString(), ServerActionUpdateDisplay.class));
    }

    /**
     * Unlike the fight-away version, this only ever sets the local dead flag to true and never
     * clears it.
     */
    private void applyDeathInfoNewItem(DeathInfo.DeathInfoItem deathInfo) {
        int dest = deathInfo.killed + 1;
        if (dest == mPersonalPosition && deathInfo.dead) {
            setDead(true);
        }
        WereWolfGameMember gameMember = getGameMember(dest);
        if (gameMember != null && deathInfo.dead) {
            gameMember.isDead = deathInfo.dead;
            gameMember.deadReason = deathInfo.reason;
            gameMember.setMemberRole(deathInfo.role);
        }
    }

    /**
     * Deaths are applied to the local state before the handler runs, so it already sees the
     * updated members; a null parse result is still passed on.
     */
    private void onDeathInfoNewMessage(ServerMessageEvent event) {
        ServerActionDeathInfoNew deathInfoNew = JsonUtils.parse(event.payload.toString(), ServerActionDeathInfoNew.class);
        if (deathInfoNew != null) {
            ArrayList<DeathInfo.DeathInfoItem> death_info = deathInfoNew.death_info;
            if (death_info != null && death_info.size() > 0) {
                CollectionUtils.forEachItem(deathInfoNew.death_info, deathInfo -> applyDeathInfoNewItem(deathInfo));
            }
        }
        handleServerActionDeathInfoNew(deathInfoNew);
    }

    /**
     * Passes event.message, not the payload, as do the hand-over handler below.
     */
    private void onPurchasedResultMessage(ServerMessageEvent event) {
        handlePurchasedResult(event.message);
    }

    private void onHandOverCreatorMessage(ServerMessageEvent event) {
        ServerActionHandOverCreator action = JsonUtils.parse(event.payload.toString(), ServerActionHandOverCreator.class);
        handleHandleOverCreatorResult(action, event.message);
    }

    /**
     * The stored like count is updated before the handler runs, so the handler reads the new
     * count.
     */
    private void onLikeRoomMessage(ServerMessageEvent event) {
        ServerActionLikeRoom action = JsonUtils.parse(event.payload.toString(), ServerActionLikeRoom.class);
        updateRoomLike(action.count);
        handleServerActionRoomLike(action);
    }

    private void onUpdateTitleMessage(ServerMessageEvent event) {
        handleServerActionUpdateTitle(JsonUtils.parse(event.payload.toString(), ServerActionUpdateTitle.class));
    }

    private void onMvpResultMessage(ServerMessageEvent event) {
        handleServerActionMvpResult(JsonUtils.parse(event.payload.toString(), ServerActionMvpResult.class));
    }
}
