/*
 * Data holder for a room returned by the server: its address, room id and type, optional password,
 * opponent, the invitation parties and an optional mini-game description. The nested types are
 * plain field groups. Like the outer class, they implement ActionModel, so any of them can be
 * passed where that type is expected.
 */
package com.cybemex.lib_common.old.model;

import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameTip;

import java.util.ArrayList;

import app.callback2.ActionModel;

public class ServerGet implements ActionModel {

    public static class ServerGetExtra implements ActionModel {
        public String invitee;
        public String inviter;
    }

    public static class MiniGameOpponent implements ActionModel {
        public String avatar;
        public String id;
        public String name;
        public int sex;
    }

    public static class ServerGetMiniGame implements ActionModel {
        public MiniGameItem.Name name_i18n;
        public String name;
        public String icon;
        public ArrayList<MiniGameTip> tips;
        /**
         * Defaults to an empty string instead of null until a value is assigned. single_url
         * follows the same rule.
         */
        public String download = "";
        public boolean landscape = false;  //是否横屏
        public String single_url = ""; // 单机模式
        public String url;
    }

    public String server;  //服务器ip地址
    public String room_id = ""; //房间号
    public String type;  //房间类型
    public ArrayList<String> user_images;  //头像列表
    public MiniGameOpponent oppo;
    /**
     * password_needed defaults to false and password to an empty string, so an unset room reads as
     * open with no password.
     */
    public boolean password_needed = false; //是否需要密码
    public String password = ""; //密码
    public String display_room_id = ""; //用户显示的id
    public ServerGetExtra extra;
    public String et = "";
    public String extraData;
    public String level;
    public ServerGetMiniGame mini_game;   //用于游戏
}
