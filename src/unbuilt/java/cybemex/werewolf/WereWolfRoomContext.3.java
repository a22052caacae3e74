/*
 * Keeps one werewolf room's client-side state and routes audio, socket and server events through
 * an ordered list of BaseRoomContext processes. Events from the connections are re-posted with
 * post to the matching OnMain methods. Those methods update the connection flags, the member
 * records (keyed by one-based seat) and the personal flags, then call the inherited handle hooks.
 * Server payloads carry zero-based positions, which become seats by adding one. Apply, death and
 * teammate lists stay zero-based and are compared against memberPosition - 1. Connection handlers
 * and the wolf-speak dispatcher offer an event to each process in turn and stop at the first that
 * returns true.
 */
package cybemex.werewolf;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import app.toolkit.RxToolKit;
import com.garteria.Logger;
import com.nornedex.GlobalUserState;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.callback2.Callback2;
import lifecycle.Destroyable;
import cybemex.project.common.effect.PositionEffectHelper;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import cybemex.project.common.event.ServerEvent;
import cybemex.project.common.event.SocketEvent;
import cybemex.project.common.event.ViewEvent;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RestoreResult;
import com.cybemex.lib_common.old.model.ServerMessageEnterResult;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;
import com.cybemex.lib_common.old.model.action.ServerActionUnSpeech;
import cybemex.project.common.tool.GsonUtils;
import cybemex.project.common.tool.JsonUtils;
import cybemex.werewolf.dialog.WereWolfHintDialog;
import cybemex.werewolf.model.WereWolfGameMember;
import cybemex.werewolf.model.WereWolfGameSurvivorsInfo;
import cybemex.werewolf.model.WereWolfSpeechResult;
import cybemex.werewolf.model.WereWolfVoteRecord;

import org.json.JSONObject;

public class WereWolfRoomContext extends BaseRoomContext implements Destroyable {

    //record whether is disconnect or not
    private boolean mAudioDisconnect = true;
    private boolean mSocketDisconnect = false;

    //data
    private boolean isRoomOwner = false;
    private boolean isDead = false;
    private boolean isPrepare = false;
    private boolean isObserver = false;
    private boolean isAdmin = false;
    /**
     * One-based seat of the local user, or -1 until an enter-room result assigns it; compared
     * directly with the one-based positions derived from payloads.
     */
    private int mPersonalPosition = -1;
    /**
     * Keyed by one-based seat, the same value as each member's memberPosition.
     */
    private SparseArray<WereWolfGameMember> mRoomMembers = new SparseArray<>();
    /**
     * Order matters: every dispatch loop walks this list front to back, and the first process that
     * returns true keeps the event from the rest.
     */
    private List<BaseRoomContext> mProcessManager = new ArrayList<>(0);
    /**
     * Invoked with false when the user cancels or dismisses the inactivity warning.
     */
    private Callback2<Boolean> mDestroyFatherAction = null;
    /**
     * Looked up by response type on every server response, so it must be assigned before any
     * response is dispatched; types without an entry are dropped.
     */
    private Map<String, Callback2<ServerResponseEvent>> mServerResponseHandler;

    //helper
    private int mDayIndex;
    private WereWolfVoteRecord mVoteRecord;
    private WereWolfBackGroundMusicManager mBackGroundMusicManager;
    private WereWolfGameCardManager mCardManager;

