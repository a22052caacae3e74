/*
 * Adds no fields; it reuses LockResult's data and tags it as an ActionModel.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.LockResult;

import app.callback2.ActionModel;

public class ServerActionLock extends LockResult implements ActionModel {
}
