/*
 * Carries no fields; only its TYPE constant tags it.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionStopPair implements BaseBean2 {

    public final static String TYPE = "stop_pair";
}
