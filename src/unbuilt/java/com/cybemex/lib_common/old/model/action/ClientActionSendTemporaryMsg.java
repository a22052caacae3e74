/*
 * Temporary message tagged "temporary_msg", with a text, recipients and an optional image.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ClientActionSendTemporaryMsg implements ActionModel {
    public static final String TYPE = "temporary_msg";

    /**
     * Matches ServerActionChat.TEMPORARY_MSG, which isTemporaryMsg checks.
     */
    public String type = TYPE;
    public String message;
    public ClientActionSendPaperPlane.ClientActionSendPaperPlaneTo to;

    public ServerActionChat.ServerActionChatImage image;

}
