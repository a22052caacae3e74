package werewolf;
import android.text.TextUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.AssginedRoleResult;
import com.cybemex.lib_common.old.model.CheckResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.LinkResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.StartResult;
import com.cybemex.lib_common.old.model.VoteResultInfo;
import com.cybemex.lib_common.old.model.action.ServerActionSunSet;
import com.cybemex.lib_common.old.tool.DialogManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import app.event.PageTypes;

import app.werewolf.WereWolfGameHandler;
import app.werewolf.RoomCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.CommonUtils;

import app.callback2.Destroyable2;

import app.util4.JsonUtils;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfObserverMember;

import match.WereWolfMatchState;
import match.WereWolfVoteResultRecord;

import app.dispatch2.MainThreadPoster;

import json.GsonParser;

import eventhub.EventHub;

import gameevent.GameStartEvent;

/**
 * Routes room server events into local state and then into the handle* methods of
 * WereWolfGameHandler. The server sends zero-based positions and local members use one-based
 * seats, so every position read from a payload is shifted by one. For example, server position 0
 * is seat 1.
 */
public class WereWolfRoomContext extends WereWolfGameHandler implements
        Destroyable2 {

    private final MainThreadPoster mSafeHandler;
    private boolean isSunSet;
    private boolean isDead;
    private boolean isPrepare;
    private boolean isObserver;
    private int mPersonalPosition;
    private int mCurSpeechPosition;
    private Map<String, Integer> gamingRoles;
    private Map<Integer, String> teammatesRoles;
    private String mSelfRole;
    private final WereWolfGameCardManager mCardManager;
    private final DialogManager mDialogManager;
    private final WereWolfVoteResultRecord mVoteRecord;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final List<RoomCallback> mWolfGameSelfStateObservers;
    private int mDayIndex;

    /**
     * 游戏开始处理
     */
    private void onGameStart(ServerMessageEvent event) {
        // Per-game state is cleared before the start payload is parsed. Members are reset before
        // the role map and handleStart see them, so nothing from the previous game remains.
        mDayIndex = 0;
        mVoteRecord.clear();
        mDialogManager.clearShowingDialog();
        mSelfRole = "";
        // -1 clears the current speaker.
        notifySpeechPositionChange(-1);
        setGaming(true);
        this.isPrepare = false;
        setDead(false);
        travelRoomMembers(member -> resetMemberForStart(member));
        StartResult startResult = JsonUtils.getGson().fromJson(event.payload.toString(), StartResult.class);
        gamingRoles = startResult.role_map;
        mBackGroundMusicManager.handleStart(startResult);
        handleStart(startResult, event.payload);
        closeMic();
        mCardManager.requestRefreshCard("append_time");
        /**
         * game start !
         **/
        EventHub.getDefault().post(new GameStartEvent.Event());
    }

    /**
     * 自爆状态
     */
    private void onCanBoom(ServerMessageEvent event) {
        handleBoomState(event.payload.optBoolean("can_boom"), event.payload);
    }

    /**
     * 设置队友身份
     *
     * @param position 队友位置
     * @param role     角色身份
     */
    private void setTeammateRole(Integer position, String role) {
        WereWolfGameMember member = getGameMember(position + 1);
        if (member != null) {
            member.setMemberRole(role);
        }
    }

    /**
     * 分配角色数据
     */
    private void onAssignedRole(ServerMessageEvent event) {
        AssginedRoleResult assginedRoleResult = JsonUtils.getGson().fromJson(event.payload.toString(), AssginedRoleResult.class);
        // Teammate roles are applied before the player's own role. A null or empty map keeps any
        // teammatesRoles from before.
        if (assginedRoleResult.teammate_roles != null && assginedRoleResult.teammate_roles.size() > 0) {
            teammatesRoles = assginedRoleResult.teammate_roles;
            CommonUtils.forEachEntry(teammatesRoles, (team, role) -> {
                WereWolfRoomContext.this.setTeammateRole(team, role);
            });
        }
        mSelfRole = assginedRoleResult.role;
        // mPersonalPosition is already a one-based seat, so no shift is needed here.
        getGameMember(mPersonalPosition).setMemberRole(mSelfRole);
        mBackGroundMusicManager.handleAssignedRole();
        handleAssginedRole(assginedRoleResult, event.payload);
    }


    /**
     * 天黑
     */
    private void onSunSet(ServerMessageEvent event) {
        ServerActionSunSet sunSet = GsonParser.fromJson2(event.payload.toString(), ServerActionSunSet.class);
        this.isSunSet = true;
        notifySpeechPositionChange(-1);
        int dayIndex = sunSet.day_index;
        // Integer division by 1000 truncates, so 45500 becomes 45.
        int duration = sunSet.duration / 1000;
        mBackGroundMusicManager.handleSunSet();
        handleSunSet(dayIndex, duration, event.payload);
        handleServerActionSunSet(sunSet);
        // A dead player is sent to the observer channel again at every nightfall.
        if (isDead) {
            notifyIntoObserverChannel(true);
        }
    }

    /**
     * 预言家查看
     */
    private void onSeerCheck(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleSeerCheck(survivalsInfo, event.payload);
    }

    /**
     * 守卫保护事件
     */
    private void onProtect(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        // -1 means no last protected seat. Otherwise the zero-based value is shifted, so 4 becomes
        // seat 5.
        int lastProtected = event.payload.has("last_protected") ? event.payload.optInt("last_protected") + 1 : -1;
        handleProtect(survivalsInfo, lastProtected, event.payload);
    }

    /**
     * 女巫拯救
     */
    private void onSave(ServerMessageEvent event) {
        int position = event.payload.optInt("position");
        boolean canSave = event.payload.optBoolean("can_save");
        // The save target is passed as a one-based seat.
        handleSave(position + 1, canSave, event.payload);
    }

    /**
     * 女巫投毒
     */
    private void onPoison(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handlePoison(survivalsInfo, event.payload);
    }

    /**
     * 天亮
     */
    private void onSunUp(ServerMessageEvent event) {
        int dayIndex = event.payload.optInt("day_index");
        // Vote records are keyed by day_index - 1 (day_index 1 is item 0). addVote and
        // onVoteResult write to this item until the next sunrise.
        mDayIndex = (dayIndex - 1);
        mVoteRecord.findOrCreateItem(mDayIndex).setDayIndex(mDayIndex);
        mVoteRecord.logItems();
        notifySpeechPositionChange(-1);
        this.isSunSet = false;
        mBackGroundMusicManager.handleSunUp();
        handleSunUp(dayIndex, event.payload);
    }

    /**
     * Applies one night death item. The server index is shifted to a seat (killed 2 gives seat 3).
     * For the local seat, the dead flag is copied as sent, so a false value clears it. Other
     * members are changed only when the item says dead; then the reason and revealed role are set.
     */
    private void applyDeathItem(DeathInfo.DeathInfoItem deathInfoItem) {
        int deathPosition = deathInfoItem.killed + 1;
        if (deathPosition == mPersonalPosition) {
            setDead(deathInfoItem.dead);
        }
        WereWolfGameMember member = getGameMember(deathPosition);
        if (member != null && deathInfoItem.dead) {
            member.isDead = true;
            member.deadReason = deathInfoItem.reason;
            member.setMemberRole(deathInfoItem.role);
        }
    }

    /**
     * 死亡信息
     */
    private void onDeathInfo(ServerMessageEvent event) {
        DeathInfo deathInfo = JsonUtils.getGson().fromJson(event.payload.toString(), DeathInfo.class);
        // A null payload or an empty list skips member updates, but handleDeathInfo is still
        // called.
        if (deathInfo != null && deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            CommonUtils.forEach(deathInfo.death_info, death -> WereWolfRoomContext.this.applyDeathItem(death));
        }
        handleDeathInfo(deathInfo);
    }

    private void onVote(ServerMessageEvent event) {
        notifySpeechPositionChange(-1);
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        mBackGroundMusicManager.handleVote();
        handleVote(time, survivalsInfo, event.payload);
    }

    private void applyVoteDeathItem(DeathInfo.DeathInfoItem deathInfoItem) {
        int deathPosition = deathInfoItem.killed + 1;
        if (deathPosition == mPersonalPosition) {
            setDead(deathInfoItem.dead);
        }
        WereWolfGameMember member = getGameMember(deathPosition);
        if (member != null && deathInfoItem.dead) {
            member.isDead = true;
            member.deadReason = deathInfoItem.reason;
            member.setMemberRole(deathInfoItem.role);
        }
    }

    /**
     * The server list holds zero-based positions, so it is compared against memberPosition - 1.
     * Every member is overwritten, so anyone not in the list is cleared to false.
     */
    private static void markHandup(List handups, WereWolfGameMember member) {
        member.isHandup = handups.contains(member.memberPosition - 1);
    }

    private static void markSheriff(List handups, WereWolfGameMember member) {
        member.isSheriff = handups.contains(member.memberPosition - 1);
    }

    /**
     * 投票结果
     */
    private void onVoteResult(ServerMessageEvent event) {
        VoteResultInfo voteResultInfo = JsonUtils.getGson().fromJson(event.payload.toString(), VoteResultInfo.class);
        /** vote result **/
        mVoteRecord.findOrCreateItem(mDayIndex).setVoteResult(voteResultInfo);
        mVoteRecord.logItems();
        // A "death" result applies deaths. An "apply" result with need_pk marks the tied
        // candidates as hand-up; without need_pk it marks the sheriff. Any other type only updates
        // the vote record. An empty or null positions list leaves the current flags as they are.
        if (TextUtils.equals(voteResultInfo.type, "death")) {
            if (voteResultInfo.death_info != null && voteResultInfo.death_info.size() > 0) {
                CommonUtils.forEach(voteResultInfo.death_info, death -> WereWolfRoomContext.this.applyVoteDeathItem(death));
            }
        } else if (TextUtils.equals(voteResultInfo.type, "apply")) {
            if (voteResultInfo.need_pk) {
                if (voteResultInfo.positions != null && voteResultInfo.positions.size() > 0) {
                    travelRoomMembers((member) -> markHandup(voteResultInfo.positions, member));
                }
            } else {
                if (voteResultInfo.positions != null && voteResultInfo.positions.size() > 0) {
                    travelRoomMembers((member) -> markSheriff(voteResultInfo.positions, member));
                }
            }
        }
        handleVoteResult(voteResultInfo);
    }

    /**
     * 检测结果
     */
    private void onCheckResult(ServerMessageEvent event) {
        CheckResult checkResult = JsonUtils.getGson().fromJson(event.payload.toString(), CheckResult.class);
        // The position is shifted in place, so handleCheckResult receives a one-based seat. A null
        // result is passed through unchanged.
        if (checkResult != null) {
            checkResult.position += 1;
        }
        handleCheckResult(checkResult);
    }

    /**
     * 狼人击杀结果
     */
    private void onKillResult(ServerMessageEvent event) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(event.payload);
        // The killed position is passed as a one-based seat.
        handleKillResult(position + 1, event.payload);
    }

    /**
     * 带走
     */
    private void onTakeAway(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleTakeAway(survivalsInfo, event.payload);
    }

    /**
     * In a take-away item, when dead is false but real_dead is not -1, the player at real_dead
     * died instead of the notified seat. That player is marked dead, and the local player counts
     * as dead if real_dead + 1 is its own seat. The revealed role is still set on the notified
     * seat in both cases.
     */
    private void applyTakeAwayItem(DeathInfo.DeathInfoItem deathInfoItem) {
        int notifyPosition = deathInfoItem.killed + 1;
        if (notifyPosition == mPersonalPosition) {
            if (deathInfoItem.dead) {
                setDead(deathInfoItem.dead);
            } else {
                if (deathInfoItem.real_dead != -1 && deathInfoItem.real_dead + 1 == mPersonalPosition) {
                    setDead(true);
                }
            }
        }
        WereWolfGameMember member = getGameMember(notifyPosition);
        if (member != null) {
            if (deathInfoItem.dead) {
                member.isDead = true;
                member.deadReason = deathInfoItem.reason;
            } else {
                if (deathInfoItem.real_dead != -1) {
                    WereWolfGameMember realMember = getGameMember(deathInfoItem.real_dead + 1);
                    realMember.isDead = true;
                    realMember.deadReason = deathInfoItem.reason;
                }
            }
            member.setMemberRole(deathInfoItem.role);
        }
    }

    /**
     * 带走结果
     */
    private void onTakeAwayResult(ServerMessageEvent event) {
        DeathInfo deathInfo = JsonUtils.getGson().fromJson(event.payload.toString(), DeathInfo.class);
        mBackGroundMusicManager.handleTakeAwayResult();
        // The music is updated before the list is checked, so it runs even when there are no
        // items.
        if (deathInfo != null && deathInfo.death_info != null && deathInfo.death_info.size() > 0) {
            CommonUtils.forEach(deathInfo.death_info, death -> WereWolfRoomContext.this.applyTakeAwayItem(death));
        }
        handleTakeAwayResult(deathInfo);
    }

    /**
     * 竞选警长结果
     */
    private void onSheriffResult(ServerMessageEvent event) {
        // Stays -1 when the payload has no position, and only a positive seat marks a sheriff. The
        // new sheriff also drops the hand-up mark from the campaign.
        int sheriffPosition = -1;
        if (event.payload.has("position")) {
            sheriffPosition = RoomSocketEngineHelper.getPositionFromJSON(event.payload) + 1;
        }
        final int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        if (sheriffPosition > 0) {
            WereWolfGameMember sheriffMember = getGameMember(sheriffPosition);
            sheriffMember.isSheriff = true;
            sheriffMember.isHandup = false;
        }
        handleSheriffResult(sheriffPosition, time, event.payload);
    }

    /**
     * 移交警徽
     */
    private void onHandOver(ServerMessageEvent event) {
        WereWolfGameSurvivorsInfo survivalsInfo = JsonUtils.getGson().fromJson(event.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleHandOver(survivalsInfo);
    }

    private void onHandOverResult(ServerMessageEvent event) {
        // Either side stays -1 when its key is missing, so a transfer with only "from" or only
        // "to" is still passed on.
        int fromPosition = -1;
        int toPosition = -1;
        if (event.payload.has("from")) {
            fromPosition = event.payload.optInt("from") + 1;
            WereWolfGameMember fromMember = getGameMember(fromPosition);
            if (fromMember != null) {
                fromMember.isSheriff = false;
            }
        }
        if (event.payload.has("to")) {
            toPosition = event.payload.optInt("to") + 1;
            WereWolfGameMember toMember = getGameMember(toPosition);
            if (toMember != null) {
                toMember.isSheriff = true;
            }
        }
        handleHandOverResult(fromPosition, toPosition, event.payload);
    }

    /**
     * 丘比特连线
     */
    private void onLink(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        if (mBackGroundMusicManager != null) {
            mBackGroundMusicManager.handleLink();
        }
        handleLink(time, event.payload);
    }

    /**
     * A lover who is a wolf has its role shown as "werewolf". Otherwise the member's role is left
     * unchanged.
     */
    private void setLoverRole(Integer position, Boolean isWolf) {
        WereWolfGameMember member = getGameMember(position + 1);
        if (member != null) {
            member.isLover = true;
            if (isWolf) {
                member.setMemberRole("werewolf");
            }
        }
    }

    /**
     * 丘比特连线结果
     */
    private void onLinkResult(ServerMessageEvent event) {
        LinkResult linkResult = null;
        // Without a "lovers" key, handleLinkResult receives null.
        if (event.payload.has("lovers")) {
            linkResult = JsonUtils.getGson().fromJson(event.payload.toString(), LinkResult.class);
            CommonUtils.forEachEntry(linkResult.lovers, (position, isWolf) -> {
                WereWolfRoomContext.this.setLoverRole(position, isWolf);
            });
        }
        handleLinkResult(linkResult);
    }

    /**
     * 上警
     */
    private void onApply(ServerMessageEvent event) {
        int time = RoomSocketEngineHelper.getOptDurTime(event.payload);
        handleApply(time, event.payload);
    }

    /**
     * 添加投票人
     *
     * @param position 投票的位置
     */
    private void addVote(Integer position) {
        mVoteRecord.findOrCreateItem(mDayIndex).addVote(position);
        mVoteRecord.logItems();
    }

    /**
     * A missing success callback is skipped.
     */
    private static void invokeGiftSentCallback(PageTypes.DetailPageState pageState, int i, String s) {
        if (pageState.getOnSuccess() != null) {
            pageState.getOnSuccess().call(i, s);
        }
    }

    private void postGiftSentCallback(PageTypes.DetailPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeGiftSentCallback(pageState, i, s));
    }

    private static void invokeGiftFailCallback(PageTypes.DetailPageState pageState, int i, String s) {
        if (pageState.getOnFailure() != null) {
            pageState.getOnFailure().call(i, s);
        }
    }

    private void postGiftFailCallback(PageTypes.DetailPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeGiftFailCallback(pageState, i, s));
    }

    /**
     * A living seated player cannot send at night and gets an error toast instead. Observers and
     * dead players may send at any time. The result callbacks are run through mSafeHandler.
     */
    private void sendGift(PageTypes.DetailPageState pageState) {
        if (isSunSet && !isObserver && !isDead) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
        } else {
            RoomSocketEngineHelper.SendGiftMessageEvent(pageState, (i, s) -> WereWolfRoomContext.this.postGiftSentCallback(pageState, i, s),
                    (i, s) -> WereWolfRoomContext.this.postGiftFailCallback(pageState, i, s));
        }
    }

    private void postSendGift(PageTypes.DetailPageState pageState) {
        post(() -> WereWolfRoomContext.this.sendGift(pageState));
    }

    private static void invokeCardSentCallback(PageTypes.BasicPageState pageState, int i, String s) {
        if (pageState.getOnSuccess() != null) {
            pageState.getOnSuccess().call(i, s);
        }
    }

    private void postCardSentCallback(PageTypes.BasicPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeCardSentCallback(pageState, i, s));
    }

    private static void invokeCardFailCallback(PageTypes.BasicPageState pageState, int i, String s) {
        if (pageState.getOnFailure() != null) {
            pageState.getOnFailure().call(i, s);
        }
    }

    private void postCardFailCallback(PageTypes.BasicPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeCardFailCallback(pageState, i, s));
    }

    /**
     * Uses the same night rule as sendGift, with the same error text.
     */
    private void sendCard(PageTypes.BasicPageState pageState) {
        if (isSunSet && !isObserver && !isDead) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
        } else {
            RoomSocketEngineHelper.SendCardMessageEvent(pageState, (i, s) -> WereWolfRoomContext.this.postCardSentCallback(pageState, i, s),
                    (i, s) -> WereWolfRoomContext.this.postCardFailCallback(pageState, i, s));
        }
    }

    private void postSendCard(PageTypes.BasicPageState pageState) {
        post(() -> WereWolfRoomContext.this.sendCard(pageState));
    }

    private static void invokeSouvenirSentCallback(PageTypes.FullPageState pageState, int i, String s) {
        if (pageState.getOnSuccess() != null) {
            pageState.getOnSuccess().call(i, s);
        }
    }

    private void postSouvenirSentCallback(PageTypes.FullPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeSouvenirSentCallback(pageState, i, s));
    }

    private static void invokeSouvenirFailCallback(PageTypes.FullPageState pageState, int i, String s) {
        if (pageState.getOnFailure() != null) {
            pageState.getOnFailure().call(i, s);
        }
    }

    private void postSouvenirFailCallback(PageTypes.FullPageState pageState, int i, String s) {
        mSafeHandler.post(() -> WereWolfRoomContext.invokeSouvenirFailCallback(pageState, i, s));
    }

    /**
     * Uses the same night rule as sendGift, with the same error text.
     */
    private void sendSouvenir(PageTypes.FullPageState pageState) {
        if (isSunSet && !isObserver && !isDead) {
            ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.string_sunset_gift_button_text)).run();
        } else {
            RoomSocketEngineHelper.SendSouvenirMessageEvent(pageState, (i, s) -> WereWolfRoomContext.this.postSouvenirSentCallback(pageState, i, s),
                    (i, s) -> WereWolfRoomContext.this.postSouvenirFailCallback(pageState, i, s));
        }
    }

    private void postSendSouvenir(PageTypes.FullPageState pageState) {
        post(() -> WereWolfRoomContext.this.sendSouvenir(pageState));
    }

    /**
     * Sets the flag only when the ids match. If several members match, the last one wins; if none
     * match, the flag keeps its earlier value.
     */
    private static void matchObserverName(String memberId, AtomicBoolean atomicBoolean, WereWolfObserverMember member) {
        if (TextUtils.equals(memberId, member.memberId)) {
            atomicBoolean.set(member.isObserver);
        }
    }

    private void onManifestRefresh() {
        onWereWolfManifestRefreshDone();
    }

    private void postManifestRefresh() {
        post(() -> WereWolfRoomContext.this.onManifestRefresh());
    }

    private void notifyCanCutSpeakAll(boolean isSupport) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, rt -> WereWolfRoomContext.notifyCanCutSpeakState(isSupport, rt));
    }

    private static void notifyCanCutSpeakState(boolean isSupport, RoomCallback roomCallback) {
        roomCallback.onCanCutSpeak(isSupport);
    }

    /**
     * Leaving the gaming state also takes the callback out of the observer channel.
     */
    private static void updateGamingState(boolean isGaming, RoomCallback callback) {
        callback.onGamingStateUpdate(isGaming);
        if (!isGaming) {
            callback.onIntoObserverChannel(false);
        }
    }

    private void notifyGamingStateAll(boolean isGaming) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, rt -> WereWolfRoomContext.updateGamingState(isGaming, rt));
    }

    private static void setObserverChannelState(boolean isObserver, RoomCallback callback) {
        callback.onIntoObserverChannel(isObserver);
    }

    private void notifyObserverChannelAll(boolean isObserver) {
        CommonUtils.forEach(mWolfGameSelfStateObservers, rt -> WereWolfRoomContext.setObserverChannelState(isObserver, rt));
    }

    private static void notifyMatchState(WereWolfMatchState matchState, RoomCallback callback) {
        callback.onRoomMatchStateChange(matchState);
    }

    /**
     * Sends the current speech position to a single callback.
     */
    private void notifySpeechPosition(RoomCallback callback) {
        callback.onSpeechPositionChange(mCurSpeechPosition);
    }
}
