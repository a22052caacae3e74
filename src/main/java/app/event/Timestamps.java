/*
 * Pairs a string key with a long timestamp in an event whose two final fields are set only by its
 * constructor.
 */
package app.event;

public class Timestamps {

    public static class TimestampedKey {
        public final String key;

        public final long timestamp;


        public TimestampedKey(String key, long timestamp) {
            this.key = key;
            this.timestamp = timestamp;
        }

        public String getKey() {
            return key;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
