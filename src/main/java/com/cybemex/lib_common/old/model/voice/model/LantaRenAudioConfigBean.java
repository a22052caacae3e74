/*
 * Pairs a room id with a media server message. mediaServer starts as a new RoomServerMessage, so
 * it is not null unless something replaces it.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import app.callback2.ActionModel;

public class LantaRenAudioConfigBean implements ActionModel {
    public String roomId;
    public EnterRoomResult.RoomServerMessage mediaServer = new EnterRoomResult.RoomServerMessage();

    @Override
    public String toString() {
        return "LantaRenAudioConfigBean{" +
                "roomId='" + roomId + '\'' +
                ", mediaServer=" + mediaServer +
                '}';
    }
}
