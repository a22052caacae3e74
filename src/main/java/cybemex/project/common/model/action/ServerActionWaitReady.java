/*
 * Empty marker bean implementing BaseBean2; it carries no fields or behaviour of its own.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionWaitReady implements BaseBean2{
}
