package werewolf;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.model.ApplyResult;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ServerActionSyncState;
import com.cybemex.lib_common.old.model.action.ServerActionTipTourLogin;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import com.cybemex.lib_datasource.GlobalUserState;

import app.event.PageTypes;
import app.werewolf.WereWolfGameHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util2.CommonUtils;

import app.callback2.Destroyable2;
import app.callback2.Callback2;

import org.json.JSONObject;

import app.util4.JsonUtils;

import werewolf.dialog.WereWolfHintDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfGameSurvivorsInfo;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSpeechResult;
import match.KillMemberData;
import match.WereWolfVoteResultRecord;

import json.GsonParser;

import app.holder.RoomStateEvent;

import log.Logger2;

public class WereWolfRoomContext extends WereWolfGameHandler implements Destroyable2 {

    private boolean mAudioDisconnect;//麦是否是未连接
    private boolean mSocketDisconnect;//socket是否未连接
    private boolean isRoomOwner;////是否是房主
    private boolean isDead;//是否已经死亡
    private boolean isPrepare;//是否准备
    private int mPersonalPosition;//个人位置
    private SparseArray<WereWolfGameMember> mRoomMembers;
    private final List<WereWolfGameHandler> mProcessManager;
    private Callback2<Boolean> mDestroyFatherAction;
    private final Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler;
    private int mDayIndex;
    private final WereWolfVoteResultRecord mVoteRecord;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private final WereWolfGameCardManager mCardManager;

    /**
     * target is a one-element out parameter. It is left unchanged when the id does not match.
     */
    private static void fillPositionIfUserMatches(String userId, int[] target, WereWolfGameMember member) {
        if (TextUtils.equals(member.memberId, userId)) {
            target[0] = member.memberPosition;
        }
    }

    private void addSelectMemberForMagician(List candidatePositions, List protectPositions, List members,
            WereWolfGameMember member) {
        // Candidate and protect lists hold 0-based seats, while members are 1-based.
        if (candidatePositions.contains(member.memberPosition - 1)) {
            WereWolfSelectMember selectMember = gameMemberTurnIntoSelectMember(member);
            if (protectPositions.contains(member.memberPosition - 1)) {
                // The recorded last-protect position is the 1-based seat.
                selectMember.lastProtectPosition = member.memberPosition;
            }
            members.add(selectMember);
        }
    }

    private static void addWolfKillMember(List candidatePositions, List members, WereWolfGameMember member) {
        if (candidatePositions.contains(member.memberPosition - 1)) {
            KillMemberData killMember = new KillMemberData();
            // Kill candidates always start alive with no death reason.
            killMember.isDead = false;
            killMember.deadReason = null;
            killMember.position = member.memberPosition;
            killMember.name = member.memberName;
            killMember.head = member.memberHead;
            killMember.role = member.memberRole;
            killMember.isLover = member.isLover;
            killMember.isSheriff = member.isSheriff;
            members.add(killMember);
        }
    }

    private void syncMemberState(ServerActionSyncState.ServerActionSyncStateItem item) {
        // Server positions are 0-based and getGameMember takes 1-based seats, so item.position 0
        // becomes seat 1.
        WereWolfGameMember member = getGameMember(item.position + 1);
        if (member != null) {
            boolean alive = item.alive;
            member.isDead = !alive;
            // Our own death goes through setDead. The role is updated only for other members and
            // only when it is non-empty, so a blank role never erases a known one.
            if (member.memberPosition == mPersonalPosition) {
                setDead(!alive);
            } else if (!TextUtils.isEmpty(item.role)) {
                member.setMemberRole(item.role);
            }
        }
    }

    private void onUnActiveWarningLeave(WereWolfHintDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The callback is read once into a local so the null check and the call use the same
        // reference.
        Callback2<Boolean> destroyAction = this.mDestroyFatherAction;
        if (destroyAction != null) {
            // Leaving and dismissing both pass FALSE to the destroy callback.
            destroyAction.func(Boolean.FALSE);
        }
    }

    private static void onUnActiveWarningContinue(WereWolfHintDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Only the continue path tells the server to keep the player in the room.
        RoomSocketEngineHelper.sendEmptyType("continue");
    }

    private void onUnActiveWarningDismiss(WereWolfHintDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Callback2<Boolean> destroyAction = this.mDestroyFatherAction;
        if (destroyAction != null) {
            destroyAction.func(Boolean.FALSE);
        }
    }

