/*
 * Holds a pending relationship request: the sending user, the remaining time, the relation item
 * from UserIdsListBean and a keepsake string.
 */
package cybemex.relationship.bean;

import bean.BaseBean2;

import cybemex.project.guard.event.UserIdsListBean;

public class RelationshipConfirmBean implements BaseBean2 {
    public FromUser from_user;
    public int left_time;
    public UserIdsListBean.RelationItem relation_info;
    public String keepsake;

    public class FromUser implements BaseBean2 {
        public String user_id;
        public String name;
        public String image;
    }
}
