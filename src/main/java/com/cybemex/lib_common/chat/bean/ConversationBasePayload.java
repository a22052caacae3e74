/*
 * Common reply fields: r_id and an optional err that holds an error code and message.
 */
package com.cybemex.lib_common.chat.bean;

import app.callback2.ActionModel;

public class ConversationBasePayload implements ActionModel
{
    public String r_id;
    public ConversationBasePayload.Error  err;

    public static class Error implements ActionModel {
        public int code;
        public String msg;
    }
}
