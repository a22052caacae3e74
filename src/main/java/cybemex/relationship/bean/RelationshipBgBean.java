/*
 * Holds the list of relationship backgrounds, each with type, url, usage flags and a level limit.
 */
package cybemex.relationship.bean;

import java.util.List;

import bean.BaseBean2;

import cybemex.project.guard.event.UserIdsListBean;

public class RelationshipBgBean implements BaseBean2 {
    public List<RelationshipBgBeanItem> backgrounds;

    public class RelationshipBgBeanItem implements BaseBean2 {
        public String type;
        public String url;
        public String background;
        public boolean is_using;
        /**
         * level_limit is a String here, unlike the int level_limit in RelEffectListBean.
         */
        public String level_limit;
        public boolean is_can_use;

        public boolean is_diy;
        public UserIdsListBean.RelationName name;
        /**
         * Both diy counters start at zero until a value is assigned.
         */
        public int diy_total = 0;
        public int diy_leave_count = 0;
    }
}
