/*
 * Carries a single server key string as an ActionModel payload.
 */
package com.cybemex.lib_common.old.model;

import app.callback2.ActionModel;

public class HigServerInfo implements ActionModel {
    public String serverKeyString;
}
