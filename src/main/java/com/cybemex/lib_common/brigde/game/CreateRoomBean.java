/*
 * An app event holding three public strings: server, room id and password.
 */
package com.cybemex.lib_common.brigde.game;

import app.lifecycle.AppEvent;

public class CreateRoomBean implements AppEvent {
    public String server;
    public String room_id;
    public String password;
}
