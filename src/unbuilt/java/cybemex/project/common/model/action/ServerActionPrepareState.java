/*
 * Tagged by TYPE, holds a prepareable flag and a long duration.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionPrepareState implements BaseBean2 {

    public final static String TYPE = "prepare_state";
    public boolean prepareable;
    public long duration;
}
