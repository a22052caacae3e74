package events;

/**
 * The room's red packet events (posted on the EventBus): a packet to look at, and whether a new one
 * waits.
 */
public class RedPacketEvents {

    public static class Check {
        public final String packetId;
        public final String packetInfo;

        public Check(String packetId, String packetInfo) {
            this.packetId = packetId;
            this.packetInfo = packetInfo;
        }
    }

    public static class NewPacket {
        public final boolean hasNew;

        public NewPacket(boolean hasNew) {
            this.hasNew = hasNew;
        }
    }
}
