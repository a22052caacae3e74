/*
 * Describes a sent packet and its sender; special_type defaults to cover_default while the other
 * fields start null.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionSendPacket implements ActionModel {
    public String packet_id;
    public String sender;
    public String avatar;
    public String name;
    public String title;
    public String msgkey;
    public String special_type = "cover_default";
}
