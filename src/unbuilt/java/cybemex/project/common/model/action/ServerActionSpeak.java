/*
 * Adds nothing to the inherited position fields; only the class type carries meaning.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionSpeak extends ServerActionContainsPosition implements BaseBean2 {

}
