/*
 * Holds a list of relation effect entries. Each entry has resource and relation types, remaining
 * days as a string, two usability flags and a level limit.
 */
package cybemex.relationship.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class RelEffectListBean implements BaseBean2 {
    public ArrayList<RelEffectListItem> list;

    public class RelEffectListItem implements BaseBean2 {
        public String res_type;
        public String left_days;
        public boolean is_can_use;
        public boolean is_using;
        public String rel_type;
        public int level_limit;
    }
}
