/*
 * Carries two flags, a position, a room title and a list of online user items as public fields,
 * and implements ActionModel, ResponseCallback and Serializable. roomTitle and onLineUsers start
 * non-null, and toString omits isThreePage.
 */
package com.cybemex.lib_common.old.model;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback2.ActionModel;

import app.callback.ResponseCallback;

public class VoiceToOnlineBridgeBean implements ActionModel, ResponseCallback, Serializable {
    public boolean isForceUpseat = false;
    public boolean isThreePage = false;
    public int newPosition = 0;
    public String roomTitle = "";
    public ArrayList<EnterRoomResult.EnterRoomUserItem> onLineUsers = new ArrayList<>();

    @Override
    public String toString() {
        return "VoiceToOnlineBridgeBean{" +
                "isFroceUpseat=" + isForceUpseat +
                ", newPosition=" + newPosition +
                ", roomTitle='" + roomTitle + '\'' +
                ", onLineUsers=" + onLineUsers +
                '}';
    }
}
