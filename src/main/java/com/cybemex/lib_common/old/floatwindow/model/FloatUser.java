/*
 * A serializable holder for the user shown in the float window. FloatWindowView keeps userHead in
 * step with the image it displays.
 */
package com.cybemex.lib_common.old.floatwindow.model;

import java.io.Serializable;

import app.callback2.ActionModel;

public class FloatUser implements ActionModel, Serializable {
    public String userId;
    public String userName;
    public String userHead;
    public boolean hide;
}
