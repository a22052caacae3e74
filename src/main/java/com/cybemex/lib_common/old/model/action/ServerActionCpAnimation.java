/*
 * CP animation action tagged "cp_animation", carrying a type and the list of peers.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.ArrayList;

import app.callback2.ActionModel;

/**
 * cp 动画添加
 */

public class ServerActionCpAnimation implements ActionModel {

    public static final String TYPE = "cp_animation";

    public String type;

    public ArrayList<String> peers;
}