    private void onWolfCanSpeakDispatch(int position, JSONObject values) {
        // hand the event to the processes in order until one consumes it
        for (BaseRoomContext process : mProcessManager) {
            // An exception in one process is printed and the loop moves on to the next process, so
            // one failing handler does not block the rest.
            try {
                if (process.handleWolfCanSpeak(position, values)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onAudioSocketEventOnMain(ServerEvent.AudioServerEvent event) {
        // Action 0 is handled as a disconnect and 1 as a connect; any other value changes nothing.
        int action = event.getAction();
        if (action != 0) {
            if (action == 1) {
                mAudioDisconnect = false;
                for (BaseRoomContext process : mProcessManager) {
                    if (process.handleAudioSocketConnect()) {
                        return;
                    }
                }
            }
        } else {
            mAudioDisconnect = true;
            RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
            // stop at the first process that consumes the disconnect
            Iterator<BaseRoomContext> iterator = mProcessManager.iterator();
            // The loop condition itself calls each process's disconnect handler and stops once one
            // returns true; the body is empty on purpose.
            while (iterator.hasNext() && !iterator.next().handleAudioSocketDisConnect()) {}
        }
    }

    private void onAudioSocketEvent(ServerEvent.AudioServerEvent event) {
        post(() -> onAudioSocketEventOnMain(event));
    }

    private static boolean isGameSocketIntent(SocketEvent.SocketConnectStateEvent event) {
        // TextUtils.equals is null-tolerant, so an event with no intent is simply not a
        // game-socket event.
        return TextUtils.equals(event.getIntent(), "werewolf")
                ||
                TextUtils.equals(event.getIntent(), "clocktower");
    }

    private void onGameSocketStateOnMain(SocketEvent.SocketConnectStateEvent event) {
        // Here action 1 is the disconnect and 2 the connect, unlike the audio numbering; other
        // values are ignored.
        int action = event.getAction();
        if (action != 1) {
            if (action == 2) {
                Logger.d("WereWolfRoomContext", "SOCKET_CONNECT");
                mSocketDisconnect = false;
                for (BaseRoomContext process : mProcessManager) {
                    if (process.handleGameSocketConnect()) {
                        return;
                    }
                }
            }
        } else {
            Logger.d("WereWolfRoomContext", "SOCKET_DISCONNECT");
            mSocketDisconnect = true;
            RxToolKit.post(new ViewEvent.SpeakViewEvent(1));
            // stop at the first process that consumes the disconnect
            Iterator<BaseRoomContext> iterator = mProcessManager.iterator();
            while (iterator.hasNext() && !iterator.next().handleGameSocketDisconnect()) {}
        }
    }

    private void onGameSocketState(SocketEvent.SocketConnectStateEvent event) {
        post(() -> onGameSocketStateOnMain(event));
    }

    private void onServerMessageOnMain(ServerMessageEvent oldEvent) {
        try {
            // Only werewolf or blood messages are processed; all others are dropped without
            // notifying any process.
            if (oldEvent.isWereWolf() || oldEvent.isBlood()) {
                String type = oldEvent.type;
                JSONObject payload = oldEvent.payload;
                System.currentTimeMillis();
                // processStart and processEnd bracket each handled message. If
                // handleServerMessageEvent throws, processEnd is skipped and processError receives
                // the exception instead.
                processStart(type, payload);
                handleServerMessageEvent(oldEvent);
                processEnd(type, payload);
            }
        } catch (Exception e) {
            e.printStackTrace();
            processError(e);
        }
    }

    private void onServerMessage(ServerMessageEvent oldEvent) {
        post(() -> onServerMessageOnMain(oldEvent));
    }

    private void onServerResponse(ServerResponseEvent event) {
        post(() -> onServerResponseOnMain(event));
    }

    private void onServerResponseOnMain(ServerResponseEvent event) {
        Callback2<ServerResponseEvent> handler = mServerResponseHandler.get(event.type);
        if (handler != null) {
            handler.func(event);
        }
    }

    private void onAppendTimeMessage(ServerMessageEvent oldEvent) {
        // The position is made one-based, and both times are integer-divided by 1000. For example,
        // append_duration 15500 yields 15, and a missing key yields 0.
        handleAppendTime(RoomSocketEngineHelper.getPositionFromJSON(oldEvent.payload) + 1,
                oldEvent.payload.optInt("append_duration") / 1000, oldEvent.payload.optInt("left_time") / 1000,
                oldEvent.payload);
    }

    private void onRobCardMessage(ServerMessageEvent oldEvent) {
        handleRobCardResult(oldEvent.payload.optString("type"), oldEvent.payload);
    }

    private void onAppendTimeResultMessage(ServerMessageEvent oldEvent) {
        handleAppendTimeResult(oldEvent.payload.optString("type"), oldEvent.payload);
        // The append_time card is consumed only if the card manager holds one, and the change is
        // then announced so its display can refresh.
        if (mCardManager.getCard("append_time") != null) {
            mCardManager.getCard("append_time").consume();
            mCardManager.notifyCardChange("append_time");
        }
    }

    private void onCheckCardMessage(ServerMessageEvent oldEvent) {
        handleCheckCardResult(oldEvent.payload.optString("type"), oldEvent.payload);
    }

    private void onGiveUpApplyMessage(ServerMessageEvent oldEvent) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(oldEvent.payload) + 1;
        // The day record stores zero-based positions while members are keyed one-based. A server
        // position of 3 removes apply 3 and clears the hand-up flag of seat 4.
        mVoteRecord.getDayRecord(mDayIndex).removeApply(position - 1);
        mVoteRecord.notifyRecordChange();
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isHandup = false;
        }
        handleGiveUpApply(position, oldEvent.payload);
    }

    private static void setLastProtectPosition(int lastProtectPosition, WereWolfGameMember member) {
        member.memberLastProtectPosition = lastProtectPosition;
    }

    private void onProtectMessage(ServerMessageEvent oldEvent) {
        int position = RoomSocketEngineHelper.getPositionFromJSON(oldEvent.payload) + 1;
        // Every member receives the same last-protect seat, and only when the derived seat is
        // positive. handleProtectResult runs in either case.
        if (position > 0) {
            travelRoomMembers(member -> setLastProtectPosition(position, member));
        }
        handleProtectResult(position, oldEvent.payload);
    }

    private void onBoomMessage(ServerMessageEvent oldEvent) {
        // A boom ends any current speech, which is signalled by the -1 speech position.
        notifySpeechPositionChange(-1);
        int position = RoomSocketEngineHelper.getPositionFromJSON(oldEvent.payload) + 1;
        boolean isWerewolfKing = oldEvent.payload.optBoolean("is_werewolf_king");
        int durTime = RoomSocketEngineHelper.getOptDurTime(oldEvent.payload);
        // The local dead flag is set through setDead only when the boomer is the local user; the
        // member record is updated for whoever boomed.
        if (position == mPersonalPosition) {
            setDead(true);
        }
        WereWolfGameMember member = getGameMember(position);
        if (member != null) {
            member.isDead = true;
            member.deadReason = "boom";
        }
        mBackGroundMusicManager.handleBoom();
        handleBoom(position, isWerewolfKing, durTime, oldEvent.payload);
    }

    private void onBoomAwayMessage(ServerMessageEvent oldEvent) {
        notifySpeechPositionChange(-1);
        handleBoomAway(GsonUtils.getGson()
                .fromJson(oldEvent.payload.toString(), WereWolfGameSurvivorsInfo.class));
    }

    private void applyBoomAwayDeathItem(DeathInfo.DeathInfoItem item) {
        // killed is the one-based seat. The local dead flag follows item.dead either way, but the
        // member record is changed only for an actual death.
        int killed = item.killed + 1;
        if (killed == mPersonalPosition) {
            setDead(item.dead);
        }
        WereWolfGameMember member = getGameMember(killed);
        if (member != null && item.dead) {
            member.isDead = true;
            member.deadReason = item.reason;
            member.setMemberRole(item.role);
        }
    }

    private void onBoomAwayResultMessage(ServerMessageEvent oldEvent) {
        DeathInfo info = GsonUtils.getGson().fromJson(oldEvent.payload.toString(), DeathInfo.class);
        if (info != null) {
            ArrayList<DeathInfo.DeathInfoItem> deathInfo = info.death_info;
            if (deathInfo != null && deathInfo.size() > 0) {
                // The size check means an empty death list touches no members.
                // handleBoomAwayResult still receives info, even when it is null.
                CollectionUtils.forEach(info.death_info, item -> applyBoomAwayDeathItem(item));
            }
        }
        handleBoomAwayResult(info);
    }

    private void onSaveMessage(ServerMessageEvent oldEvent) {
        // A payload without position is reported as seat -1 rather than converted, because a
        // converted default could look like a real seat.
        handleSaveResult(oldEvent.payload.has("position")
                ? RoomSocketEngineHelper.getPositionFromJSON(oldEvent.payload) + 1
                : -1, oldEvent.payload);
    }

    private void onPoisonMessage(ServerMessageEvent oldEvent) {
        handlePoisonResult(oldEvent.payload.has("position")
                ? RoomSocketEngineHelper.getPositionFromJSON(oldEvent.payload) + 1
                : -1, oldEvent.payload);
    }

    private void onSpeechMessage(ServerMessageEvent oldEvent) {
        WereWolfSpeechResult result = GsonUtils.getGson()
                .fromJson(oldEvent.payload.toString(), WereWolfSpeechResult.class);
        // Duration is integer-divided by 1000, and the speaker's zero-based position becomes a
        // seat before the speech position is announced.
        int duration = result.duration / 1000;
        boolean dead = result.dead;
        int position = result.position + 1;
        notifySpeechPositionChange(position);
        String type = result.type;
        List<Integer> lefts = result.lefts;
        // handleSpeech always receives a non-null list; a missing lefts field becomes an empty
        // list.
        List<Integer> list = lefts == null ? new ArrayList<>() : lefts;
        mBackGroundMusicManager.handleSpeech(result);
        handleSpeech(position, duration, dead, type, list, oldEvent.payload);
        // A dead local user moves to the observer channel when their zero-based index is not in
        // lefts and they are not the speaker. For example, seat 5 with lefts [1, 2] and speaker
        // seat 3 moves to observing.
        if (isDead && !list.contains(mPersonalPosition - 1) && position != mPersonalPosition) {
            notifyIntoObserverChannel(true);
        }
    }

    private void onUnSpeechMessage(ServerMessageEvent oldEvent) {
        ServerActionUnSpeech speech = JsonUtils.fromJson(oldEvent.payload.toString(), ServerActionUnSpeech.class);
        // A dead local user whose own speech just ended switches to the observer channel before
        // the speech position is cleared.
        if (speech.position + 1 == mPersonalPosition && isDead) {
            notifyIntoObserverChannel(true);
        }
        notifySpeechPositionChange(-1);
        handleServerActionUnSpeech(speech);
    }

    private void onSpeechDirectionMessage(ServerMessageEvent oldEvent) {
        // Absent left or right neighbours are passed as -1; present ones are converted to
        // one-based seats.
        handleSpeechDirection(RoomSocketEngineHelper.getOptDurTime(oldEvent.payload),
                oldEvent.payload.has("left") ? oldEvent.payload.optInt("left") + 1 : -1,
                oldEvent.payload.has("right") ? oldEvent.payload.optInt("right") + 1 : -1, oldEvent.payload);
    }

    private void onSpeechDirectionResultMessage(ServerMessageEvent oldEvent) {
        handleSpeechDirectionResult(RoomSocketEngineHelper.getOptDurTime(oldEvent.payload), oldEvent.payload);
    }

    private void onMuteAllMessage(ServerMessageEvent oldEvent) {
        // optInt falls back to 0, so a payload without position is reported as seat 1.
        handleMuteAll(oldEvent.payload.optInt("position") + 1, oldEvent.payload);
    }

    private void onUnMuteAllMessage(ServerMessageEvent oldEvent) {
        handleUnMuteAll(oldEvent.payload.optInt("position") + 1, oldEvent.payload);
    }

    private void syncRoomMemberWithEnterResult(Map<Integer, EnterRoomResult.EnterRoomUserItem> memberInfoMap,
      SparseArray<WereWolfGameMember> roomMembers, WereWolfGameMember member) {
        // memberInfoMap is keyed by zero-based position, hence the lookup with memberPosition - 1.
        int memberPosition = member.memberPosition;
        EnterRoomResult.EnterRoomUserItem item = memberInfoMap.get(memberPosition - 1);
        if (item != null) {
            // When the entry belongs to the local user, the personal seat, prepare, owner and
            // admin flags are refreshed, and the local user is no longer an observer.
            if (TextUtils.equals(item.id, GlobalUserState.getGlobalState().getUserId())) {
                mPersonalPosition = item.position + 1;
                isPrepare = item.prepared;
                setObserver(false);
                isRoomOwner = item.is_master;
                isAdmin = checkIsAdmin(item.audio_role);
                // PositionEffectHelper takes the zero-based position here, not the seat.
                PositionEffectHelper.updatePositionState(item.position, 0, !isObserver);
            }
            if (TextUtils.equals(item.id, member.memberId)) {
                boolean isMaster = member.isRoomMaster = item.is_master;
                member.isPrepare = item.prepared;
                member.isSpeaking = item.speaking;
                member.audioRole = item.audio_role;
                member.is_escaped = item.is_escaped;
                // The room master's audioRole is forced to 0, overriding the value just copied
                // from the entry.
                if (isMaster) {
                    member.audioRole = 0;
                }
            } else {
                // another user now sits at this position: replace the member
                roomMembers.remove(memberPosition);
                // handleLeave and handleJoin are given empty payload objects because this
                // replacement comes from an enter result, not from a server message.
                handleLeave(memberPosition, member, new JSONObject());
                WereWolfGameMember newMember = WereWolfGameMember.FromEnterRoomResult(item);
                roomMembers.put(memberPosition, newMember);
                handleJoin(newMember, new ServerMessageEnterResult());
            }
        } else {
            // No entry for this seat means the member is gone, so it is removed and reported as
            // having left.
            roomMembers.remove(memberPosition);
            handleLeave(memberPosition, member, new JSONObject());
        }
    }

    private void addMissingRoomMember(Integer index, EnterRoomResult.EnterRoomUserItem item) {
        // A seat that is already filled, for example by syncRoomMemberWithEnterResult, is never
        // overwritten; index is zero-based and stored at index + 1.
        if (mRoomMembers.get(index.intValue() + 1) == null) {
            // Unlike the sync path, this path leaves isPrepare and the observer flag unchanged for
            // the local user.
            if (isSelfId(item.id)) {
                mPersonalPosition = item.position + 1;
                isRoomOwner = item.is_master;
                isAdmin = checkIsAdmin(item.audio_role);
                PositionEffectHelper.updatePositionState(item.position, 0, !isObserver);
            }
            mRoomMembers.put(index.intValue() + 1, WereWolfGameMember.FromEnterRoomResult(item));
        }
    }

    /*########################## Handle ActionCallback #########################*/

    private static void onUnActiveWarningContinueClick(WereWolfHintDialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // The dialog is dismissed first, then an empty-bodied continue message is sent so the user
        // stays in the room.
        RoomSocketEngineHelper.sendEmptyType("continue");
    }

    private void onUnActiveWarningCancelClick(WereWolfHintDialog dialog, View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mDestroyFatherAction != null) {
            // Cancelling the warning asks the owner to tear down with false, the same as
            // dismissing it.
            mDestroyFatherAction.func(false);
        }
    }

    private void onUnActiveWarningDismiss(WereWolfHintDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mDestroyFatherAction != null) {
            mDestroyFatherAction.func(false);
        }
    }

