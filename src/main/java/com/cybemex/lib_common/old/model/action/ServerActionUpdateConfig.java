/*
 * Bundles a room config and its change record with locked positions, player count and password; no
 * field is initialized, so each starts null or 0.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionUpdateConfig implements ActionModel {
    public EnterRoomResult.RoomConfig config;
    public EnterRoomResult.RoomConfigChange change;
    public List<Integer> locked_positions;
    public int player_count;
    public String password;
}
