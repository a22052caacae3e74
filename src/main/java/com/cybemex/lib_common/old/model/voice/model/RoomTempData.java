package com.cybemex.lib_common.old.model.voice.model;

/**
 * State of the current room that lives only on this device while the user is in it and is not
 * sent to the server: when the like button was last pressed, and whether a new red packet is
 * waiting to be seen.
 */
public class RoomTempData {

    /**
     * Time in milliseconds of the last like click; 0 until the user likes the room.
     */
    public long lastLikeClickTime;

    public boolean newRedPacketStatus;

    public void setLastLikeClickTime(long lastLikeClickTime) {
        this.lastLikeClickTime = lastLikeClickTime;
    }

    public void setNewRedPacketStatus(boolean newRedPacketStatus) {
        this.newRedPacketStatus = newRedPacketStatus;
    }
}