    private void enterObserverChannel() {
        notifyIntoObserverChannel(true);
    }

    private void dispatchWolfCanSpeak(int from, JSONObject message) {
        // The first handler that returns true consumes the event and later handlers are skipped.
        // An exception from one handler is printed and the next handler is tried.
        for (WereWolfGameHandler handler : mProcessManager) {
            try {
                if (handler.handleWolfCanSpeak(from, message)) {
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 处理麦的连接状态：0 为断开，1 为已连接
     */
    private void handleAudioSocketState(RoomStateEvent event) {
        // Only 1 and 0 are acted on; any other state is ignored.
        switch (event.getState()) {
            case 1: {
                mAudioDisconnect = false;
                for (WereWolfGameHandler handler : mProcessManager) {
                    if (handler.handleAudioSocketConnect()) {
                        break;
                    }
                }
            }
            break;
            case 0: {
                mAudioDisconnect = true;
                // The mic is closed before the handlers are notified of the disconnect.
                closeMic();
                Iterator<WereWolfGameHandler> iterator = mProcessManager.iterator();
                // This walks the handlers until one returns true, the same first-wins rule as the
                // connect branch.
                while (iterator.hasNext() && !iterator.next().handleAudioSocketDisConnect()) {}
            }
            break;
        }
    }

    private void postAudioSocketState(RoomStateEvent event) {
        post(() -> handleAudioSocketState(event));
    }

    private static boolean isWereWolfSocket(PageTypes.NamedCount message) {
        return TextUtils.equals(message.getName(), "werewolf");
    }

    /**
     * 处理游戏socket状态：1 为断开，2 为已连接
     */
    private void handleGameSocketState(PageTypes.NamedCount message) {
        // Here 1 means disconnected and 2 means connected, unlike the audio states (0 and 1).
        // Other counts are ignored.
        switch (message.getCount()) {
            case 1: {
                Logger2.d("WereWolfRoomContext", "SOCKET_DISCONNECT");
                mSocketDisconnect = true;
                closeMic();
                Iterator<WereWolfGameHandler> iterator = mProcessManager.iterator();
                while (iterator.hasNext() && !iterator.next().handleGameSocketDisconnect()) {}
            }
            break;
            case 2: {
                Logger2.d("WereWolfRoomContext", "SOCKET_CONNECT");
                mSocketDisconnect = false;
                for (WereWolfGameHandler handler : mProcessManager) {
                    if (handler.handleGameSocketConnect()) {
                        break;
                    }
                }
            }
            break;
        }
    }

    private void postGameSocketState(PageTypes.NamedCount message) {
        post(() -> handleGameSocketState(message));
    }

    private void dispatchServerMessage(ServerMessageEvent message) {
        try {
            // Non-werewolf messages return before processStart, so no start, end or error
            // callbacks fire for them.
            if (!message.isWereWolf()) {
                return;
            }
            String type = message.type;
            JSONObject payload = message.payload;
            long time = System.currentTimeMillis();
            // processStart and processEnd bracket the handling. If handleServerMessageEvent
            // throws, processEnd is skipped and processError receives the exception instead.
            processStart(type, payload);
            handleServerMessageEvent(message);
            processEnd(type, payload);
            Log.i("WereWolfRoomContext", "handle " + type + " message. cost " + (System.currentTimeMillis() - time) + " ms");
        } catch (Exception e) {
            e.printStackTrace();
            processError(e);
        }
    }

    private void postServerMessage(ServerMessageEvent message) {
        post(() -> dispatchServerMessage(message));
    }

    private void dispatchServerResponse(ServerResponseEvent message) {
        // Only response types registered in mServerResponseHandler are handled; any other type is
        // dropped.
        Callback2<ServerResponseEvent> action = mServerResponseHandler.get(message.type);
        if (action != null) {
            action.func(message);
        }
    }

    private void postServerResponse(ServerResponseEvent message) {
        post(() -> dispatchServerResponse(message));
    }

    private static void updateHandup(ApplyResult applyResult, WereWolfGameMember member) {
        // Every member is rewritten: listed seats (0-based) are raised and all others are cleared.
        member.isHandup = applyResult.positions.contains(member.memberPosition - 1);
    }

    //举手
    private void onApplyMessage(ServerMessageEvent message) {
        ApplyResult applyResult;
        // Without "positions", handleApplyResult receives null and the members' hand-up flags are
        // left as they were.
        if (message.payload.has("positions")) {
            applyResult = JsonUtils.getGson().fromJson(message.payload.toString(), ApplyResult.class);
            CommonUtils.forEach(applyResult.positions, position -> onApplyPosition(position));
            ApplyResult finalApplyResult = applyResult;
            travelRoomMembers(member -> updateHandup(finalApplyResult, member));
        } else {
            applyResult = null;
        }
        handleApplyResult(applyResult);
    }

    //取消举手
    private void onGiveUpApplyMessage(ServerMessageEvent message) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1;
        // The vote record stores 0-based seats, so the 1-based position is shifted back.
        mVoteRecord.findOrCreateItem(mDayIndex).addGiveUp(position - 1);
        mVoteRecord.logItems();
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isHandup = false;
        }
        handleGiveUpApply(position, message.payload);
    }

    //使用投票卡
    private void onCheckCardResultMessage(ServerMessageEvent message) {
        handleCheckCardResult(message.payload.optString("type"), message.payload);
    }

    //使用增加时长卡
    private void onAppendTimeResultMessage(ServerMessageEvent message) {
        handleAppendTimeResult(message.payload.optString("type"), message.payload);
        // The card is consumed only after the result is handled. If no append_time card is held,
        // nothing is consumed.
        if (mCardManager.getCard("append_time") != null) {
            mCardManager.getCard("append_time").consume();
            mCardManager.notifyCardChange("append_time");
        }
    }

    //使用抢票卡/抢牌卡
    private void onRobCardResultMessage(ServerMessageEvent message) {
        handleRobCardResult(message.payload.optString("type"), message.payload);
    }

    //使用时长卡增加时长
    private void onAppendTimeMessage(ServerMessageEvent message) {
        handleAppendTime(
                RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1,
                (message.payload.optInt("append_duration") / 1000),
                (message.payload.optInt("left_time") / 1000),
                message.payload);
    }

    private static void setLastProtectPosition(int position, WereWolfGameMember member) {
        member.memberLastProtectPosition = position;
    }

    //守卫守护结果
    private void onProtectResultMessage(ServerMessageEvent message) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1;
        // Last-protect marks change only when the server position is 0 or more.
        // handleProtectResult is still called with the raw shifted value.
        if (position > 0) {
            travelRoomMembers(member -> setLastProtectPosition(position, member));
        }
        handleProtectResult(position, message.payload);
    }

    //自爆
    private void onBoomMessage(ServerMessageEvent message) {
        // The current speaker is cleared (-1) before the boom is applied.
        notifySpeechPositionChange(-1);
        int position = RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1;
        boolean kingWolf = message.payload.optBoolean("is_werewolf_king");
        int time = RoomSocketEngineHelper.getOptDurTime(message.payload);
        if (position == mPersonalPosition) {
            setDead(true);
        }
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isDead = true;
            member.deadReason = "boom";
        }
        mBackGroundMusicManager.handleBoom();
        handleBoom(position, kingWolf, time, message.payload);
    }

