/*
 * Keeps the client-side state of a werewolf game room and updates it from server messages. Each
 * on* handler parses a ServerMessageEvent payload and converts the server's zero-based seat
 * numbers to the one-based memberPosition that room members use. It then updates member flags, the
 * player's own flags and the per-day vote record, and passes the parsed data to the matching
 * handle* method of the base context. Game start resets per-game state, sun set and sun up toggle
 * isSunSet, and mDayIndex picks the day of mVoteRecord that later vote and apply results are added
 * to. Gift, card and souvenir sends are posted through the context and refused for living players
 * at night; their callbacks come back through mSafeHandler.
 */
package cybemex.werewolf;

import android.text.TextUtils;

import app.toolkit.RxToolKit;
import com.garteria.ToastUtils;
import com.mirezo.CollectionUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import gameevents.GameEvents;
import cybemex.project.common.engine.OrbitEngineManager;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.SocketEvent;
import cybemex.project.common.event.ViewEvent;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import cybemex.project.common.tool.DialogManager;
import cybemex.project.common.tool.GsonUtils;
import json.JsonHelper;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.werewolf.model.VoteRecord;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import org.greenrobot.eventbus.EventBus;
import roomkit.IRoomContext;

public class WereWolfRoomContext extends BaseRoomContext implements IRoomContext {

    /**
     * Delivers the success and failure callbacks of gift, card and souvenir sends, which arrive
     * from the socket helper's result lambdas.
     */
    private SafeHandler mSafeHandler = new SafeHandler();


    /**
     * 房主
     */
    private boolean isRoomOwner = false;
    /**
     * Set by onGameStart. While it is false, a player who becomes room master also has isPrepare
     * cleared.
     */
    private boolean isGaming = false;
    /**
     * True between onSunSet and onSunUp. While it is true, a living non-observer cannot send
     * gifts, cards or souvenirs.
     */
    private boolean isSunSet = false;
    /**
     * Own death flag, changed only through setDead from death, vote and take-away results and
     * reset on game start. At sun set, a dead player is moved into the observer channel.
     */
    private boolean isDead = false;
    private boolean isPrepare = false;
    private boolean isObserver = false;
    /**
     * One-based seat of this player, or -1 before a seat is known. Every converted server position
     * is compared against it.
     */
    private int mPersonalPosition = -1;
    /**
     * Own role from the assigned-role message. It is reset to an empty string at each game start.
     */
    private String mSelfRole = "";
    /**
     * Zero-based day used to index mVoteRecord: onSunUp sets it to day_index minus one, and
     * onGameStart resets it to 0.
     */
    private int mDayIndex;

    /**
     * 房间配置
     */
    private EnterRoomResult.RoomConfig mRoomConfig;

    /**
     * 游戏配置
     */
    private Map<String, Integer> gamingRoles;
    /**
     * Wolf teammates' roles keyed by the server's zero-based seat. It is only replaced when the
     * assigned-role message carries a non-empty map.
     */
    private Map<Integer, String> teammatesRoles;
    /**
     * Per-day record of apply positions and vote results. Each change is followed by notifyChanged
     * so listeners refresh.
     */
    private VoteRecord mVoteRecord;

    /**
     * 音乐配置
     */
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;

    /**
     * 卡牌
     */
    private WereWolfGameCardManager mCardManager;

    /**
     * Listeners told whether the player can cut the current speech; see
     * notifyCanCutSpeakObservers.
     */
    private List<WolfGameSelfStateObserver> mWolfGameSelfStateObservers = new ArrayList<>(0);

    private DialogManager mDialogManager;


    /**
     * Audio room that onSunUp switches the voice engine back into, together with the room config's
     * gme_token.
     */
    private String audioRoomID;


    /**
     * Called once per member. It finds the member by its own position and sets isRoomMaster only
     * when that seat equals the one-based masterPosition, so every other member ends up with the
     * flag cleared.
     */
    private void updateRoomMasterFlag(int masterPosition, WereWolfGameMember gameMember) {
        int memberPosition = masterPosition;
        WereWolfGameMember member = getGameMember(gameMember.memberPosition);
        if (member != null) {
            if (memberPosition == member.memberPosition) {
                member.isRoomMaster = true;
            } else {
                member.isRoomMaster = false;
            }
        }
    }

