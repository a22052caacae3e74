/*
 * Holds the full state of one relationship: level, status, experience totals, keepsakes,
 * backgrounds, day count, removal request fields, the relation item and its member users.
 */
package cybemex.relationship.bean;

import com.nornedex.AvatarBox;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.guard.event.UserIdsListBean;

public class RelationshipDetailsBean implements BaseBean2 {
    public int level;
    public int status;
    public int exp;
    public int today_exp;
    public String keepsake;
    public String time;
    public String background;
    public List<String> keepsakes;
    public int days;
    public String diy_background;
    public int left_remove_time;
    public String apply_remove_user;
    public List<UsersListItem> users;
    public UserIdsListBean.RelationItem relation;


    /**
     * Unlike most nested types in these beans, this one is static, so it can be created without a
     * RelationshipDetailsBean instance.
     */
    public static class UsersListItem implements BaseBean2 {
        public String avatar_box;
        public AvatarBox.AvatarColor color;
        public String image;
        public UserIdsListBean.RelationName relation_name;
        public String _id;
        public String name;
    }
}
