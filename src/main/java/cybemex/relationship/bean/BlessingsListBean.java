/*
 * Holds a list of blessing records. Each record carries gift, count, exp and sender fields plus a
 * nested user record. The nested classes are inner rather than static, so each instance needs an
 * enclosing BlessingsListBean.
 */
package cybemex.relationship.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class BlessingsListBean implements BaseBean2 {
    public ArrayList<BlessingsInFo> datas;

    public class BlessingsInFo implements BaseBean2 {
        public String gift_type;
        public String gift_card_id;
        public int send_count;
        public UserInfo user_info;
        public int exp;
        public String _id;
        public String user_id;
        public String nexus_id;
        public String created_at;
        public String __v;
        public String updated_at;
        public Long time;
    }

    public class UserInfo implements BaseBean2 {
        public String id;
        public String name;
        public String image;
    }
}
