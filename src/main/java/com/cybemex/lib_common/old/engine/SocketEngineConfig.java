/*
 * Plain holder for the server address, room type and settings used to open the global socket.
 */
package com.cybemex.lib_common.old.engine;

import app.callback2.ActionModel;

public class SocketEngineConfig implements ActionModel {
    public String server;//ip地址
    public String type;//房间类型
    public String level;
    public String extraData;
    public String et= "";
}
