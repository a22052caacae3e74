/*
 * Describes one gift card, every field starting at an empty string or zero.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class GiftCardItem implements ActionModel {
    public String _id = "";
    public int count = 0;
    public String name = "";
    public String image = "";
    public String days = "";
}
