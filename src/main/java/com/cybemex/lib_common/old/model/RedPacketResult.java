/*
 * Describes a packet with avatar, name, title, message key and packet id. special_type defaults to
 * "cover_default" when it is never set.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class RedPacketResult implements ActionModel {
    public String avatar;
    public String name;
    public String title;
    public String msgkey;
    public String special_type = "cover_default";
    public String packet_id;
}
