/*
 * Adds a duration to the inherited position fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionRequestFreeMode extends ServerActionContainsPosition implements BaseBean2 {

    public int duration;
}
