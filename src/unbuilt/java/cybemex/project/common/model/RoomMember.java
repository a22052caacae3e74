/*
 * Turns a room user entry into a flat RoomMemberData record. Both create overloads copy the same
 * fields from an EnterRoomUserItem. The second one takes the name from its argument instead of
 * from the item. createPet builds a placeholder record at the fixed position 10001 with empty
 * strings.
 */
package cybemex.project.common.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class RoomMember implements Serializable {

    public static class RoomMemberData {

        public String userId;
        public String userName;
        public String userImage;
        /**
         * Stored as text. create fills it with Integer.toString(level), so level 12 becomes "12".
         */
        public String userLevel;
        public int userSex;
        public String send_effect;
        public int position;
        public int uid;
        public EnterRoomResult.SpecialId special_id_info;
        public boolean is_wolf_king;

        public static RoomMemberData create(@NonNull EnterRoomResult.EnterRoomUserItem userItem) {
            RoomMemberData userData = new RoomMemberData();
            userData.uid = userItem.uid ;
            userData.position = userItem.position;
            userData.userId = userItem.id;
            userData.userName = userItem.name;
            userData.userImage = userItem.avatar;
            userData.userLevel = Integer.toString(userItem.level);
            userData.userSex = userItem.sex;
            userData.send_effect = userItem.send_effect;
            userData.special_id_info = userItem.special_id_info;
            userData.is_wolf_king = userItem.is_wolf_king;
            return userData;
        }

        /**
         * This matches the other create except that userName comes from name, so userItem.name is
         * ignored. For example, passing "Guest" yields userName "Guest" whatever the item holds.
         */
        public static RoomMemberData create(@NonNull EnterRoomResult.EnterRoomUserItem userItem,String name) {
            RoomMemberData userData = new RoomMemberData();
            userData.uid = userItem.uid;
            userData.position = userItem.position;
            userData.userId = userItem.id;
            userData.userName = name;
            userData.userImage = userItem.avatar;
            userData.userLevel = Integer.toString(userItem.level);
            userData.userSex = userItem.sex;
            userData.send_effect = userItem.send_effect;
            userData.special_id_info = userItem.special_id_info;
            userData.is_wolf_king = userItem.is_wolf_king;
            return userData;
        }

        /**
         * Fields it does not set keep their Java defaults: uid 0, userLevel null, special_id_info
         * null and is_wolf_king false.
         */
        public static RoomMemberData createPet() {
            RoomMemberData userData = new RoomMemberData();
            userData.position = 10001;
            userData.userId = "";
            userData.userName = "";
            userData.userImage = "";
            userData.userSex = 0;
            userData.send_effect = "";
            return userData;
        }

    }

}
