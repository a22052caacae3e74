/*
 * Serializable holder of an int duration and a nested RoleMap; toString embeds the RoleMap's own
 * toString, which prints its undercover and people ints.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class VoiceSpyStart implements Serializable, ActionModel {

    public int duration;
    /**
     * Stays null until assigned, and toString then prints role_map=null.
     */
    public RoleMap role_map;

    @Override
    public String toString() {
        return "VoiceSpyStart{" +
                "duration=" + duration +
                ", role_map=" + role_map +
                '}';
    }

    public static class RoleMap implements Serializable {

        public int undercover;
        public int people;

        @Override
        public String toString() {
            return "RoleMap{" +
                    "undercover=" + undercover +
                    ", people=" + people +
                    '}';
        }
    }
}
