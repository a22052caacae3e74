/*
 * Tagged by TYPE, rect_info maps integer keys to entries that pair a role name with a
 * UserDisplayRect; the map starts null.
 */
package cybemex.project.common.model.action;

import java.util.Map;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class ServerActionUpdateRolesPosition implements BaseBean2 {

    public final static String TYPE = "update_roles_position";

    public static class ServerActionUpdateRolesPositionItem implements BaseBean2 {
        public String role;
        public EnterRoomResult.UserDisplayRect rect;
    }

    public Map<Integer, ServerActionUpdateRolesPositionItem> rect_info;

}
