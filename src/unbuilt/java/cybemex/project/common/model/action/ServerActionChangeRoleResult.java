/*
 * change_role_result payload that holds one EnterRoomResult.UserDisplay.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionChangeRoleResult implements  BaseBean2 {

    /**
     * TYPE is static, so it belongs to the class rather than to each payload instance.
     */
    public static final String TYPE = "change_role_result";

    /**
     * display has no default and stays null until set.
     */
    public EnterRoomResult.UserDisplay display;
}
