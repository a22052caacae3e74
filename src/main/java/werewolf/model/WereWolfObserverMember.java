/*
 * Holds one room member's profile and room data as public fields, and converts between this shape
 * and three others: WereWolfGameMember, an enter-room user item and RoomMemberData. Each
 * conversion is plain field assignment, so reference fields such as boxes, vip info and effects
 * end up shared between source and result. Position numbering depends on the source: a value from
 * an enter-room item is raised by one, while the other two conversions pass memberPosition through
 * unchanged.
 */
package werewolf.model;

import com.cybemex.lib_common.old.family.model.FamilyInfo;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_datasource.UserVipInfo;

import app.callback2.ActionModel;

public class WereWolfObserverMember implements ActionModel {

    /* room position*/
    public int memberPosition;

    public String memberId;

    public String memberName;

    public String memberHead;

    public int memberSex;

    public UserInfoResult.UserActiveInfo memberActive;

    public boolean isObserver;

    public String signature;


    public UserInfoResult.MessageBox message_box;

    public UserInfoResult.AvatarBox avatar_box;
    public UserVipInfo vipInfo;

    public FamilyInfo group;


    public UserInfoResult.MicEffect mic;

    public String enterTime;

    public UserInfoResult.EnterEffect enterEffect;
    public String upSeatDecor;


    /**
     * Only signature gets a non-null default here; every other reference field starts null.
     */
    public WereWolfObserverMember() {
        signature = "";
    }

    public int uid;

    /**
     * Copies fifteen fields; group and upSeatDecor are not carried over.
     */
    public static WereWolfGameMember TurnIntoGameMember(WereWolfObserverMember observerMember) {
        WereWolfGameMember member = new WereWolfGameMember();
        member.memberHead = observerMember.memberHead;
        member.memberId = observerMember.memberId;
        member.memberName = observerMember.memberName;
        member.memberActive = observerMember.memberActive;
        member.memberPosition = observerMember.memberPosition;
        member.memberSex = observerMember.memberSex;
        member.isObserver = observerMember.isObserver;
        member.signature = observerMember.signature;
        member.message_box = observerMember.message_box;
        member.avatar_box = observerMember.avatar_box;
        member.vipInfo = observerMember.vipInfo;
        member.mic = observerMember.mic;
        member.enterTime = observerMember.enterTime;
        member.enterEffect = observerMember.enterEffect;
        member.uid = observerMember.uid;
        return member;
    }

    /**
     * Adds one to the item's position, so an item at position 0 becomes memberPosition 1. vipInfo,
     * group and upSeatDecor are not set, and signature is overwritten with the item's value even
     * when that value is null.
     */
    public static WereWolfObserverMember TurnIntoWereWolfObserverMember(EnterRoomResult.EnterRoomUserItem enterRoomUserItem) {
        WereWolfObserverMember observerMember = new WereWolfObserverMember();
        observerMember.memberHead = enterRoomUserItem.avatar;
        observerMember.memberId = enterRoomUserItem.id;
        observerMember.memberName = enterRoomUserItem.name;
        observerMember.memberPosition = enterRoomUserItem.position + 1;
        observerMember.isObserver = enterRoomUserItem.is_observer;
        observerMember.memberActive = enterRoomUserItem.active;
        observerMember.memberSex = enterRoomUserItem.sex;
        observerMember.signature = enterRoomUserItem.signature;
        observerMember.avatar_box = enterRoomUserItem.avatar_box;
        observerMember.message_box = enterRoomUserItem.message_box;

        observerMember.mic = enterRoomUserItem.mic;
        observerMember.enterTime = enterRoomUserItem.enter_time;
        observerMember.enterEffect = enterRoomUserItem.ef;
        observerMember.uid = enterRoomUserItem.uid;
        return observerMember;
    }

    /**
     * Prints only eight fields; boxes, effects, vip info, group, upSeatDecor and uid are left out.
     */
    @Override
    public String toString() {
        return "WereWolfObserverMember{" +
                "memberPosition=" + memberPosition +
                ", memberId='" + memberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", memberHead='" + memberHead + '\'' +
                ", memberSex=" + memberSex +
                ", memberActive=" + memberActive +
                ", isObserver=" + isObserver +
                ", signature='" + signature + '\'' +
                '}';
    }

    /**
     * Copies six fields with no position offset, so the result keeps the numbering memberPosition
     * already has.
     */
    public RoomMember.RoomMemberData turnIntoGameMemberData() {
        RoomMember.RoomMemberData data = new RoomMember.RoomMemberData();
        data.position = memberPosition;
        data.userId = memberId;
        data.userImage = memberHead;
        data.userName = memberName;
        data.userSex = memberSex;
        data.uid = uid;
        return data;
    }
}
