/*
 * Describes one room entry in a room list: counts, status, ownership, display text and timing
 * values.
 */
package cybemex.werewolf.model;

import bean.BaseBean2;

public class WerewolfObserverRoomItem implements BaseBean2 {
    public int userCount;

    public int limit_level;

    public boolean needPassword;

    /**
     * String fields default to an empty string, so a field never assigned reads as empty rather
     * than null.
     */
    public String child_type="";

    public int roomStatus;

    public String room_id="";

    public String owner_type="";

    public String created_at="";

    public int like;

    public int pop;

    public String type="";

    public String level="";

    public String owner_id="";

    public String title="";

    public String image="";

    public String name="";

    public int active_count;

    public int room_exp;

    public int like_dur;

    public int pop_dur;

    public  long  start_time;


    public String role_detail="";

}
