/*
 * Adds nothing to the inherited position fields; only the class type differs.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionUnSpeak extends ServerActionContainsPosition implements BaseBean2 {
}
