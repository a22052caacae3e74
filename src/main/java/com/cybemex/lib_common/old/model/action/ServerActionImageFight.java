/*
 * Image-fight flag, enabled by default.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionImageFight implements ActionModel {
    public boolean enable = true;
}
