/*
 * Notice with a type string and a data block that gives a room id, a notify type, left_time and
 * user_count.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

/**
 * 系统通知
 */
public class ServerActionSystemNotify implements BaseBean2 {

    public static class BuountyGoData implements BaseBean2 {
        public String room_id;
        public String notify_type;
        public long left_time;
        public long user_count;
    }

    public String type;

    public BuountyGoData data;
}
