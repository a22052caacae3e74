/*
 * Nests a list of Anonymous entries. Each entry has a child_type, a cover and its own
 * AnonymousRole list. Each role has three name fields, an avatar, a role string and an int sex.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.util.List;

import app.callback2.ActionModel;

public class AnonymousListResult implements ActionModel {
    public List<Anonymous> anonymouses;

    public static class Anonymous implements ActionModel {
        public String child_type;
        public List<AnonymousRole> roles;
        public String cover;
    }

    public static class AnonymousRole implements ActionModel {
        public String name;
        public String name_hans;
        public String name_hant;
        public String avatar;
        public String role;
        public int sex;
    }
}
