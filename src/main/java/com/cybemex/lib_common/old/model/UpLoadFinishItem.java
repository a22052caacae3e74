/*
 * Key and URL pair for one finished upload entry.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class UpLoadFinishItem implements ActionModel {
    public String key;
    public String url;
}
