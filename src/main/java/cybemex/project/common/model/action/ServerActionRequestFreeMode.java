/*
 * Adds a duration to the inherited position fields.
 */
package cybemex.project.common.model.action;

import com.cybemex.lib_common.old.model.action.ServerActionContainsPosition;
import bean.BaseBean2;

public class ServerActionRequestFreeMode extends ServerActionContainsPosition implements BaseBean2 {

    public int duration;
}
