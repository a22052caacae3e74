/*
 * Holds a room entry's id, type, password, token and origin, with the entering user's profile and
 * client extras in nested types.
 */
package com.cybemex.lib_common.old.model;

public class GameEnterRoom {
    public String room_id;
    public String child_type;
    public String type;
    public String password;
    public GameEnterRoomItem user;
    public String token;
    public GameExtra extra;
    /**
     * from starts empty rather than null, unlike the other strings here.
     */
    public String from = "";

    public static class GameEnterRoomItem {
        public String id;
        public String name;
        public String avatar;
        public int sex;
        public int level;
        public int experience;
    }

    public static class GameExtra {
        public int v;
        public String pt;
        //语言
        public String lg;
        //时区
        public String tz;
        public int sv;
        public String inviter;
        public String invitee;
    }
}
