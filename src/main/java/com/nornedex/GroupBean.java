/*
 * Data holder for a group: its identity and names, owner, level and title, activity counters,
 * membership numbers and an optional background.
 */
package com.nornedex;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import bean.BaseBean2;

public class GroupBean implements Serializable, BaseBean2 {
    public String _id;
    public String group_id = "";
    public String name = "";
    public String short_name = "";
    public String desc = "";
    public String image = "";
    public String own_id = "";
    public String level = "";
    public String level_image = "";
    public String title = "";
    public String own_name = "";
    public String title_name = "";
    public String pf_dis = "";
    public String country_code = "";
    public BackgroundBean background;
    public long created_at;
    public long updated_at;
    public int max_members;
    public int member_count;
    public int level_val;
    public int active_point;
    public int next_ap;
    public int gid;
    public boolean is_owner;

    /**
     * BackgroundBeanItem is an inner, non-static class, so code that creates one directly needs an
     * enclosing GroupBean instance.
     */
    public class BackgroundBeanItem implements Serializable, BaseBean2 {
        public String url;
        public boolean selected;
        public String createdAt;
        public String image_id;
    }

    public static class BackgroundBean implements Serializable, BaseBean2 {
        public BackgroundBeanItem default_image;
        public BackgroundBeanItem current;
        /**
         * Starts as the shared immutable empty list, so adding to it before it is replaced throws
         * UnsupportedOperationException.
         */
        public List<BackgroundBeanItem> customs = Collections.emptyList();
        public boolean init;
    }
}
