/*
 * Same shape as ServerActionUpSeat, with no added fields.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionForceSeat extends ServerActionUpSeat implements BaseBean2 {
}
