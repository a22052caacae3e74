/*
 * Carries one room member's profile and converts it between three shapes: the room-entry item
 * received on entry, this observer form, and the game-member and room-member-data forms used
 * elsewhere. Each conversion is a field-by-field copy into a fresh object, so reference fields
 * such as mic, avatar_box and message_box end up shared between source and result rather than
 * duplicated. The converters differ in which fields they carry and in how position is handled, so
 * a new field must be added to each converter that should keep it.
 */
package cybemex.werewolf.model;

import com.nornedex.AvatarBox;
import com.nornedex.MicBox;
import com.nornedex.UserVipInfo;

import bean.BaseBean2;

import cybemex.project.common.family.model.FamilyInfo;
import cybemex.project.common.model.EnterRoomResult;
import cybemex.project.common.model.RoomMember;
import cybemex.project.common.model.UserInfoResult;

public class WereWolfObserverMember implements BaseBean2 {

    public int memberPosition;

    public int uid;

    public String memberId;

    public String memberName;

    public String memberHead;

    /**
     * Defaults to an empty string, but both converters assign signature directly, so it becomes
     * null whenever the source's signature is null.
     */
    public String signature = "";

    public int memberSex;

    public boolean isObserver;

    public UserInfoResult.UserActiveInfo memberActive;

    public String upSeatDecor; // this is person's decor for up_seat

    public AvatarBox avatar_box;

    public UserInfoResult.MessageBox message_box;

    public MicBox mic;

    public int audioRole;

    public String enterTime;

    public FamilyInfo group;

    public UserVipInfo vipInfo;

    public String name_effect;

    public UserInfoResult.EnterEffect enterEffect;

    public boolean is_escaped;

    public EnterRoomResult.SpecialId special_id_info;

    public boolean is_wolf_king;

    /**
     * No converter here reads or writes this flag, so it stays false on every member built by the
     * static methods.
     */
    public boolean is_decor_suit = false;


    /**
     * Builds an entry item from a member; memberPosition is copied with no offset, and vipInfo,
     * name_effect and group are not set on the item.
     */
    public static EnterRoomResult.EnterRoomUserItem TurnIntoEnterItem(WereWolfObserverMember member) {
        EnterRoomResult.EnterRoomUserItem item = new EnterRoomResult.EnterRoomUserItem();
        item.avatar = member.memberHead;
        item.id = member.memberId;
        item.uid = member.uid;
        item.name = member.memberName;
        item.position = member.memberPosition;
        item.is_observer = member.isObserver;
        item.active = member.memberActive;
        item.sex = member.memberSex;
        item.signature = member.signature;
        item.avatar_box = member.avatar_box;
        item.message_box = member.message_box;
        item.mic = member.mic;
        item.audio_role = member.audioRole;
        item.enter_time = member.enterTime;
        item.ef = member.enterEffect;
        item.is_escaped = member.is_escaped;
        item.special_id_info = member.special_id_info;
        item.is_wolf_king = member.is_wolf_king;
        return item;
    }

    public static WereWolfObserverMember TurnIntoWereWolfObserverMember(EnterRoomResult.EnterRoomUserItem item) {
        WereWolfObserverMember member = new WereWolfObserverMember();
        member.memberHead = item.avatar;
        member.memberId = item.id;
        member.uid = item.uid;
        member.memberName = item.name;
        // Position is shifted up by one here, so an item at position 0 becomes member position 1,
        // and code reading memberPosition sees the shifted value.
        member.memberPosition = item.position + 1;
        member.isObserver = item.is_observer;
        member.memberActive = item.active;
        member.memberSex = item.sex;
        member.signature = item.signature;
        member.avatar_box = item.avatar_box;
        member.message_box = item.message_box;
        member.mic = item.mic;
        member.audioRole = item.audio_role;
        member.enterTime = item.enter_time;
        member.vipInfo = item.vipInfo;
        member.name_effect = item.name_effect;
        member.enterEffect = item.ef;
        member.is_escaped = item.is_escaped;
        member.special_id_info = item.special_id_info;
        member.is_wolf_king = item.is_wolf_king;
        return member;
    }

    /**
     * True when audioRole is 2 or greater, so 2 and 3 count while 0 and 1 do not.
     */
    public boolean isAdmin() {
        return audioRole >= 2;
    }

    /**
     * Copies the observer into a new game member with the same position, unshifted; group,
     * upSeatDecor and is_decor_suit are not carried across.
     */
    public static WereWolfGameMember TurnIntoGameMember(WereWolfObserverMember observer) {
        WereWolfGameMember member = new WereWolfGameMember();
        member.memberHead = observer.memberHead;
        member.memberId = observer.memberId;
        member.uid = observer.uid;
        member.memberName = observer.memberName;
        member.memberActive = observer.memberActive;
        member.memberPosition = observer.memberPosition;
        member.memberSex = observer.memberSex;
        member.isObserver = observer.isObserver;
        member.signature = observer.signature;
        member.message_box = observer.message_box;
        member.avatar_box = observer.avatar_box;
        member.vipInfo = observer.vipInfo;
        member.name_effect = observer.name_effect;
        member.mic = observer.mic;
        member.enterTime = observer.enterTime;
        member.audioRole = observer.audioRole;
        member.enterEffect = observer.enterEffect;
        member.is_escaped = observer.is_escaped;
        member.special_id_info = observer.special_id_info;
        member.is_wolf_king = observer.is_wolf_king;
        return member;
    }

    /**
     * Prints only identity and profile fields, not the decoration, mic or flag fields.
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
     * Produces the smaller room-member record holding only identity, avatar, name, sex, position
     * and the two special fields, with position copied as stored.
     */
    public RoomMember.RoomMemberData turnIntoGameMemberData() {
        RoomMember.RoomMemberData memberData = new RoomMember.RoomMemberData();
        memberData.position = memberPosition;
        memberData.userId = memberId;
        memberData.uid = uid;
        memberData.userImage = memberHead;
        memberData.userName = memberName;
        memberData.userSex = memberSex;
        memberData.special_id_info = this.special_id_info;
        memberData.is_wolf_king = this.is_wolf_king;
        return memberData;
    }

}
