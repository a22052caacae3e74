/*
 * Carries text content with a type, extending ServerActionContainsDuration.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionSystemMsg extends ServerActionContainsDuration implements ActionModel {
    /**
     * Candidate values for type; the field itself accepts any string.
     */
    public static final String TOAST = "toast";
    public static final String TEXT = "text";
    public static final String DIALOG = "dialog";
    public String type;
    public String content;
}
