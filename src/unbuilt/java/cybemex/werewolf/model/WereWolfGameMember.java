/*
 * Holds one room member's seat, profile and per-game state: role, death, sheriff, lover, hand-up
 * and a prepare countdown in seconds. Two factories build it, one from an enter-room user item and
 * one by copying an observer member's profile; neither sets the game flags, so those start false
 * and the role starts empty. Three reset methods clear different subsets and are meant for
 * different moments: game data alone, master/prepare/speaking state, or everything tied to a
 * finished game. setMemberRole keeps a known role from being replaced by "unknown", and
 * turnIntoGameMemberData exports only seat and identity fields to a RoomMemberData.
 */
package cybemex.werewolf.model;

import android.text.TextUtils;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.RoomMember;

/*
 * werewolf 游戏中的一人 可能是观察者也有可能不是观察者
 */
public class WereWolfGameMember extends WereWolfObserverMember implements BaseBean2 {

    /*member role*/
    public String memberRole = "";

    /*死亡原因*/
    public String deadReason = "";

    /*member上次被守护的位置*/
    public int memberLastProtectPosition = -1;

    /*当前客户端是不是房主*/
    public boolean isRoomMaster = false;

    //准备伊始倒计时
    private long prepareDelay;
    /*当前客户端是不是准备好*/
    public boolean isPrepare = false;
    /*isSpeaking*/
    public boolean isSpeaking = false;
    /*是不是死亡*/
    public boolean isDead = false;
    /*是不是警长*/
    public boolean isSheriff = false;
    /*是不是情侣*/
    public boolean isLover = false;

    public boolean isHandup = false;


    public static WereWolfGameMember FromEnterRoomResult(EnterRoomResult.EnterRoomUserItem user) {
        WereWolfGameMember member = new WereWolfGameMember();
        member.isRoomMaster = user.is_master;
        member.memberHead = user.avatar;
        member.memberId = user.id;
        member.uid = user.uid;
        member.memberName = user.name;
        member.isPrepare = user.prepared;
        member.isSpeaking = user.speaking;
        member.memberActive = user.active;
        // Server positions are shifted up by one, so server position 0 becomes memberPosition 1;
        // ObserverMemberTurnIntoGameMember copies memberPosition without shifting.
        member.memberPosition = user.position + 1;
        member.memberSex = user.sex;
        member.signature = user.signature;
        member.avatar_box = user.avatar_box;
        member.message_box = user.message_box;
        member.vipInfo = user.vipInfo;
        member.name_effect = user.name_effect;
        member.mic = user.mic;
        member.audioRole = user.audio_role;
        member.enterTime = user.enter_time;
        // Only a non-empty decoration overwrites upSeatDecor, so an empty server value leaves
        // whatever the field already holds.
        if (!TextUtils.isEmpty(user.clientUpSeatDecor)) {
            member.upSeatDecor = user.clientUpSeatDecor;
        }
        member.is_decor_suit = user.is_decor_suit;
        // Milliseconds are turned into whole seconds with truncation: an expire of 10500 and a
        // current time of 2000 give 8. An expiry that has already passed gives a negative delay,
        // which is stored as it is.
        final long duration = (user.prepared_expire - user.curr_time) / 1000;
        member.setPrepareDelay(duration);
        member.enterEffect = user.ef;
        member.is_escaped = user.is_escaped;
        member.special_id_info = user.special_id_info;
        member.is_wolf_king = user.is_wolf_king;
        return member;
    }


