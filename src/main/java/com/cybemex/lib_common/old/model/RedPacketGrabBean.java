/*
 * Pairs a name with the integer ammount field.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class RedPacketGrabBean implements ActionModel {
    public String name;
    public int ammount;
}
