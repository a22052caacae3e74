/*
 * Maps string keys to integer levels alongside a single level value.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.HashMap;

import app.callback2.ActionModel;

public class ServerActionLv implements ActionModel {
    public HashMap<String, Integer> userLv = new HashMap<>();
    public int level;

    /**
     * Relies on HashMap.toString; level 2 with one entry prints ServerActionLv{userLv={a=3},
     * level=2}.
     */
    @Override
    public String toString() {
        return "ServerActionLv{" +
                "userLv=" + userLv +
                ", level=" + level +
                '}';
    }
}
