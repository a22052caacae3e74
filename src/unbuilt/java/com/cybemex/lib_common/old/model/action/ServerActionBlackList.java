/*
 * Carries a list of blacklisted voice users.
 */
package com.cybemex.lib_common.old.model.action;

import com.cybemex.lib_common.old.model.voice.model.VoiceBlackListMode;

import java.util.List;

import app.callback2.ActionModel;

public class ServerActionBlackList implements ActionModel {
    public List<VoiceBlackListMode> users;
}
