/*
 * Bean listing room pendant items, each with a picture URL, a room type and a jump link string.
 */
package cybemex.project.common.effect.room;

import java.util.ArrayList;

import bean.BaseBean2;

public class RoomPendantBean implements BaseBean2 {
    public ArrayList<RoomItem> arr;

    public static class RoomItem implements BaseBean2 {
        public String pic_url;
        public String room_type;
        public String jump_link;
    }
}
