/*
 * Serializable data holder pairing an int duration with a list of DeathInfo entries; the outer
 * toString prints the list through each entry's own toString, so one log line shows every entry's
 * fields.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

public class VoiceSpyGameDeathInfo implements Serializable, ActionModel {

    public int duration;
    public List<DeathInfo> death_info;

    @Override
    public String toString() {
        return "VoiceSpyGameDeathInfo{" +
                "death_info=" + death_info +
                ", duration=" + duration +
                '}';
    }

    /**
     * Each entry holds two strings and an int; toString quotes reason and role and prints killed
     * as a plain number.
     */
    public static class DeathInfo implements Serializable {
        public String reason;
        public int killed;
        public String role;

        @Override
        public String toString() {
            return "DeathInfo{" +
                    "killed=" + killed +
                    ", reason='" + reason + '\'' +
                    ", role='" + role + '\'' +
                    '}';
        }
    }
}
