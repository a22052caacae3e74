/*
 * Serializable holder grouping a win_type string, a Roles object with two RoleInfo lists, an
 * Experience of three ints, a winners list of Integers and a VoiceWords pair.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.io.Serializable;
import java.util.List;

import app.callback2.ActionModel;

/**
 * Neither this class nor its nested classes override toString, so printing any of them gives
 * Object's class-and-hash form.
 */
public class VoiceSpyGameOverBean implements Serializable, ActionModel {

    public String win_type;
    public Roles roles;
    public Experience experience;
    public List<Integer> winners;
    public VoiceWords words;

    public static class Roles implements Serializable {
        public List<RoleInfo> people;
        public List<RoleInfo> undercover;
    }

    public static class Experience implements Serializable {
        public int lose;
        public int win;
        public int espace;
    }

    public static class RoleInfo implements Serializable {
        public int position;
        public String role;
        public String status;
        public String detail;
    }
}
