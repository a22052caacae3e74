/*
 * Adds nothing to RestoreResult; it only tags it as an ActionModel.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.RestoreResult;

import app.callback2.ActionModel;

public class ServerActionRestoreRoom extends RestoreResult implements ActionModel {
}