    //警徽自爆
    private void onBoomAwayMessage(ServerMessageEvent message) {
        notifySpeechPositionChange(-1);
        WereWolfGameSurvivorsInfo survivorsInfo = JsonUtils.getGson().fromJson(message.payload.toString(), WereWolfGameSurvivorsInfo.class);
        handleBoomAway(survivorsInfo);
    }

    private void applyDeathInfoItem(DeathInfo.DeathInfoItem item) {
        int position = item.killed + 1;
        if (position == mPersonalPosition) {
            // setDead follows item.dead, so a live entry for our seat can mark us alive. Reason
            // and role below are applied only to dead entries.
            setDead(item.dead);
        }
        WereWolfGameMember target = getGameMember(position);
        if (target != null && item.dead) {
            target.isDead = true;
            target.deadReason = item.reason;
            target.setMemberRole(item.role);
        }
    }

    //警徽自爆投票结果
    private void onBoomAwayResultMessage(ServerMessageEvent message) {
        DeathInfo result = JsonUtils.getGson().fromJson(message.payload.toString(), DeathInfo.class);
        if (result != null) {
            // A null or empty death list is skipped, but handleBoomAwayResult is still called,
            // possibly with null.
            if (result.death_info != null && result.death_info.size() > 0) {
                CommonUtils.forEach(result.death_info, item -> applyDeathInfoItem(item));
            }
        }
        handleBoomAwayResult(result);
    }

