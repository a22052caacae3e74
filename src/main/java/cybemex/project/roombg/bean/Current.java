/*
 * The background a room uses now: its kind (see RoomBgApiResultBean's keys), image id and url.
 */
package cybemex.project.roombg.bean;

import bean.BaseBean2;

public class Current implements BaseBean2 {
    public String type;
    public String image_id;
    public String url;
}
