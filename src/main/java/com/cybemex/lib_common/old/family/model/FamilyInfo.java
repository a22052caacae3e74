/*
 * Serializable data holder for one family's display, level and membership fields.
 */
package com.cybemex.lib_common.old.family.model;

import java.io.Serializable;

import app.callback2.ActionModel;

/**
 * Serializable lets an instance be written to a Bundle or Intent extra; every field here is a
 * String, int, long or boolean.
 */
public class FamilyInfo implements ActionModel, Serializable {
    public String level_image;
    public String level;
    public int level_val;
    public boolean is_owner;
    public String lc_id;
    public String image;
    public String gid;
    public String name;
    public String short_name;
    public String title_name;
    public String group_id;
    public int member_count;
    public String title;
    public String pf_dis;
    public long active_point;
}
