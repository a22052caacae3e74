/*
 * Carries a users list of strings that starts empty and mutable.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class ReactMessageRead implements ActionModel {
    public List<String> users = new ArrayList<>();
}
