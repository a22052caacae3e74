package redpacket.api;

import redpacket.model.RedPacketData;

/**
 * What the red packet dialogs read of the room they were opened in: the room's red packet data
 * (config, opened state) and its id, type, password, current packet and enter time, as the red
 * packet service keeps them.
 */
public interface RedPacketContext {

    /** Never null: the room's red packet data with its config. */
    RedPacketData getPacketData();

    /** The room id. */
    String getId();

    /** The room's game type. */
    String getTitle();

    /** The room's password. */
    String getSender();

    /** The packet last asked about (its id). */
    String getMessage();

    /** When the room was entered: the red packet list starts there. */
    long getTime();
}
