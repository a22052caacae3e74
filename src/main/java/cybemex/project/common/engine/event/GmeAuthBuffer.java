/*
 * Plain bean carrying a single user_sig string.
 */
package cybemex.project.common.engine.event;

import bean.BaseBean2;

public class GmeAuthBuffer implements BaseBean2 {

    public String user_sig;
}
