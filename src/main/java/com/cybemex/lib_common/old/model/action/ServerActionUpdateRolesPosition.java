/*
 * Server action payload tagged update_roles_position. It maps integer keys to items, and each item
 * pairs a display rect with a role string.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.Map;

import app.callback2.ActionModel;

public class ServerActionUpdateRolesPosition implements ActionModel {

    /**
     * Static, so the tag is shared by the class and not stored in each instance.
     */
    public static final String TYPE = "update_roles_position";

    public Map<Integer, ServerActionUpdateRolesPositionItem> rect_info;

    public static class ServerActionUpdateRolesPositionItem implements ActionModel {
        public  EnterRoomResult.UserDisplayRect rect;
        public String role;
    }
}
