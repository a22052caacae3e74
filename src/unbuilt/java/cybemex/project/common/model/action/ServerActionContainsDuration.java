/*
 * Base payload with an integer duration that starts at 0.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionContainsDuration implements BaseBean2 {
    public int duration = 0;
}
