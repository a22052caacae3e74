/*
 * Adds nothing to ServerActionContainsPosition and carries only position and msg_id.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionAcceptFreeMode extends ServerActionContainsPosition implements BaseBean2 {
}
