/*
 * Holds a duration, a position and a role string.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

/**
 * ClassName: CheckResult
 */


public class CheckResult implements ActionModel {


    public int duration;
    public int position;
    public String role;
}
