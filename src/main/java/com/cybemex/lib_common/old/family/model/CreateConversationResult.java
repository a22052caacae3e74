/*
 * Plain data holder for a conversation id and a reason, both starting as empty strings rather than
 * null.
 */
package com.cybemex.lib_common.old.family.model;

import app.callback2.ActionModel;

public class CreateConversationResult implements ActionModel {
    public String conversationId = "";
    public String reason = "";
}
