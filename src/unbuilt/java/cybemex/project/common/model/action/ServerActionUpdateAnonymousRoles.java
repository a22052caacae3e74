/*
 * Tagged by TYPE, wraps one AnonymousStatus object named anonymous, which starts null.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionUpdateAnonymousRoles implements BaseBean2 {

    public final static String TYPE = "update_anonymous_roles";
    public EnterRoomResult.AnonymousStatus anonymous;

}
