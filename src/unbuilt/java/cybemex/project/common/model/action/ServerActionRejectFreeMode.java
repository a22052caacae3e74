/*
 * Adds nothing to the inherited position fields; only the class type tells it apart.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionRejectFreeMode extends ServerActionContainsPosition implements BaseBean2 {
}
