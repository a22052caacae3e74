/*
 * Carries a call-in request from a user with their name, avatar and position.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 连麦中请求连麦消息类型
 */
public class ServerActionCallIn implements ActionModel {
    public String user_id;
    public String name;
    public String avatar;
    public int position;

}
