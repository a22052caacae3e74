/*
 * Offers a save choice and a poison choice with a shared duration, under key save_kill. save holds
 * one target seat and whether saving is allowed; poison holds a list of target seats.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class ServerActionSaveKill implements ActionModel {
    public static final String TYPE = "save_kill";
    public ServerActionSaveKillSave save;
    public ServerActionSaveKillPoison poison;
    public int duration;

    public static class ServerActionSaveKillSave implements ActionModel {
        public int target;
        public boolean can_save;
    }

    public static class ServerActionSaveKillPoison implements ActionModel {
        /**
         * Starts as an empty list, so iterating a new instance needs no null check.
         */
        public List<Integer> targets = new ArrayList<>();
    }

}
