/*
 * Tells whether to show an entry, with its icon and url. getDeedSumUrl returns url unchanged.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class RoomDeedControl implements ActionModel {
    public boolean show;
    public String url;
    public String icon;


    public String getDeedSumUrl() {
        return url;
    }
}
