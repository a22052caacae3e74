/*
 * Wraps a users list of VoiceBlackListMode entries. Those entries compare by id alone, so contains
 * and remove on this list match by id.
 */
package com.cybemex.lib_common.old.model.voice.model;

import java.util.List;

import app.callback2.ActionModel;

public class BlackListParserMode implements ActionModel {

    public List<VoiceBlackListMode> users;

    @Override
    public String toString() {
        return "BlackListParserMode{" +
                "users=" + users +
                '}';
    }
}
