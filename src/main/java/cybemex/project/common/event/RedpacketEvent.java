/*
 * Red-packet event payloads, each a plain holder filled in by its constructor.
 */
package cybemex.project.common.event;

public class RedpacketEvent {

    public static class RedPacketNewEvent {
        public boolean status;

        /**
         * The boxed Boolean is unboxed into a primitive field, so passing null throws
         * NullPointerException.
         */
        public RedPacketNewEvent(Boolean status) {
            this.status = status;
        }
    }

    public static class RedPacketCheck {

        public String id;
        public String cover_type;

        public RedPacketCheck(String id, String cover_type) {
            this.id = id;
            this.cover_type = cover_type;
        }
    }

    public static class PacketWordEvent {
        private String word;

        /**
         * The argument named packetId is what getPacketWord returns.
         */
        public PacketWordEvent(String packetId) {
            this.word = packetId;
        }

        public String getPacketWord() {
            return word;
        }
    }
}
