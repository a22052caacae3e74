/*
 * Serializable carrier of three flags, a target position, a room title and a list of
 * EnterRoomResult user items; it implements ActionModel and ResponseCallback but declares no
 * method besides toString.
 */
package com.cybemex.lib_common.old.model.voice.model;

import com.cybemex.lib_common.old.model.EnterRoomResult;

import java.io.Serializable;
import java.util.ArrayList;

import app.callback2.ActionModel;

import response.ResponseCallback;

public class VoiceToOnlineBridgeBean implements ActionModel, ResponseCallback, Serializable {

    public boolean isForceUpseat = false;//是否是强制上坐
    public boolean isThreePage = false;
    public boolean isDateGame = false;
    public int newPosition = 0;
    /**
     * The title and the list start empty rather than null, so callers can use them before any
     * assignment.
     */
    public String roomTitle = "";
    public ArrayList<EnterRoomResult.EnterRoomUserItem> onLineUsers = new ArrayList<EnterRoomResult.EnterRoomUserItem>();


    @Override
    public String toString() {
        // isThreePage and isDateGame are not printed.
        return "VoiceToOnlineBridgeBean{" +
                "isFroceUpseat=" + isForceUpseat +
                ", newPosition=" + newPosition +
                ", roomTitle='" + roomTitle + '\'' +
                ", onLineUsers=" + onLineUsers +
                '}';
    }
}
