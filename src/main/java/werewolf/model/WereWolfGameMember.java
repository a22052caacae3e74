/*
 * Holds one player's game state on top of the observer member data: role, death reason, last
 * protect position and room and game flags. Two factories build it from an enter-room user item or
 * from an observer member, the clear methods reset separate groups of fields between rounds,
 * setMemberRole keeps a known role from being replaced by "unknown", and turnIntoGameMemberData
 * exports identity fields.
 */
package werewolf.model;

import android.text.TextUtils;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RoomMember;

import app.callback2.ActionModel;

public class WereWolfGameMember extends WereWolfObserverMember implements ActionModel {

    public String memberRole = "";
    public String deadReason = "";
    /**
     * -1 means no position is recorded; clearWhenGameOver puts it back to -1.
     */
    public int memberLastProtectPosition = -1;

    public boolean isRoomMaster = false;//房主
    public boolean isPrepare = false;//准备好了吗
    public boolean isSpeaking = false;
    public boolean isDead = false;//死了没
    public boolean isSheriff = false;//警长了没
    public boolean isLover = false;//情人是不
    public boolean isHandup = false;//是否手动控制开麦

    /**
     * Builds a new member from an enter-room user item; the game flags, role and deadReason keep
     * their defaults.
     */
    public static WereWolfGameMember FromEnterRoomResult(EnterRoomResult.EnterRoomUserItem userItem) {
        WereWolfGameMember gameMember = new WereWolfGameMember();
        gameMember.isRoomMaster = userItem.is_master;
        gameMember.memberHead = userItem.avatar;
        gameMember.memberId = userItem.id;
        gameMember.memberName = userItem.name;
        gameMember.isPrepare = userItem.prepared;
        gameMember.isSpeaking = userItem.speaking;
        gameMember.memberActive = userItem.active;
        // Shifts the item's position by one, so item position 0 becomes memberPosition 1.
        gameMember.memberPosition = userItem.position + 1;
        gameMember.memberSex = userItem.sex;
        gameMember.signature = userItem.signature;
        gameMember.avatar_box = userItem.avatar_box;
        gameMember.message_box = userItem.message_box;
        gameMember.vipInfo = userItem.vipInfo;
        gameMember.mic = userItem.mic;
        gameMember.enterTime = userItem.enter_time;
        // An empty decoration leaves the inherited upSeatDecor value as it was.
        if (!TextUtils.isEmpty(userItem.clientUpSeatDecor)) {
            gameMember.upSeatDecor = userItem.clientUpSeatDecor;
        }
        gameMember.uid = userItem.uid;
        gameMember.enterEffect = userItem.ef;
        return gameMember;
    }

    /**
     * Returns null for null input; copies memberPosition unchanged, unlike FromEnterRoomResult,
     * and also copies isObserver, while the game flags keep their defaults.
     */
    public static WereWolfGameMember ObserverMemberTurnIntoGameMember(WereWolfObserverMember observerMember) {
        if (observerMember == null) return null;
        WereWolfGameMember gameMember = new WereWolfGameMember();
        gameMember.memberHead = observerMember.memberHead;
        gameMember.memberId = observerMember.memberId;
        gameMember.memberName = observerMember.memberName;
        gameMember.memberPosition = observerMember.memberPosition;
        gameMember.isObserver = observerMember.isObserver;
        gameMember.memberActive = observerMember.memberActive;
        gameMember.memberSex = observerMember.memberSex;
        gameMember.signature = observerMember.signature;
        gameMember.avatar_box = observerMember.avatar_box;
        gameMember.message_box = observerMember.message_box;
        gameMember.mic = observerMember.mic;
        gameMember.enterTime = observerMember.enterTime;
        if (!TextUtils.isEmpty(observerMember.upSeatDecor)) {
            gameMember.upSeatDecor = observerMember.upSeatDecor;
        }
        gameMember.uid = observerMember.uid;
        gameMember.enterEffect = observerMember.enterEffect;
        return gameMember;
    }

    /**
     * Resets the per-game flags and the role, but leaves deadReason and memberLastProtectPosition
     * as they are.
     */
    public void clearGameData() {
        isSheriff = false;
        isLover = false;
        isDead = false;
        isHandup = false;
        memberRole = "";
    }

    /**
     * Resets the room master, prepare and speaking flags without touching game data.
     */
    public void clearStateData() {
        isRoomMaster = false;
        isPrepare = false;
        isSpeaking = false;
    }

    /**
     * Resets the game data, the protect position and the prepare and speaking flags; isRoomMaster
     * and deadReason are kept.
     */
    public void clearWhenGameOver() {
        clearGameData();
        memberLastProtectPosition = -1;
        isPrepare = false;
        isSpeaking = false;
    }

    /**
     * Empty input is ignored. Traced: a current role of "" or "unknown" accepts any new role,
     * while a current role A ignores "unknown" but accepts a role B.
     */
    public void setMemberRole(String memberRole) {
        if (TextUtils.isEmpty(memberRole)) return;
        //当前无角色 或者当前为unknown，可以随意改变角色
        //当前有角色，并且不为unknown，不可以由正常角色变为unknown
        if (!TextUtils.isEmpty(this.memberRole) && !TextUtils.equals(this.memberRole, "unknown")) {
            if (!TextUtils.equals(memberRole, "unknown")) {
                this.memberRole = memberRole;
            }
        } else {
            this.memberRole = memberRole;
        }
    }

    /**
     * Prints only this class's fields, none inherited from WereWolfObserverMember.
     */
    @Override
    public String toString() {
        return "WereWolfGameMember{" +
                "memberRole='" + memberRole + '\'' +
                ", deadReason='" + deadReason + '\'' +
                ", memberLastProtectPosition=" + memberLastProtectPosition +
                ", isRoomMaster=" + isRoomMaster +
                ", isPrepare=" + isPrepare +
                ", isSpeaking=" + isSpeaking +
                ", isDead=" + isDead +
                ", isSheriff=" + isSheriff +
                ", isLover=" + isLover +
                ", isHandup=" + isHandup +
                '}';
    }

    /**
     * Copies only position, id, head, name, sex and uid; the role and flags are not part of the
     * result.
     */
    @Override
    public RoomMember.RoomMemberData turnIntoGameMemberData() {
        RoomMember.RoomMemberData gameMemberData = new RoomMember.RoomMemberData();
        gameMemberData.position = this.memberPosition;
        gameMemberData.userId = this.memberId;
        gameMemberData.userImage = this.memberHead;
        gameMemberData.userName = this.memberName;
        gameMemberData.userSex = this.memberSex;
        gameMemberData.uid = this.uid;
        return gameMemberData;
    }
}
