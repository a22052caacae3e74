/*
 * A list of game rooms, each with an id, a title and a cover image.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import java.util.List;

import app.callback2.ActionModel;

/**
 * 游戏房间
 */
public class MiniGameRoomList implements ActionModel {

    public List<MiniGameRoomListItem> rooms;

    public static class MiniGameRoomListItem implements ActionModel {
        public String room_id;
        /**
         * The item holds both room_id and _id, each kept as its own string.
         */
        public String _id;
        public String title;
        public MiniGameRoomListItemCover cover;
    }

    public static class MiniGameRoomListItemCover implements ActionModel {
        public String image_id;
        public String url;
    }

}
