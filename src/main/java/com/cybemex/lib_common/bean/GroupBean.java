/*
 * Serializable group record with ids, counts, level, activity and background data. BackgroundBean
 * and BackgroundBeanItem are inner, non-static classes, so each instance holds its enclosing
 * GroupBean, and serializing one also serializes that group.
 */
package com.cybemex.lib_common.bean;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import app.lifecycle.AppEvent;

public class GroupBean implements Serializable , AppEvent{
    /**
     * _id has no default and stays null unless set, unlike the "" defaults below.
     */
    public String _id;
    public int gid;
    public String group_id = "";
    public String own_id = "";
    public String name = "";
    public String desc = "";
    public int member_count;
    public int max_members;
    public String level = "";
    /**
     * level is a string and level_val its int counterpart.
     */
    public int level_val;
    public int active_point;
    public String title = "";
    public String image = "";
    public int next_ap;
    public String own_name = "";
    public boolean is_owner;
    /**
     * Timestamps are longs here, while BackgroundBeanItem.createdAt is a string.
     */
    public long updated_at;
    public long created_at;
    public String title_name = "";
    public String pf_dis = "";
    public String level_image = "";
    public String country_code = "";
    public String short_name = "";
    public BackgroundBean background;

    public class BackgroundBeanItem implements Serializable, AppEvent {
        public String image_id;
        public String url;
        public String createdAt;
        public boolean selected;
    }

    public class BackgroundBean implements Serializable, AppEvent {
        public BackgroundBeanItem default_image;
        public BackgroundBeanItem current;
        public boolean init;
        /**
         * Defaults to an immutable empty list; replace it rather than adding to it.
         */
        public List<BackgroundBeanItem> customs = Collections.emptyList();
    }
}
