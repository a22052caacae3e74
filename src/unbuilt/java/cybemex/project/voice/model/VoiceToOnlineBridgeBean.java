/*
 * Serializable transport message carrying several boolean flags, a new position, a room title and
 * the online user list taken from EnterRoomResult.
 */
package cybemex.project.voice.model;

import com.garteria.transport.TransportMessage;

import java.io.Serializable;
import java.util.ArrayList;

import bean.BaseBean2;

import cybemex.project.common.model.EnterRoomResult;

public class VoiceToOnlineBridgeBean implements BaseBean2, TransportMessage, Serializable {

    public boolean isForceUpseat = false;

    public boolean isThreePage = false;

    /**
     * 是否婚礼过来的
     */
    public boolean isWedding = false;

    public boolean isGift = false;

    public boolean isAit = false;


    public boolean isRelationship = false;

    public int newPosition = 0;

    public String roomTitle = "";

    /**
     * Starts as an empty list, so callers can add users without first creating it.
     */
    public ArrayList<EnterRoomResult.EnterRoomUserItem> onLineUsers = new ArrayList<>();


    /**
     * Prints only isForceUpseat, newPosition, roomTitle and onLineUsers; the other boolean flags
     * do not appear in the output.
     */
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