    /*########################### Wolf Can Speak ###########################*/

    private void onWolfCanSpeakObserve() {
        // Receiving this callback always switches the local user into the observer channel.
        notifyIntoObserverChannel(true);
    }

    private static void resetMemberData(WereWolfGameMember gameMember) {
        // Both game and state data are cleared, so the member keeps only what neither method
        // resets.
        gameMember.clearGameData();
        gameMember.clearStateData();
    }

    private static void putMemberIntoArray(SparseArray<WereWolfGameMember> roomMembers, WereWolfGameMember gameMember) {
        // The member is stored under its own memberPosition, so that field must already hold the
        // one-based seat.
        roomMembers.put(gameMember.memberPosition, gameMember);
    }

    private static void clearHandupFlag(WereWolfGameMember member) {
        member.isHandup = false;
    }

    private static void updateSheriffFlag(int sheriff, WereWolfGameMember member) {
        // sheriff is compared with memberPosition directly, so callers must pass a one-based seat;
        // every other member has the flag cleared.
        if (member.memberPosition == sheriff) {
            member.isSheriff = true;
        } else {
            member.isSheriff = false;
        }
    }

    private static void updateHandupFlag(RestoreResult.RestoreRoleMessage roleMessage, WereWolfGameMember member) {
        List<Integer> applys = roleMessage.apply;
        // apply holds zero-based positions and must be non-null; members absent from it have the
        // flag cleared.
        if (applys.contains(member.memberPosition - 1)) {
            member.isHandup = true;
        } else {
            member.isHandup = false;
        }
    }

