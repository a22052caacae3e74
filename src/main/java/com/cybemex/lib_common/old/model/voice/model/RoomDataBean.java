package com.cybemex.lib_common.old.model.voice.model;

import app.callback2.ActionModel;

/**
 * A voice room's figures as /room/data answers them: its totals, of which the room's info page
 * shows the users' count (user_sp).
 */
public class RoomDataBean implements ActionModel {

    public Total total;

    public static class Total implements ActionModel {
        public long user_sp;
    }
}
