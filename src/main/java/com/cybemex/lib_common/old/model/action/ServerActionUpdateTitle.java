/*
 * Holds a title update: a type tag, a title, a url and a Theme that carries an int version and a
 * background string.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionUpdateTitle implements ActionModel {

    public String type;
    public String title;
    public String url;
    public Theme theme;

    public static class Theme implements ActionModel {
        public int version;
        public String background;
    }

}
