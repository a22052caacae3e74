/*
 * Holds only the remaining removal time, as an int.
 */
package cybemex.relationship.bean;

import bean.BaseBean2;

public class RemoveRequireBean implements BaseBean2 {
    public int left_remove_time;
}