    //女巫救人结果
    private void onSaveResultMessage(ServerMessageEvent message) {
        // -1 stands for "no position" when the key is absent.
        int position = message.payload.has("position") ? RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1 : -1;
        handleSaveResult(position, message.payload);
    }

    //女巫毒人结果
    private void onPoisonResultMessage(ServerMessageEvent message) {
        int position = message.payload.has("position") ? RoomSocketEngineHelper.getPositionFromJSON(message.payload) + 1 : -1;
        handlePoisonResult(position, message.payload);
    }

    //更新当前发言位置
    private void onSpeechMessage(ServerMessageEvent message) {
        WereWolfSpeechResult result = JsonUtils.getGson().fromJson(message.payload.toString(), WereWolfSpeechResult.class);
        // The duration is converted from milliseconds to whole seconds.
        int duration = result.duration / 1000;
        boolean isDeath = result.dead;
        int position = result.position + 1;
        notifySpeechPositionChange(position);
        String speechType = result.type;
        List<Integer> lefts = result.lefts;
        // A missing list is replaced with an empty one, so handlers and the contains check below
        // never see null.
        if (lefts == null) {
            lefts = new ArrayList<>();
        }
        mBackGroundMusicManager.handleSpeech(result);
        handleSpeech(position, duration, isDeath, speechType, lefts, message.payload);
        if (isDead) {
            // "lefts" holds 0-based seats. A dead player who is neither still queued to speak nor
            // the current speaker moves to the observer channel.
            if (!lefts.contains(mPersonalPosition - 1) && position != mPersonalPosition) {
                notifyIntoObserverChannel(true);
            }
        }
    }

    //取消发言
    private void onUnSpeechMessage(ServerMessageEvent message) {
        ServerActionUnSpeech actionUnSpeech = GsonParser.fromJson2(message.payload.toString(), ServerActionUnSpeech.class);
        // A dead player whose own speech is cancelled moves to the observer channel.
        if ((actionUnSpeech.position + 1) == mPersonalPosition) {
            if (isDead) {
                notifyIntoObserverChannel(true);
            }
        }
        notifySpeechPositionChange(-1);
        handleServerActionUnSpeech(actionUnSpeech);
    }

    private void onSpeechDirectionMessage(ServerMessageEvent message) {
        int duration = RoomSocketEngineHelper.getOptDurTime(message.payload);
        // -1 marks an absent side; a present value is shifted to a 1-based seat.
        int left = message.payload.has("left") ? (message.payload.optInt("left") + 1) : -1;
        int right = message.payload.has("right") ? (message.payload.optInt("right") + 1) : -1;
        handleSpeechDirection(duration, left, right, message.payload);
    }

    //{"type":"direction_result","duration":20000,"left":"","right":""}
    private void onSpeechDirectionResultMessage(ServerMessageEvent message) {
        int duration = RoomSocketEngineHelper.getOptDurTime(message.payload);
        handleSpeechDirectionResult(duration, message.payload);
    }

    //全麦
    private void onMuteAllMessage(ServerMessageEvent message) {
        // optInt defaults to 0, so a missing position becomes seat 1.
        int position = message.payload.optInt("position") + 1;
        handleMuteAll(position, message.payload);
    }

    //全麦结束
    private void onUnMuteAllMessage(ServerMessageEvent message) {
        int position = message.payload.optInt("position") + 1;
        handleUnMuteAll(position, message.payload);
    }

    private void onTourWinMessage(ServerMessageEvent message) {
        onTourWin(GsonParser.fromJson2(message.payload.toString(), ServerActionTipTourLogin.class));
    }

    private static void clearMemberData(WereWolfGameMember member) {
        // Both game data and state data are cleared.
        member.clearGameData();
        member.clearStateData();
    }

    private static void putMemberByPosition(SparseArray array, WereWolfGameMember member) {
        array.put(member.memberPosition, member);
    }

