/*
 * Room dissolution message whose child_type defaults to "".
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

/**
 * 解散房间消息
 */

public class ServerActionDropMsg implements ActionModel {
    public String child_type = "";
}
