/*
 * Reports whether a user is online, together with a free-form state string.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class OnlineModel implements ActionModel {
    public boolean isOnline;                //是否在线
    public String state;                    //游戏的具体状态
}
