/*
 * Converts server user entries into RoomMemberData, a flat record of a room participant with uid,
 * position, ids, name, image, level text and sex. Two create overloads copy an EnterRoomUserItem;
 * the second one replaces its name with a given one. Two createPet overloads build a pet record at
 * a fixed position: 10001 from a guest's user item and 10000 from a PetInfoEntity. No factory sets
 * send_effect, so it stays null on every record built here.
 */
package com.cybemex.lib_common.old.model;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.old.model.pet.model.PetInfoEntity;

import java.io.Serializable;

public class RoomMember implements Serializable {
    public static class RoomMemberData {
        public int uid;
        public int position;
        public String userId;
        public String userName;
        public String userImage;
        /**
         * The member's gift-giving decor type (send_effect of the room data); null for none.
         */
        public String send_effect;
        /**
         * Held as text. create turns the int level into a decimal string (level 5 becomes "5"),
         * and the PetInfoEntity path builds it from the pet's level object; it stays null when
         * there is no level.
         */
        public String userLevel;
        public int    userSex;

        public static RoomMemberData create(@NonNull EnterRoomResult.EnterRoomUserItem userItem) {
            RoomMemberData roomMemberData = new RoomMemberData();
            roomMemberData.uid = userItem.uid;
            roomMemberData.position = userItem.position;
            roomMemberData.userId = userItem.id;
            roomMemberData.userName = userItem.name;
            roomMemberData.userImage = userItem.avatar;
            roomMemberData.userLevel = Integer.toString(userItem.level);
            roomMemberData.userSex = userItem.sex;
            return roomMemberData;
        }

        /**
         * Logs an error and returns null when petItem is null, so callers must check the result.
         * Otherwise it copies id, name, avatar and sex, leaves uid at 0 and userLevel null, and
         * always uses position 10001.
         */
        public static RoomMemberData createPet(EnterRoomResult.EnterRoomUserItem petItem) {
            if (petItem == null) {
                Log.e("RoomMember","createPet: when guest pet is null---------------------");
                return null;
            }
            RoomMemberData roomMemberData = new RoomMemberData();
            // position reserved for the guest's pet
            roomMemberData.position = 10001;
            roomMemberData.userId = petItem.id;
            roomMemberData.userName = petItem.name;
            roomMemberData.userImage = petItem.avatar;
            roomMemberData.userSex = petItem.sex;
            return roomMemberData;
        }

        /**
         * Never returns null. For a null pet or a pet without a profile, it logs an error and
         * returns an empty record with uid 0, position 0 and null strings. Otherwise the pid
         * string is parsed into uid, so "123" gives 123 and a non-numeric pid throws
         * NumberFormatException.
         */
        public static RoomMemberData createPet(PetInfoEntity petItem) {
            RoomMemberData roomMemberData = new RoomMemberData();
            if (petItem != null && petItem.getProfile() != null) {
                roomMemberData.uid = Integer.parseInt(petItem.getPid());
                // position reserved for the own pet
                roomMemberData.position = 10000;
                roomMemberData.userId = petItem.get_id();
                roomMemberData.userName = petItem.getProfile().getName();
                roomMemberData.userImage = petItem.getImage();
                if (TextUtils.isEmpty(roomMemberData.userImage)) {
                    roomMemberData.userImage = findPetHead(petItem);
                }
                // The level is set only when a level object exists, so userLevel can stay null for
                // a pet with a profile.
                if (petItem.getLevel() != null) {
                    roomMemberData.userLevel = "" + petItem.getLevel().getLevel();
                }
                roomMemberData.userSex = petItem.getProfile().getGender();
            } else {
                Log.e("RoomMember","createPet: when  pet is null---------------------");
            }

            return roomMemberData;
        }

        /**
         * Same as create(userItem), except the name comes from the userName argument and
         * userItem.name is ignored.
         */
        public static RoomMemberData create(@NonNull EnterRoomResult.EnterRoomUserItem userItem, String userName) {
            RoomMemberData roomMemberData = new RoomMemberData();
            roomMemberData.uid = userItem.uid;
            roomMemberData.position = userItem.position;
            roomMemberData.userId = userItem.id;
            roomMemberData.userName = userName;
            roomMemberData.userImage = userItem.avatar;
            roomMemberData.userLevel = Integer.toString(userItem.level);
            roomMemberData.userSex = userItem.sex;
            return roomMemberData;
        }

        private static String findPetHead(PetInfoEntity petItem) {
            return "";
        }
    }
}
