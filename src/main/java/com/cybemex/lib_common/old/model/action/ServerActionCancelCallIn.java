/*
 * Carries the user id and position of a withdrawn call-in request.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 连麦中取消请求连麦时的数据结构
 */

public class ServerActionCancelCallIn implements ActionModel {
    public String user_id;
    public int position;
}
