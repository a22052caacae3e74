/*
 * Carries a string-to-string map of friend remark names.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.Map;

import app.callback2.ActionModel;

public class ReactFriendRemarkNameAction implements ActionModel {
    public Map<String, String> list;
}
