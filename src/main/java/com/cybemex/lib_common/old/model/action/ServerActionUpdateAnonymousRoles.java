/*
 * Wraps an EnterRoomResult.AnonymousStatus under key update_anonymous_roles; the field starts
 * null.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class ServerActionUpdateAnonymousRoles implements ActionModel {
    public static final String TYPE = "update_anonymous_roles";

    public EnterRoomResult.AnonymousStatus anonymous;
}
