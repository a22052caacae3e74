/*
 * Declares no fields; its data comes entirely from ServerActionContainsPosition.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionUnSpeak extends ServerActionContainsPosition implements ActionModel {
}