    /*将ObserverMemberTurnIntoNew成为Member*/
    public static WereWolfGameMember ObserverMemberTurnIntoGameMember(WereWolfObserverMember item) {
        // A null item returns null instead of throwing, so callers must check the result.
        if (item == null) {
            return null;
        }
        // Game flags, role, prepare state, vipInfo and name_effect are not copied, so they keep
        // their defaults in the new member.
        WereWolfGameMember member = new WereWolfGameMember();
        member.memberHead = item.memberHead;
        member.memberId = item.memberId;
        member.uid = item.uid;
        member.memberName = item.memberName;
        member.memberPosition = item.memberPosition;
        member.isObserver = item.isObserver;
        member.memberActive = item.memberActive;
        member.memberSex = item.memberSex;
        member.signature = item.signature;
        member.avatar_box = item.avatar_box;
        member.message_box = item.message_box;
        member.mic = item.mic;
        member.audioRole = item.audioRole;
        member.enterTime = item.enterTime;
        if (!TextUtils.isEmpty(item.upSeatDecor)) {
            member.upSeatDecor = item.upSeatDecor;
        }
        member.is_decor_suit = item.is_decor_suit;
        member.enterEffect = item.enterEffect;
        member.is_escaped = item.is_escaped;
        member.special_id_info = item.special_id_info;
        member.is_wolf_king = item.is_wolf_king;
        return member;
    }

    /*GameMember toString方法复写*/
    @Override
    public String toString() {
        return "WereWolfGameMember{" +
                "memberPosition=" + memberPosition +
                ", memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", isObserver=" + isObserver +
                ", isDead=" + isDead +
                '}';
    }

    /*清除掉所有member游戏数据*/
    public void clearGameData() {
        /*清除警长*/
        this.isSheriff = false;
        /*清除情侣*/
        this.isLover = false;
        /*清除死亡状态*/
        this.isDead = false;
        // isHandup is reset here with the other game flags. memberLastProtectPosition is not; only
        // clearWhenGameOver resets it to -1.
        this.isHandup = false;
        /*清除当前的身份*/
        this.memberRole = "";
    }

    /**
     * Sets the countdown to zero without touching isPrepare.
     */
    public void clearPrepareDelay() {
        this.prepareDelay = 0;
    }

    /**
     * 游戏开始清楚member状态信息
     */
    public void clearStateData() {
        // Unlike clearWhenGameOver, this drops isRoomMaster and leaves the role and game flags in
        // place.
        this.isRoomMaster = false;
        this.isPrepare = false;
        this.isSpeaking = false;
    }

    /**
     * Runs clearGameData first and then resets the guard history and prepare/speaking state;
     * isRoomMaster and prepareDelay stay as they are.
     */
    public void clearWhenGameOver() {
        this.clearGameData();
        this.memberLastProtectPosition = -1;
        this.isPrepare = false;
        this.isSpeaking = false;
    }

    public long getPrepareDelay() {
        return prepareDelay;
    }

    /*已知的身份不会被 unknown 覆盖*/
    public void setMemberRole(String role) {
        // A null or empty role is ignored and the current role is kept.
        if (TextUtils.isEmpty(role)) {
            return;
        }
        // The new role is accepted when no role is set, when the current role is "unknown", or
        // when the new role is not "unknown". So "X" followed by "unknown" keeps "X", while "X"
        // followed by "Y" becomes "Y".
        if (TextUtils.isEmpty(this.memberRole) || TextUtils.equals(this.memberRole, "unknown") || !TextUtils.equals(role, "unknown")) {
            this.memberRole = role;
        }
    }

    public void setPrepareDelay(long prepareDelay) {
        this.prepareDelay = prepareDelay;
    }

    /*将member信息转化成为一个RoomMemberData*/
    @Override
    public RoomMember.RoomMemberData turnIntoGameMemberData() {
        // Only seat, ids, image, name, sex, special id info and the wolf-king flag are exported;
        // role, death and other game state are left out.
        RoomMember.RoomMemberData data = new RoomMember.RoomMemberData();
        data.position = this.memberPosition;
        data.userId = this.memberId;
        data.uid = this.uid;
        data.userImage = this.memberHead;
        data.userName = this.memberName;
        data.userSex = this.memberSex;
        data.special_id_info=this.special_id_info;
        data.is_wolf_king=this.is_wolf_king;
        return data;
    }

}
