/*
 * Lists the game entries for a game room. Each entry has a type, an icon, a url, a numeric id, an
 * image and names in three languages. The class only holds data.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.util.List;

import app.callback2.ActionModel;

/**
 * 游戏房里游戏配置信息
 */
public class ServerActionRoomGameListResult implements ActionModel {

    public List<ServerActionRoomGameListItem> gameData ;

    public static class ServerActionRoomGameListItem implements ActionModel {
        /**
         * 游戏名称
         */
        public String type;
        public String icon;
        public String url;
        public int id;

        /** The game's image and its names by language (HigGameListAdapter). */
        public String image;
        public String zhName;
        public String enName;
        public String zhTwName;
    }
}
