/*
 * An ActionModel with no fields or methods; only its class tells it apart.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionWaitReady implements ActionModel {}
