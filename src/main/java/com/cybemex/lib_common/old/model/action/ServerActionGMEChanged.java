/*
 * Announces a room change with room id, server type, quality, mix count and free type; quality
 * defaults to 3.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 服务器通知房间变了
 */

public class ServerActionGMEChanged implements ActionModel {

    public String room_id;
    public String server_type;
    public int quality = 3;
    public int mix_count;
    public int free_type;

    /**
     * Prints all five fields, quoting the two strings; a null string prints as null.
     */
    @Override
    public String toString() {
        return "ServerActionGMEChanged{" +
                "room_id='" + room_id + '\'' +
                ", server_type='" + server_type + '\'' +
                ", quality=" + quality +
                ", mix_count=" + mix_count +
                ", free_type=" + free_type +
                '}';
    }
}
