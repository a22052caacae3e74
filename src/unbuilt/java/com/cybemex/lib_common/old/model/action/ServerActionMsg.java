/*
 * Extends ServerActionRoomChat with type checks for follow and invite messages.
 */
package com.cybemex.lib_common.old.model.action;

import android.text.TextUtils;

import app.callback2.ActionModel;

public class ServerActionMsg extends ServerActionRoomChat implements ActionModel {

    /**
     * Repeats the parent's check; a null type returns false.
     */
    public boolean isFollowMsg() {
        return TextUtils.equals(type, "follow_users");
    }

    /**
     * True only when type is exactly invite_friend.
     */
    public boolean isInviteMsg() {
        return TextUtils.equals(type, "invite_friend");
    }
}
