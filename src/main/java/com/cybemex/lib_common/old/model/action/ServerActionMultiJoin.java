/*
 * Groups several ServerMessageEnterResult entries into one action under the type key multi_join;
 * display starts false and users starts null.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.ServerMessageEnterResult;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionMultiJoin implements ActionModel {
    public static final String TYPE = "multi_join";
    public boolean display = false;
    public List<ServerMessageEnterResult> users;
}
