/*
 * Event carrying a user id and an isHandle flag, both set only through the constructor. It is
 * tagged as a TransportMessage so the toolkit's transport can carry it.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.garteria.transport.TransportMessage;

import bean.BaseBean2;

public class VoiceAddFriendBean implements BaseBean2,TransportMessage {
    public String id;
    public boolean isHandle;

    public VoiceAddFriendBean(String id, boolean isHandle) {
        this.id = id;
        this.isHandle = isHandle;
    }
}
