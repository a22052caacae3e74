/*
 * Describes a room or mini-game entry sent by the server. It covers room identity and password,
 * counts, preview images, and the optional extra, oppo and mini_game sub-objects. Strings given an
 * empty default stay empty when not filled; the other references stay null.
 */
package cybemex.project.common.model;

import java.util.ArrayList;

import bean.BaseBean2;

public class ServerGet implements BaseBean2 {
    public String type;
    public String room_id = "";
    public String title;
    public String background;
    /**
     * These start as not required and an empty password.
     */
    public boolean password_needed = false;
    public String password = "";
    public int active_count;
    public ArrayList<String> user_images;
    public String display_room_id = "";
    public String et = "";
    public String level;
    public int user_count;
    public int popular;
    public ServerGetExtra extra;
    public String server;

    public boolean jump_enter;
    public String extraData;
    public MiniGameOpponent oppo;

    /**
     * Holds the opponent's id, name, avatar and integer sex, with sex 0 when unset.
     */
    public static class MiniGameOpponent implements BaseBean2 {
        public String id;
        public String name;
        public String avatar;
        public int sex;

    }

    public static class ServerGetMiniGame implements BaseBean2 {
        public String url;         //内联版网页地址
        public String game_id;
        public String name;
        /**
         * download and single_url start as empty strings, and landscape starts as false.
         */
        public String download = "";
        public String icon;
        public boolean landscape = false;
        public String single_url = "";  //单机版网页地址
    }

    public static class ServerGetExtra implements BaseBean2 {
        public String inviter;
        public String invitee;
    }

    public ServerGetMiniGame mini_game;
}
