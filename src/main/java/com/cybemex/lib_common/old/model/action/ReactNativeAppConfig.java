/*
 * Holds app configuration strings and flags, with string defaults for feedback type and theme and
 * every boolean false.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ReactNativeAppConfig implements ActionModel {
    public String feedback_type = "sobot";
    public boolean payment_error_alert = false;
    public boolean use_v2_chat_system = false;
    public boolean use_v2_feedback_system = false;
    public String theme = "normal";
}
