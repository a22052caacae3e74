/*
 * Holds an online flag and a state string, with no behavior of its own.
 */
package cybemex.project.common.model;

import bean.BaseBean2;

public class OnlineModel implements BaseBean2 {
    public boolean isOnline;
    public String state;
}
