/*
 * Adds three server type strings ending in "_s" to the message model, unlike the "_sr" values that
 * getServerType returns.
 */
package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

public class ConversationMsgReceive extends ConversationMsg implements ActionModel
{
    public static final String P2P_TYPES = "cs_cp2p_s";
    public static final String FB_TYPES = "cs_cfb_s";
    public static final String P2G_TYPES = "cs_cgrp_s";
}
