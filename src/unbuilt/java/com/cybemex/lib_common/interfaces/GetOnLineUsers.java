/*
 * Model contract that returns the current online users as room-entry user items.
 */
package com.cybemex.lib_common.interfaces;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import app.callback2.ActionModel;

public interface GetOnLineUsers extends ActionModel {
    List<EnterRoomResult.EnterRoomUserItem> getOnLineUsers();
}
