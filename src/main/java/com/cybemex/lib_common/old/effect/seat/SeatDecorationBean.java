package com.cybemex.lib_common.old.effect.seat;

import app.callback2.ActionModel;

/**
 * Plain data holder; every field is public and starts at its default.
 */
public class SeatDecorationBean implements ActionModel{
    public String path;
    public String type;
    public boolean selected;
    public boolean isEnable;
    public int room_level;
    public String name;
    // The decoration's description, shown in its row before the name when set.
    public String describe;
}
