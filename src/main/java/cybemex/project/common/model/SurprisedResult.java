/*
 * Wraps one activity entry under data.
 */
package cybemex.project.common.model;

import java.util.List;

import bean.BaseBean2;

public class SurprisedResult implements BaseBean2 {
    public ActivityRoomEnter data;

    /**
     * This is an inner class, so an instance needs an enclosing SurprisedResult to be constructed.
     * Its boxed Long times stay null when not filled, and sv is 0 when not filled.
     */
    public class ActivityRoomEnter implements BaseBean2 {
        public String title;
        public Long show_end_time;
        public Long run_start_time;
        public Long run_end_time;
        public List<String> room_types;
        public String h5_url;
        public String text_image;
        public String image;
        public String key;
        public int sv;
    }
}
