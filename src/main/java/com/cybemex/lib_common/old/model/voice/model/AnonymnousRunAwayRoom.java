/*
 * Wraps a single ServerGet value under the field name room.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.ServerGet;

import app.callback2.ActionModel;

public class AnonymnousRunAwayRoom implements ActionModel {

    public ServerGet room;

}
