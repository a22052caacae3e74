package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

/**
 * The solo singing rooms as the server lists them: each room and the users on its seats.
 */
public class RennoRexNewRoomBean implements ActionModel {

    public List<RennoRexRoom> rooms;

    public static class RennoRexRoom implements ActionModel {
        public String room_id;
        public String song_style;
        public List<User> users;
        /**
         * 1 while a game runs; any other value means the room is preparing.
         */
        public int playing;
        public boolean needPassword;
        public int userCount;
    }

    public static class User implements ActionModel {
        public String name;
        public String avatar;
        public int position = -1;
    }
}
