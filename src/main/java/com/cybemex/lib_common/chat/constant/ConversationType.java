/*
 * Integer constants that mark a conversation as private (1) or group (2).
 */
package com.cybemex.lib_common.chat.constant;

import app.callback2.ActionModel;

public class ConversationType implements ActionModel {

    /**
     * P2P 私聊类型
     */
    public static final int P2P = 1;
    /**
     * P2G 群聊类型
     */
    public static final int P2G = 2;

}
