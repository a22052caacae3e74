/*
 * Describes a room's game state: an inGame flag that is false by default, a server key string and
 * a data block. The data block gives the game id, room id, status, type, a visibility flag that is
 * false by default, a duration and a nested game descriptor. The descriptor holds id, type, url,
 * icons, display options and a speaking location. A further nested type describes a bet option
 * with a count, cost type, image and selection flag. No nested object is created by default, so
 * data and its descriptor stay null when absent.
 */
package com.cybemex.lib_common.old.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class ServerActionRoomGameState implements Serializable, ActionModel {

    public static class ServerActionRoomGameStateHigGame implements ActionModel {
        public int id;
        public String type;
        public String url;
        public String icon;
        /**
         * showType defaults to 0 and opBar to true, so a descriptor without these values keeps
         * those settings.
         */
        public int showType = 0;
        public boolean opBar = true;
        public String iconSmall;
        /**
         * Defaults to an empty string rather than null.
         */
        public String speakLocation = "";
        /** The Sud engine's id of the game, for a Sud game room. */
        public String sudGameId = "";
    }

    public boolean inGame = false;
    public String serverKeyString;
    public ServerActionRoomGameStateData data;

    public static class ServerActionRoomGameStateData implements ActionModel {
        public int id;
        public String roomId;
        public int status;
        public String gameType;
        public boolean visible = false;
        public ServerActionRoomGameStateHigGame higGame;
        public int duration;
    }

    /** A bet option of a Sud game room (HigSudBetItemAdapter draws and selects it). */
    public static class ServerActionSudBetConfig implements ActionModel {
        public cybemex.project.voice.birthday.BirthdayBean.TipBean name;
        public int count;
        public String cost_type;
        /**
         * False until set; the object keeps no other selection state.
         */
        public boolean select;
        public String image;
    }
}
