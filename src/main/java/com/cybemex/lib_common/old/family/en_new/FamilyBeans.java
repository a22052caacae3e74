/*
 * Plain public-field data holders for family groups, with snake_case field names;
 * FamilyCelebrityBean fills lists of FamilyBean from JSON through GsonParser. A FamilyBean nests a
 * Setting holding a JoinPolicy, plus a list of ActiveUser entries. String fields start empty
 * rather than null.
 */
package com.cybemex.lib_common.old.family.en_new;

import java.util.List;

import app.lifecycle.AppEvent;

public class FamilyBeans implements AppEvent {

    public List<FamilyBean> groups;

    /**
     * skip, limit and total describe which slice of the whole group list this page holds.
     */
    public int skip;
    public int limit;
    public int total;

    public static class Setting implements AppEvent {

        public JoinPolicy join_policy;
    }

    public static class JoinPolicy implements AppEvent {

        public int p_type = 0;
    }

    public static class ActiveUser implements AppEvent {

        public String id = "";
        public String image = "";
    }

    public static class FamilyBean implements AppEvent {

        public String _id = "";
        public String gid = "";
        public String name = "";
        public String short_name = "";
        public String desc = "";
        public String image = "";
        public String own_id = "";
        public int member_count = 0;
        public long created_at = 0;
        public int next_ap = 0;
        public String level = "";
        public int active_point = 0;
        public int max_members = 0;
        public String current_title_type = "";
        public int level_val = 0;
        public String level_image = "";
        public String own_title_name = "";
        public String own_name = "";
        public String country_code = "";

        /**
         * May stay null; FamilyCelebrityAdapter checks for null and empty before drawing
         * active-user heads, and draws at most the first five.
         */
        public List<ActiveUser> user_images;
        public Setting setting;
    }
}