    private static void updateTeammateRole(RestoreResult.RestoreRoleMessage roleMessage, WereWolfGameMember member) {
        List<Integer> teammates = roleMessage.teammates;
        // Teammates are only ever marked werewolf; members outside the list keep whatever role
        // they had.
        if (teammates.contains(member.memberPosition - 1)) {
            member.setMemberRole("werewolf");
        }
    }

    private void setRoleFromMessage(Integer index, String role) {
        // index is zero-based; a seat with no member is skipped.
        WereWolfGameMember member = getGameMember(index + 1);
        if (member != null) {
            member.setMemberRole(role);
        }
    }

    private void setLoverFlag(Integer index, Boolean isWerewolf) {
        WereWolfGameMember member = getGameMember(index + 1);
        if (member != null) {
            member.isLover = true;
            // isWerewolf is unboxed here, so it must not be null.
            if (isWerewolf) {
                member.setMemberRole("werewolf");
            }
        }
    }

    private void updateDeadFromRestore(RestoreResult.RestoreRoleMessage roleMessage, WereWolfGameMember member) {
        List<Integer> death = roleMessage.death;
        // death holds zero-based positions. The local dead flag is set through setDead only for
        // the local user's own seat.
        if (death.contains(member.memberPosition - 1)) {
            if (member.memberPosition == mPersonalPosition) {
                setDead(true);
            }
            member.isDead = true;
        }
    }

    private void applyRestoreDeathInfo(RestoreResult.GameInfoDeathInfo item) {
        int killed = item.position + 1;
        String reason = item.reason;
        String role = item.role;

        WereWolfGameMember member = getGameMember(killed);
        if (member != null) {
            member.isDead = true;
            member.deadReason = reason;
            // An empty or null role leaves the member's existing role in place. Unlike
            // updateDeadFromRestore, this path does not change the local dead flag.
            if (!TextUtils.isEmpty(role)) {
                member.setMemberRole(role);
            }
        }
    }
}
