/*
 * Holds a list of task gift entries, each a gift type with a long spe_exp value.
 */
package cybemex.relationship.bean;

import java.util.List;

import bean.BaseBean2;

public class TaskGiftBeam implements BaseBean2 {
    public List<TaskGiftItem> list;

    public class TaskGiftItem implements BaseBean2 {
        public String gift_type;
        public long spe_exp;
    }
}
