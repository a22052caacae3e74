/*
 * Carries a topic for one user and seat, with two type keys, system_topic and
 * request_system_topic.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionSystemTopic implements ActionModel {

    public static final String SERVER_TYPE = "system_topic";
    public static final String CLIENT_TYPE = "request_system_topic";

    public String topic;
    public String user_id;
    public int position;
}
