/*
 * Launcher page settings: an activity, URLs with begin and expire times, weights and text options.
 */
package com.cybemex.lib_common.bean;

import java.util.List;

import app.lifecycle.AppEvent;

public class LauncherPageBean implements AppEvent {
    public InnerActivity activity;
    /**
     * Int flag, together with an int random_num and weight.
     */
    public int is_jump;
    public String default_url;
    public int random_num;
    public int weight;
    public String title;
    /**
     * urls and newWeight stay null unless set.
     */
    public List<InnerUrl> urls;
    public String language;
    public List<Integer> newWeight;
    public String note;
    public String txt_position;
    public int show_at;
    public String launcher_id;

    public static class InnerActivity implements AppEvent {
        public String url;
        public long begin_at;
        public long expire_at;
    }

    /**
     * begin_at and expire_at are longs; nothing here checks one against the other.
     */
    public static class InnerUrl implements AppEvent {
        public String size;
        public String url;
        public long begin_at;
        public long expire_at;
    }
}
