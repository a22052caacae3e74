package events;

/**
 * The room's red packet events (posted on the EventBus): whether a new one waits.
 */
public class RedPacketEvents {

    public static class NewPacket {
        public final boolean hasNew;

        public NewPacket(boolean hasNew) {
            this.hasNew = hasNew;
        }
    }
}
