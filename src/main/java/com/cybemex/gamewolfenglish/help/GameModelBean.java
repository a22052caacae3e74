/*
 * Serializable data model for game display info, all public fields: opening hours, werewolf room
 * types with their role breakdowns, and a list of werewolf game types. Serializable lets
 * HelpActivity put the whole object graph into a fragment Bundle.
 */
package com.cybemex.gamewolfenglish.help;

import android.text.TextUtils;

import app.lifecycle.AppEvent;

import java.io.Serializable;
import java.util.List;

public class GameModelBean implements Serializable, AppEvent {
    public String opening_hours;
    public List<WolfRoomType> werewolf_room_types;
    public List<WolfTypeBean> werewolf_list;

    public static class WolfTypeBean implements Serializable, AppEvent {
        public String number;
        public String min_level;
        public String mode;
        public String title;
        public String introduction;
        public String cover;
    }

    public static class WolfRoomType implements Serializable, AppEvent {
        public String introduction;
        public String cover;
        public String lable;
        public String name;
        public String roles;
        public String min_level;
        public String mode;         //只有新手入门为({pair_6_10})
        public String level;
        public String child_type;
        public boolean police;
        public RoleData roleData;

        /**
         * Exact, case-sensitive match. A null mode gives false because TextUtils.equals handles
         * nulls.
         */
        public boolean isNovice() {
            return TextUtils.equals(mode, "pair_6_10");
        }
    }

    /**
     * Roles are split into three lists by the field they sit in. Each Role carries its own count
     * in number.
     */
    public static class RoleData implements Serializable, AppEvent {
        public List<Role> other;
        public List<Role> person;
        public List<Role> werewolf;
    }

    public static class Role implements Serializable, AppEvent {
        public String type;
        public String name;
        public String cover;
        public int number;
    }
}
