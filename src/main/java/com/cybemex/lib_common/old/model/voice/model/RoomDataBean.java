package com.cybemex.lib_common.old.model.voice.model;

import app.callback2.ActionModel;

/**
 * A room's data (/room/data): its totals, of which the room info page shows how many users have
 * been online in it.
 */
public class RoomDataBean implements ActionModel {

    public Total total;

    public static class Total implements ActionModel {
        public Integer user_sp;
    }
}
