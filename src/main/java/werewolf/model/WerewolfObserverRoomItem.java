/*
 * Holds one room listing entry as public fields. Every String field defaults to empty rather than
 * null, numeric fields default to zero, needPassword to false and role_types to null.
 */
package werewolf.model;

import java.util.List;

import app.callback2.ActionModel;

public class WerewolfObserverRoomItem implements ActionModel {

    public String child_type = "";
    public String room_id = "";
    public String owner_type = "";
    public String created_at = "";
    public String type = "";
    public String level = "";
    /**
     * Stored as a long, unlike the other numeric fields, which are int.
     */
    public long   start_time ;
    public String owner_id = "";
    public String title = "";
    public String image = "";
    public String name = "";
    public int    userCount;
    public boolean needPassword;
    public int roomStatus;

    public int room_exp;
    public int active_count;
    public int limit_level;

    public String role_detail = "";

    public int like;

    public int like_dur;

    public int pop;

    public int pop_dur;

    public List<String> role_types;


}
