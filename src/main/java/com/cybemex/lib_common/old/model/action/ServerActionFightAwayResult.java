/*
 * Fight-away result whose knight is -1, duration 2000 and death_info null when the payload leaves
 * them out.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.DeathInfo;

import java.util.ArrayList;

import app.callback2.ActionModel;

/**
 * 离间选择结果
 */

public class ServerActionFightAwayResult implements ActionModel {

    public int knight = -1;
    public long duration = 2000;
    public ArrayList<DeathInfo.DeathInfoItem> death_info;
}