    private void restoreRoomMember(Map enterRoomUserItems, SparseArray tempRoomUsers, WereWolfGameMember member) {
        int memberPosition = member.memberPosition;
        // Keys in enterRoomUserItems are 0-based seats, while memberPosition is 1-based, so seat 3
        // looks up key 2.
        EnterRoomResult.EnterRoomUserItem fillItem = (EnterRoomResult.EnterRoomUserItem) enterRoomUserItems.get(memberPosition - 1);
        if (fillItem != null) {//新的重连数据中有这个item的数据，有可能是同一个用户，有可能是不同用户
            // Our own seat and flags are refreshed whenever the new item carries our id, whether
            // or not the seat's previous occupant was us.
            if (TextUtils.equals(fillItem.id, GlobalUserState.getGlobalState().getUserId())) {
                mPersonalPosition = fillItem.position + 1;
                isPrepare = fillItem.prepared;
                setObserver(false);
                isRoomOwner = fillItem.is_master;
            }
            if (TextUtils.equals(fillItem.id, member.memberId)) {//同一个用户
                member.isRoomMaster = fillItem.is_master;
                member.isPrepare = fillItem.prepared;
                member.isSpeaking = fillItem.speaking;
            } else {//不是同一个用户，替换为新的用户
                // A different user now holds this seat. The old member is reported as leaving
                // before the new one joins, so handlers see the seat empty for a moment rather
                // than holding two members.
                tempRoomUsers.remove(memberPosition);
                handleLeave(memberPosition, member, new JSONObject());
                WereWolfGameMember tempJoinMember = WereWolfGameMember.FromEnterRoomResult(fillItem);
                tempRoomUsers.put(memberPosition, tempJoinMember);
                handleJoin(tempJoinMember, new ServerMessageEnterResult());
            }
        } else {//新的重连数据中没有这个item的数据，移除掉
            // The seat is missing from the reconnect data, so it is cleared and a leave is
            // reported for the old member.
            tempRoomUsers.remove(memberPosition);
            handleLeave(memberPosition, member, new JSONObject());
        }
    }

    private void addNewRoomMember(Integer position, EnterRoomResult.EnterRoomUserItem item) {
        // mRoomMembers is keyed by 1-based seat (server position 0 becomes key 1). Existing
        // entries are never overwritten here; only empty seats are filled.
        if (mRoomMembers.get(position.intValue() + 1) == null) {//找不到，说明是新加入的用户
            if (isSelfId(item.id)) {
                mPersonalPosition = item.position + 1;
                isRoomOwner = item.is_master;
            }
            mRoomMembers.put(position.intValue() + 1, WereWolfGameMember.FromEnterRoomResult(item));
        }
    }

    private static void updateSheriff(int position, WereWolfGameMember member) {
        member.isSheriff = member.memberPosition == position;
    }

    private static void restoreHandup(RestoreResult.RestoreRoleMessage message, WereWolfGameMember member) {
        // The "apply" list holds 0-based seats.
        member.isHandup = message.apply.contains(member.memberPosition - 1);
    }

    private static void resetHandup(WereWolfGameMember member) {
        member.isHandup = false;
    }

    private static void restoreTeammateRole(RestoreResult.RestoreRoleMessage message, WereWolfGameMember member) {
        // Teammates listed on restore (0-based) are shown as werewolves.
        if (message.teammates.contains(member.memberPosition - 1)) {
            member.setMemberRole("werewolf");
        }
    }

    private void restoreMemberRole(Integer position, String role) {
        WereWolfGameMember member = getGameMember(position.intValue() + 1);
        if (member != null) {
            member.setMemberRole(role);
        }
    }

    private void restoreLover(Integer position, Boolean isWolf) {
        WereWolfGameMember member = getGameMember(position.intValue() + 1);
        if (member != null) {
            member.isLover = true;
            // Every restored lover is flagged, but the role is set to werewolf only when isWolf is
            // true.
            if (isWolf) {
                member.setMemberRole("werewolf");
            }
        }
    }

    private void restoreDeath(RestoreResult.RestoreRoleMessage message, WereWolfGameMember member) {
        // The death list is 0-based. Our own death also goes through setDead.
        if (message.death.contains(member.memberPosition - 1)) {
            if (member.memberPosition == mPersonalPosition) {
                setDead(true);
            }
            member.isDead = true;
        }
    }

    private void restoreDeathInfo(RestoreResult.GameInfoDeathInfo info) {
        int position = info.position + 1;
        String role = info.role;
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isDead = true;
            member.deadReason = info.reason;
            // An empty role keeps whatever role the member already had.
            if (!TextUtils.isEmpty(role)) {
                member.setMemberRole(role);
            }
        }
    }

}
