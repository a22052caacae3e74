/*
 * Holds one seat position, which starts at -1 until assigned.
 */
package com.cybemex.lib_common.old.model.action;

import app.callback2.ActionModel;

public class ServerActionUnSpeech implements ActionModel {
    public int position = -1;
}
