/*
 * Base type for actions aimed at a seat position, which defaults to -1 until set.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionContainsPosition implements ActionModel {
    public int position = -1;
}
