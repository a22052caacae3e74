package com.cybemex.lib_common.old.model.voice.model;

import app.callback2.ActionModel;

/**
 * One room type of the room type sheet: its icon, the server's description, its type key, its place
 * in the sheet and whether it is the room's type.
 */
public class RoomTypeBean implements ActionModel {

    public int icon;
    public String description;
    public String type;
    public int position;
    public boolean checked;

    public RoomTypeBean(int icon, String description, String type, int position, boolean checked) {
        this.icon = icon;
        this.description = description;
        this.type = type;
        this.position = position;
        this.checked = checked;
    }
}
