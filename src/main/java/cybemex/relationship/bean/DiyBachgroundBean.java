/*
 * Holds two counters, total and count; count starts at zero.
 */
package cybemex.relationship.bean;

import bean.BaseBean2;

public class DiyBachgroundBean implements BaseBean2 {
    public int total;
    public int count = 0;
}
