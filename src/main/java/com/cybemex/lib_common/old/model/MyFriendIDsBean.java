/*
 * Maps string keys to boolean flags. The map starts empty, not null.
 */
package com.cybemex.lib_common.old.model;

import java.util.HashMap;

import app.callback2.ActionModel;

public class MyFriendIDsBean implements ActionModel {
    public HashMap<String,Boolean> result = new HashMap<>();
}
