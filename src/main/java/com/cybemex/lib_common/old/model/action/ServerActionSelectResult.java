/*
 * Presents a selection outcome; every field starts non-null, as empty strings and an empty
 * position list, until replaced.
 */
package com.cybemex.lib_common.old.model.action;

import java.util.ArrayList;
import java.util.List;

import app.callback2.ActionModel;

public class ServerActionSelectResult implements ActionModel {
    public String title = "";
    public String content = "";
    public long duration;
    public List<Integer> positions = new ArrayList<>(0);
    public String display_type = "";
}
