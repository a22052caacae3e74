/*
 * Parsed socket notification made of a notify_type and the room_info needed to connect to a voice
 * room. That room info includes the server, password, room ids, counts, background and mini-game
 * details.
 */
package cybemex.project.voice.model;

import java.util.ArrayList;

import bean.BaseBean2;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.ServerGet;

public class ServerVoiceSokcetUrlBean implements BaseBean2 {

    public String notify_type;
    public ServerVoiceGet room_info;


    /**
     * ServerVoiceGet is a non-static inner class, so every instance is tied to an enclosing
     * ServerVoiceSokcetUrlBean.
     */
    public class ServerVoiceGet implements BaseBean2 {
        public String server;
        /**
         * password, room_id, display_room_id and et start as empty strings and password_needed
         * starts as false, so a response that leaves them out yields empty values rather than
         * null.
         */
        public String password = "";
        public ArrayList<String> user_images;
        public String room_id = "";
        public ServerGet.ServerGetExtra extra;
        public boolean jump_enter;
        public ServerGet.ServerGetMiniGame mini_game;
        public ServerGet.MiniGameOpponent oppo;
        public EnterRoomResult.RoomConfigRoomInfoBackGround background;
        public String extraData;
        public String display_room_id = "";
        public int user_count;
        public int active_count;
        public String et="";
        public boolean password_needed = false;
        public int popular;

        public String type;
        public String title;
        public String level;

    }

}
