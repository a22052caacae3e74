/*
 * Syncs per-seat roles under key sync_state: each item gives a position, a role name and whether
 * that seat is alive.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionSyncState implements ActionModel {
    public static final String TYPE = "sync_state";
    public List<ServerActionSyncStateItem> roles;

    public static class ServerActionSyncStateItem implements ActionModel {
        public boolean alive;
        public int position;
        public String role;
    }
}
