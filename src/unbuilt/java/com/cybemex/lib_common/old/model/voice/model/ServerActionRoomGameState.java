/*
 * Holds a room's game state: an inGame flag, a key string, and data with room id, status,
 * duration, game type, visibility and a nested game entry. That entry holds a show type, an op bar
 * flag, a speak location, a url and two icons.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * <p>
 * 业务上的主要的游戏状态
 */

public class ServerActionRoomGameState implements Serializable, ActionModel {

    /**
     * For new instances, inGame and visible start false, opBar starts true, showType starts at 0
     * and speakLocation starts empty.
     */
    public boolean inGame = false;

    public ServerActionRoomGameStateData data;

    public String serverKeyString;

    public static class ServerActionRoomGameStateData implements ActionModel {
        public String roomId;
        public int id;

        public int status;
        public int duration;

        public String gameType;

        public ServerActionRoomGameStateHigGame higGame;

        public boolean visible = false;

    }

    public static class ServerActionRoomGameStateHigGame implements ActionModel {

        public int showType = 0;

        public int id;

        public String type;

        public boolean opBar = true;

        public String speakLocation = "";

        public String url;
        public String icon; // 默认大Icon
        public String iconSmall; // 默认小Icon

    }
}
