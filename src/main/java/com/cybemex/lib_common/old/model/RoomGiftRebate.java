/*
 * Describes a rebate attached to a gift purchase: peer, type, name, an integer value and an image.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class RoomGiftRebate implements ActionModel {
    public String peer;
    public String type;
    public String name;
    public int value;
    public String img;
}