    /**
     * 房主更新回调
     */
    private void onRoomMasterUpdate(ServerMessageEvent messageEvent) {
        // Captured before the flag changes, so handleUpdateMaster can be told whether this
        // player's ownership actually changed.
        boolean lastStatus = isRoomOwner();
        int masterPosition = RoomSocketEngineHelper.getPositionFromJSON(messageEvent.payload);
        // The server position is zero-based. For example, payload position 2 makes seat 3 the
        // master, and the +1 is applied for both the member flags and the own-seat test.
        travelRoomMembers((member) -> updateRoomMasterFlag(masterPosition + 1, member));
        if (masterPosition + 1 == mPersonalPosition) {
            isRoomOwner = true;
            // A new owner outside a game leaves the prepared state, so the owner never counts as
            // prepared between games.
            if (!isGaming) {
                if (isPrepare) {
                    isPrepare = false;
                }
            }
        } else {
            isRoomOwner = false;
        }
        handleUpdateMaster(masterPosition + 1, lastStatus != isRoomOwner(), messageEvent.payload);
    }

    /**
     * 清除成员上一局的状态
     */
    private static void clearMemberWhenGameOver(WereWolfGameMember member) {
        member.clearWhenGameOver();
    }

    /**
     * 游戏开始回调
     *
     * @param messageEvent
     */
    private void onGameStart(ServerMessageEvent messageEvent) {
        // Resets per-game state before the start payload is used: day 0, empty vote record, no
        // open dialogs, no role, no active speaker, alive and not prepared. Every member's
        // previous-round state is cleared too, so results from the new game never mix with the old
        // one.
        mDayIndex = 0;
        mVoteRecord.clear();
        mDialogManager.clearShowingDialog();
        mSelfRole = "";
        notifySpeechPositionChange(-1);
        setGaming(true);
        isPrepare = false;
        setDead(false);
        travelRoomMembers(WereWolfRoomContext::clearMemberWhenGameOver);
        StartResult result = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), StartResult.class);
        // role_map from the start message, kept as the role configuration of the running game.
        gamingRoles = result.role_map;
        mBackGroundMusicManager.handleStart(result);
        handleStart(result, messageEvent.payload);
        RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
        mCardManager.requestRefreshCard("append_time");
        EventBus.getDefault().post(new GameEvents.GameStartEvent());
    }

    /**
     * 能否自爆
     */
    private void onBoomState(ServerMessageEvent messageEvent) {
        // optBoolean yields false when "can_boom" is missing, so a missing key reports that
        // self-destruct is not allowed.
        boolean boomState = messageEvent.payload.optBoolean("can_boom");
        handleBoomState(boomState, messageEvent.payload);
    }

    /**
     * 狼队友
     */
    private void setTeammateRole(Integer position, String role) {
        // Teammate map keys are zero-based seats, so key 0 updates member 1. Unknown seats are
        // skipped.
        WereWolfGameMember member = getGameMember(position + 1);
        if (member != null) {
            member.setMemberRole(role);
        }
    }

    /**
     * 角色分配
     *
     * @param messageEvent
     */
    private void onAssignedRole(ServerMessageEvent messageEvent) {
        AssginedRoleResult result = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), AssginedRoleResult.class);
        // A missing or empty teammate map keeps the previous teammatesRoles and reveals no
        // teammates.
        if (result.teammate_roles != null && result.teammate_roles.size() > 0) {
            teammatesRoles = result.teammate_roles;
            CollectionUtils.forEach(teammatesRoles, (k, v) -> setTeammateRole(k, v));
        }
        mSelfRole = result.role;
        // Records the player's own role on its own member entry, found by the one-based
        // mPersonalPosition.
        getGameMember(mPersonalPosition).setMemberRole(mSelfRole);
        mBackGroundMusicManager.handleAssignedRole();
        handleAssginedRole(result, messageEvent.payload);
    }

    /**
     * 天黑请闭眼
     *
     * @param messageEvent
     */
    private void onSunSet(ServerMessageEvent messageEvent) {
        ServerActionSunSet sunSet = JsonHelper.fromJson(
                messageEvent.payload.toString(), ServerActionSunSet.class);
        isSunSet = true;
        // Passing -1 clears the current speaker highlight; sun set, sun up and vote all do this.
        notifySpeechPositionChange(-1);
        int day = sunSet.day_index;
        // The server sends milliseconds and handleSunSet receives whole seconds. For example,
        // 30500 becomes 30, because integer division drops the remainder.
        int duration = sunSet.duration / 1000;
        mBackGroundMusicManager.handleSunSet();
        handleSunSet(day, duration, messageEvent.payload);
        handleServerActionSunSet(sunSet);
        // A player who is already dead at nightfall is moved into the observer voice channel.
        if (isDead) {
            notifyIntoObserverChannel(true);
        }
    }

    /**
     * 预言家查验
     */
    private void onSeerCheck(ServerMessageEvent messageEvent) {
        WereWolfGameSurvivorsInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                WereWolfGameSurvivorsInfo.class);
        handleSeerCheck(data, messageEvent.payload);
    }

    /**
     * 守卫
     */
    private void onProtect(ServerMessageEvent messageEvent) {
        // Stays -1 when the payload has no last_protected. Otherwise it is the one-based seat
        // protected last time, so server value 4 becomes seat 5.
        int original_position = -1;
        WereWolfGameSurvivorsInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                WereWolfGameSurvivorsInfo.class);
        if (messageEvent.payload.has("last_protected")) {
            original_position = messageEvent.payload.optInt("last_protected") + 1;
        }
        handleProtect(data, original_position, messageEvent.payload);
    }

    private void onSave(ServerMessageEvent messageEvent) {
        // optInt gives 0 when "position" is missing, which becomes seat 1 after the +1. can_save
        // defaults to false.
        int posi = messageEvent.payload.optInt("position");
        boolean canSave = messageEvent.payload.optBoolean("can_save");
        handleSave(posi + 1, canSave, messageEvent.payload);
    }


    /**
     * 女巫下毒
     */
    private void onPoison(ServerMessageEvent messageEvent) {
        WereWolfGameSurvivorsInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                WereWolfGameSurvivorsInfo.class);
        handlePoison(data, messageEvent.payload);
    }

    /**
     * 天亮了
     *
     * @param messageEvent
     */
    private void onSunUp(ServerMessageEvent messageEvent) {
        int day_index = messageEvent.payload.optInt("day_index");
        // The server day is one-based and the vote record is zero-based, so day_index 1 selects
        // record day 0. That day is labelled before listeners are notified.
        mDayIndex = day_index - 1;
        mVoteRecord.getDay(mDayIndex).setDayIndex(mDayIndex);
        mVoteRecord.notifyChanged();
        notifySpeechPositionChange(-1);
        isSunSet = false;
        mBackGroundMusicManager.handleSunUp();
        // Daybreak switches the voice engine back to the room's audio channel with the configured
        // token and an empty third argument.
        OrbitEngineManager.INSTANCE.switchRoom(audioRoomID, mRoomConfig.olive.gme_token, "");
        handleSunUp(day_index, messageEvent.payload);
    }

    /**
     * 更新死亡成员的状态
     */
    private void applyDeathInfoItem(DeathInfo.DeathInfoItem item) {
        // killed is a zero-based seat and is converted to the one-based seat before comparing with
        // mPersonalPosition.
        int deadPosition = item.killed + 1;
        if (deadPosition == mPersonalPosition) {
            // The own death flag takes item.dead as given, so a non-fatal entry for this seat sets
            // it to false.
            setDead(item.dead);
        }
        WereWolfGameMember member = getGameMember(deadPosition);
        // Only fatal entries change the member. They mark it dead, store the reason and reveal its
        // role.
        if (member != null && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    private void onDeathInfo(ServerMessageEvent messageEvent) {
        DeathInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), DeathInfo.class);
        if (data != null) {
            // A null or empty death_info list changes no member, but handleDeathInfo is still
            // called, possibly with null data.
            if (data.death_info != null && data.death_info.size() > 0) {
                CollectionUtils.forEach(data.death_info, (info) -> applyDeathInfoItem(info));
            }
        }
        handleDeathInfo(data);
    }

    /**
     * 天亮了，投票
     *
     * @param messageEvent
     */
    private void onVote(ServerMessageEvent messageEvent) {
        notifySpeechPositionChange(-1);
        // Duration is read through the helper, so it keeps the helper's units and default when the
        // key is missing.
        int duration = RoomSocketEngineHelper.getOptDurTime(messageEvent.payload);
        WereWolfGameSurvivorsInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                WereWolfGameSurvivorsInfo.class);
        mBackGroundMusicManager.handleVote();
        handleVote(duration, data, messageEvent.payload);
    }

    /**
     * 按投票结果更新死亡成员的状态
     */
    private void applyDeathInfoItemForVote(DeathInfo.DeathInfoItem item) {
        // Applies a vote death exactly as applyDeathInfoItem does: convert the seat to one-based,
        // sync the own death flag, then mark the member dead with its reason and role.
        int deadPosition = item.killed + 1;
        if (deadPosition == mPersonalPosition) {
            setDead(item.dead);
        }
        WereWolfGameMember member = getGameMember(deadPosition);
        if (member != null && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    /**
     * positions holds zero-based seats, so memberPosition minus one is looked up. Called for every
     * member, it sets the flag on listed seats and clears it on all others.
     */
    private static void markHandup(List positions, WereWolfGameMember gameMember) {
        if (positions.contains(gameMember.memberPosition - 1)) {
            gameMember.isHandup = true;
        } else {
            gameMember.isHandup = false;
        }
    }

    /**
     * Same zero-based lookup as markHandup. Every listed member becomes sheriff and every other
     * member loses the flag.
     */
    private static void markSheriff(List positions, WereWolfGameMember gameMember) {
        if (positions.contains(gameMember.memberPosition - 1)) {
            gameMember.isSheriff = true;
        } else {
            gameMember.isSheriff = false;
        }
    }

    /**
     * 投票结果
     */
    private void onVoteResult(ServerMessageEvent messageEvent) {
        VoteResultInfo info = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                VoteResultInfo.class);
        // Every result is stored under the current day, whatever its type. The type only decides
        // which member flags change afterwards.
        mVoteRecord.getDay(mDayIndex).addVoteResult(info);
        mVoteRecord.notifyChanged();
        // "death" results apply the death entries. "apply" results either mark PK candidates
        // (need_pk) or set sheriff flags. Any other type only updates the record and the handler.
        if (TextUtils.equals(info.type, "death")) {
            if (info.death_info != null && info.death_info.size() > 0) {
                CollectionUtils.forEach(info.death_info, (v) -> applyDeathInfoItemForVote(v));
            }
        } else if (TextUtils.equals(info.type, "apply")) {
            if (info.need_pk) {
                // An empty or null positions list leaves all handup and sheriff flags untouched,
                // rather than clearing them.
                if (info.positions != null && info.positions.size() > 0) {
                    final List positions = info.positions;
                    travelRoomMembers((member) -> markHandup(positions, member));
                }
            } else {
                if (info.positions != null && info.positions.size() > 0) {
                    final List positions = info.positions;
                    travelRoomMembers((member) -> markSheriff(positions, member));
                }
            }
        }
        handleVoteResult(info);
    }

    /**
     * 验人结果
     */
    private void onCheckResult(ServerMessageEvent messageEvent) {
        CheckResult result = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), CheckResult.class);
        if (result != null) {
            // The check result is changed in place from a zero-based to a one-based seat before
            // handleCheckResult sees it. For example, 0 becomes 1.
            result.position++;
        }
        handleCheckResult(result);
    }

    /**
     * 狼刀结果
     */
    private void onKillResult(ServerMessageEvent messageEvent) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(messageEvent.payload);
        // The server's zero-based kill target is passed on as one-based. A payload position of 6
        // arrives as seat 7.
        handleKillResult(position + 1, messageEvent.payload);
    }

    /**
     * 带人
     */
    private void onTakeAway(ServerMessageEvent messageEvent) {
        WereWolfGameSurvivorsInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                WereWolfGameSurvivorsInfo.class);
        handleTakeAway(data, messageEvent.payload);
    }

    /**
     * 按带人结果更新死亡成员的状态
     */
    private void applyTakeAwayItem(DeathInfo.DeathInfoItem item) {
        // The take-away entry's seat is one-based after the +1. When the entry is not fatal
        // itself, real_dead names the zero-based seat that actually died, and -1 means none.
        int deadPosition = item.killed + 1;
        if (item.dead) {
            if (deadPosition == mPersonalPosition) {
                setDead(item.dead);
            }
        } else {
            int real = item.real_dead;
            if (real != -1) {
                // For example, with killed 3 and real_dead 5, seat 4 is not marked dead, but
                // seat 6 is. If seat 6 is this player, the own flag becomes dead.
                if (real + 1 == mPersonalPosition) {
                    setDead(true);
                }
            }
        }

        WereWolfGameMember member = getGameMember(deadPosition);
        if (member != null) {
            if (item.dead) {
                member.isDead = true;
                member.deadReason = item.reason;
            } else {
                int real = item.real_dead;
                if (real != -1) {
                    // The real victim gets the death reason of the entry, while the role revealed
                    // below is always the role of the killed seat.
                    WereWolfGameMember realMember = getGameMember(real + 1);
                    realMember.isDead = true;
                    realMember.deadReason = item.reason;
                }
            }
            // The killed seat's role is revealed whether or not that seat died.
            member.setMemberRole(item.role);
        }
    }


    /**
     * 带人结果回调
     */
    private void onTakeAwayResult(ServerMessageEvent messageEvent) {
        DeathInfo data = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), DeathInfo.class);
        if (data != null) {
            // The take-away music cue plays only when there are death entries, but
            // handleTakeAwayResult runs in every case.
            if (data.death_info != null && data.death_info.size() > 0) {
                mBackGroundMusicManager.handleTakeAwayResult();
                CollectionUtils.forEach(data.death_info, (v) -> applyTakeAwayItem(v));
            }
        }
        handleTakeAwayResult(data);
    }

    /**
     * 当选警长回调
     */
    private void onSheriffResult(ServerMessageEvent messageEvent) {
        // Stays -1 when the payload has no position. The position > 0 check below then skips
        // member updates for a result without a sheriff.
        int position = -1;
        if (messageEvent.payload.has("position")) {
            position = RoomSocketEngineHelper.getPositionFromJSON(messageEvent.payload) + 1;
        }
        int duration = RoomSocketEngineHelper.getOptDurTime(messageEvent.payload);
        if (position > 0) {
            WereWolfGameMember gameMember = getGameMember(position);
            // The new sheriff is no longer shown as an applicant.
            gameMember.isSheriff = true;
            gameMember.isHandup = false;
        }
        handleSheriffResult(position, duration, messageEvent.payload);
    }


    /**
     * 移动警徽
     */
    private void onHandOver(ServerMessageEvent messageEvent) {
        WereWolfGameSurvivorsInfo info = GsonUtils.getGson().fromJson(messageEvent.payload.toString(),
                WereWolfGameSurvivorsInfo.class);
        handleHandOver(info);
    }

    /**
     * 移交警徽结果
     */
    private void onHandOverResult(ServerMessageEvent messageEvent) {
        // Both seats stay -1 when their keys are missing. For example, from 0 and to 4 move the
        // badge from seat 1 to seat 5, and each side is updated only if its key is present and the
        // member exists.
        int from = -1, to = -1;
        if (messageEvent.payload.has("from")) {
            from = messageEvent.payload.optInt("from") + 1;
            WereWolfGameMember fromMember = getGameMember(from);
            if (fromMember != null) {
                fromMember.isSheriff = false;
            }
        }
        if (messageEvent.payload.has("to")) {
            to = messageEvent.payload.optInt("to") + 1;
            WereWolfGameMember toMember = getGameMember(to);
            if (toMember != null) {
                toMember.isSheriff = true;
            }
        }
        handleHandOverResult(from, to, messageEvent.payload);
    }


    /**
     * 连接
     */
    private void onLink(ServerMessageEvent messageEvent) {
        int duration = RoomSocketEngineHelper.getOptDurTime(messageEvent.payload);
        // Guarded because the music manager may be unset when a link message arrives. The other
        // handlers call it without a check.
        if (mBackGroundMusicManager != null)
            mBackGroundMusicManager.handleLink();
        handleLink(duration, messageEvent.payload);
    }

    /**
     * Lover keys are zero-based seats. A true value also reveals that lover as werewolf; a false
     * value leaves the known role as it is.
     */
    private void markLover(Integer position, Boolean isWerewolf) {
        WereWolfGameMember gameMember = getGameMember(position + 1);
        if (gameMember != null) {
            gameMember.isLover = true;
            if (isWerewolf) {
                gameMember.setMemberRole("werewolf");
            }
        }
    }

    /**
     * 连接结果
     */
    private void onLinkResult(ServerMessageEvent messageEvent) {
        // Stays null when the payload has no "lovers" key, and handleLinkResult then receives
        // null.
        LinkResult result = null;
        if (messageEvent.payload.has("lovers")) {
            result = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), LinkResult.class);
            CollectionUtils.forEach(result.lovers, (k, v) -> markLover(k, v));
        }
        handleLinkResult(result);
    }

    /**
     * 参加竞选
     */
    private void onApply(ServerMessageEvent messageEvent) {
        // Only the duration is extracted; the payload is passed on unchanged for the apply phase.
        int duration = RoomSocketEngineHelper.getOptDurTime(messageEvent.payload);
        handleApply(duration, messageEvent.payload);
    }


    /**
     * Adds the raw zero-based position to the current day's apply list and refreshes listeners
     * once for each position.
     */
    private void markApplyPosition(Integer position) {
        mVoteRecord.getDay(mDayIndex).addApplyPosition(position);
        mVoteRecord.notifyChanged();
    }

    /**
     * Same zero-based membership test as markHandup, but it reads the list from the ApplyResult.
     */
    private static void markApplyHandup(ApplyResult result, WereWolfGameMember gameMember) {
        if (result.positions.contains(gameMember.memberPosition - 1)) {
            gameMember.isHandup = true;
        } else {
            gameMember.isHandup = false;
        }
    }

    /**
     * 竞选结果
     */
    private void onApplyResult(ServerMessageEvent messageEvent) {
        ApplyResult result = null;
        // Without a "positions" key, nothing is recorded, no handup flag changes and
        // handleApplyResult receives null.
        if (messageEvent.payload.has("positions")) {
            result = GsonUtils.getGson().fromJson(messageEvent.payload.toString(), ApplyResult.class);
            CollectionUtils.forEach(result.positions, (v) -> markApplyPosition(v));
            // A copy is needed because the lambda can only capture an effectively final variable,
            // and result is reassigned above.
            final ApplyResult finalResult = result;
            travelRoomMembers((gameMember) -> markApplyHandup(finalResult, gameMember));
        }
        handleApplyResult(result);
    }

    private static void notifyGiftSuccess(SocketEvent.SocketSendGiftEvent sendGiftEvent, int position, String replay) {
        // The success and failure callbacks are optional; a send event without one is ignored
        // silently.
        if (sendGiftEvent.getSuccessCallBack() != null) {
            sendGiftEvent.getSuccessCallBack().onResult(position, replay);
        }
    }

    private void postGiftSuccess(SocketEvent.SocketSendGiftEvent sendGiftEvent, int position, String replay) {
        // Moves the callback off the socket result path and onto the handler.
        mSafeHandler.postSafely(() -> notifyGiftSuccess(sendGiftEvent, position, replay));
    }

    private static void notifyGiftFailed(SocketEvent.SocketSendGiftEvent sendGiftEvent, int position, String replay) {
        if (sendGiftEvent.getFailedCallBack() != null) {
            sendGiftEvent.getFailedCallBack().onResult(position, replay);
        }
    }

    private void postGiftFailed(SocketEvent.SocketSendGiftEvent sendGiftEvent, int position, String replay) {
        mSafeHandler.postSafely(() -> notifyGiftFailed(sendGiftEvent, position, replay));
    }

    private void sendGiftIfAllowed(SocketEvent.SocketSendGiftEvent sendGiftEvent) {
        // At night, only observers and dead players may send. A living seated player gets a toast
        // and no message is sent.
        if (isSunSet && !isObserver && !isDead) {
            ToastUtils.show(MessageUtils.getString(R.string.string_sunset_gift_button_text));
            return;
        }
        // The two lambdas route the helper's position and reply into the success or failure
        // posting methods.
        RoomSocketEngineHelper.SendGiftMessageEvent(sendGiftEvent,
                (int k, String v) -> {
                    postGiftSuccess(sendGiftEvent, k, v);
                }, (int k, String v) -> {
                    postGiftFailed(sendGiftEvent, k, v);
                });
    }

    private void postSendGift(SocketEvent.SocketSendGiftEvent sendGiftEvent) {
        // Runs the permission check and the send through the context's post, so they read isSunSet
        // and isDead when the task runs.
        post(() -> sendGiftIfAllowed(sendGiftEvent));
    }


    /**
     * Card sends repeat the gift flow: optional callbacks, delivery through mSafeHandler, and the
     * same night check and toast.
     */
    private static void notifyCardSuccess(SocketEvent.SocketSendCardEvent sendGiftEvent, int position, String replay) {
        if (sendGiftEvent.getSuccessCallBack() != null) {
            sendGiftEvent.getSuccessCallBack().onResult(position, replay);
        }
    }

    private void postCardSuccess(SocketEvent.SocketSendCardEvent sendGiftEvent, int position, String replay) {
        mSafeHandler.postSafely(() -> notifyCardSuccess(sendGiftEvent, position, replay));
    }

    private static void notifyCardFailed(SocketEvent.SocketSendCardEvent sendGiftEvent, int position, String replay) {
        if (sendGiftEvent.getFailedCallBack() != null) {
            sendGiftEvent.getFailedCallBack().onResult(position, replay);
        }
    }

    private void postCardFailed(SocketEvent.SocketSendCardEvent sendGiftEvent, int position, String replay) {
        mSafeHandler.postSafely(() -> notifyCardFailed(sendGiftEvent, position, replay));
    }


    /**
     * Same rule as sendGiftIfAllowed: a living non-observer cannot send a card at night.
     */
    private void sendCardIfAllowed(SocketEvent.SocketSendCardEvent sendGiftEvent) {
        if (isSunSet && !isObserver && !isDead) {
            ToastUtils.show(MessageUtils.getString(R.string.string_sunset_gift_button_text));
            return;
        }
        RoomSocketEngineHelper.SendCardMessageEvent(sendGiftEvent,
                (int k, String v) -> {
                    postCardSuccess(sendGiftEvent, k, v);
                },
                (int k, String v) -> {
                    postCardFailed(sendGiftEvent, k, v);
                });
    }

    private void postSendCard(SocketEvent.SocketSendCardEvent sendGiftEvent) {
        post(() -> sendCardIfAllowed(sendGiftEvent));
    }


    /**
     * Souvenir sends follow the gift and card pattern, with callbacks that are invoked only if
     * they are set.
     */
    private static void notifySouvenirSuccess(SocketEvent.SocketSendSouvenirEvent sendGiftEvent, int position, String replay) {
        if (sendGiftEvent.getSuccessCallBack() != null) {
            sendGiftEvent.getSuccessCallBack().onResult(position, replay);
        }
    }

    private void postSouvenirSuccess(SocketEvent.SocketSendSouvenirEvent sendGiftEvent, int position, String replay) {
        mSafeHandler.postSafely(() -> notifySouvenirSuccess(sendGiftEvent, position, replay));
    }

    private static void notifySouvenirFailed(SocketEvent.SocketSendSouvenirEvent sendGiftEvent, int position, String replay) {
        if (sendGiftEvent.getFailedCallBack() != null) {
            sendGiftEvent.getFailedCallBack().onResult(position, replay);
        }
    }

    private void postSouvenirFailed(SocketEvent.SocketSendSouvenirEvent sendGiftEvent, int position, String replay) {
        mSafeHandler.postSafely(() -> notifySouvenirFailed(sendGiftEvent, position, replay));
    }

    /**
     * Uses the same night restriction and the same toast text as gifts and cards.
     */
    private void sendSouvenirIfAllowed(SocketEvent.SocketSendSouvenirEvent sendGiftEvent) {
        if (isSunSet && !isObserver && !isDead) {
            ToastUtils.show(MessageUtils.getString(R.string.string_sunset_gift_button_text));
            return;
        }
        RoomSocketEngineHelper.SendSouvenirMessageEvent(sendGiftEvent,
                (int k, String v) -> {
                    postSouvenirSuccess(sendGiftEvent, k, v);
                },
                (int k, String v) -> {
                    postSouvenirFailed(sendGiftEvent, k, v);
                });
    }

    private void postSendSouvenir(SocketEvent.SocketSendSouvenirEvent sendGiftEvent) {
        post(() -> sendSouvenirIfAllowed(sendGiftEvent));
    }

    private void postManifestRefreshDone() {
        // Defers the manifest-refresh notification by posting it through the context, instead of
        // calling it straight away.
        post(this::runManifestRefreshDone);
    }

    private void runManifestRefreshDone() {
        onWereWolfManifestRefreshDone();
    }

    /**
     * 通知能否切发言
     */
    private void notifyCanCutSpeakObservers(boolean canCut) {
        // Sends the same canCut value to every registered observer, in list order.
        CollectionUtils.forEach(mWolfGameSelfStateObservers, (observer) -> notifyCanCutSpeakObserver(canCut, observer));
    }

    private static void notifyCanCutSpeakObserver(boolean canCut, WolfGameSelfStateObserver observer) {
        observer.onCanCutSpeakChanged(canCut);
    }
}
