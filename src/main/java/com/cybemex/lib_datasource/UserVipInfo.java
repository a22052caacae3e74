/*
 * Serializable VIP record: type, active flag, name colour, experience and level, days left,
 * broadcast count and message, and experience for the next level.
 */
package com.cybemex.lib_datasource;

import java.io.Serializable;

import app.callback2.ActionModel;

public class UserVipInfo implements ActionModel, Serializable {

    public String appType;//vip类型
    public boolean active = false;
    public String nameColor = "ff2e4d";

    public int exp;
    public int lvl;
    public int left_days;
    public int broadcast_count = 0;
    public String broadcast_msg = "";

    public long nextExp;//下一个等级经验
}
