/*
 * Holds one page of memorabilia entries with that page's skip and limit values. Each entry records
 * a gift key, a message, sender details, count, day, level and type.
 */
package cybemex.relationship.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class Memorabiliabean implements BaseBean2 {
    public int skip;
    public int limit;
    public ArrayList<MemorabiliaItem> list;

    public class MemorabiliaItem implements BaseBean2 {
        public String gift_key;
        public String msg;
        public String send_user_name;
        public String send_user_id;
        public String view_date;
        public int count;
        public int day;
        public String send_user_image;
        public int level;
        public String type;
    }
}
