/*
 * Couple record that is Serializable and can be passed as an event. The String fields and
 * avatar_box have no defaults, so they stay null unless set.
 */
package com.cybemex.lib_common.bean;

import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;

import java.io.Serializable;

import app.lifecycle.AppEvent;

public class CoupleBean implements AppEvent, Serializable {
    public String couple_info_id;
    public String couple_user_id;
    public String name;
    public int sex;
    public String image;
    public int pass_days;
    public String married_at;
    public boolean has_couple;
    public long popular;
    public CoupleInfoResult.AvatarBox avatar_box;
    public boolean is_asker;
    public boolean display;
}
