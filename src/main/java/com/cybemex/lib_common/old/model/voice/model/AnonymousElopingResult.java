/*
 * Holds a user id, an accept flag and an int sender, with no logic.
 */
package com.cybemex.lib_common.old.model.voice.model;

import app.callback2.ActionModel;

public class AnonymousElopingResult implements ActionModel {
    public String user_id;
    public boolean accept;
    public int sender;
}
