package com.cybemex.gamewolfenglish.help.role;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.AppEvent;

/**
 * The werewolf roles as the server lists them (/wolf/role/data), in server order.
 */
public class GameRoleBean implements AppEvent {

    private List<InnerRoleBean> roles = new ArrayList<>();

    /**
     * Never null: a response without roles reads as an empty list.
     */
    public List<InnerRoleBean> getRoles() {
        if (roles == null) {
            roles = new ArrayList<>();
        }
        return roles;
    }

    public void setRoles(List<InnerRoleBean> roles) {
        this.roles = roles;
    }

    /**
     * One role. group is not sent by the server: a bean with only group set is a camp header row
     * of the role list.
     */
    public static class InnerRoleBean implements AppEvent {
        private String type;
        private String name;
        private String introduction;
        private String icon;
        private String camp;
        private String group;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCamp() {
            return camp;
        }

        public void setCamp(String camp) {
            this.camp = camp;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }
    }
}
