/*
 * Groups request-flow events: empty markers told apart by class (two nested under EventGroup), and
 * small holders for a name, a token, a count, a mode or a pair of ints. FriendRequestEvent carries
 * the sender's id, name and iv in final fields, plus a remark that starts empty and is set by
 * chaining withRemark after the constructor. ModeFlags answers isTypeOne or isTypeTwo from its
 * mode, and any other mode answers false to both.
 */
package app.event;

public class RequestEvents {

    public static class SyncEvent {}

    public static class RetryEvent {}

    public static class AckEvent {}

    public static class NackEvent {}

    public static class CancelEvent {}

    /**
     * Only namespaces StartEvent and StopEvent, so receivers refer to them as
     * EventGroup.StartEvent and EventGroup.StopEvent.
     */
    public static class EventGroup {

        public static class StartEvent {}

        public static class StopEvent {}

    }

    /**
     * The only holder in this file with a setter, so its name can change after the event is
     * created.
     */
    public static class NameHolder {
        public String name;

        public NameHolder(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class TokenHolder {
        public final String token;

        public TokenHolder(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public static class CounterValue {
        public final int count;


        public CounterValue(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * The checks compare against the literals 1 and 2, which equal TYPE_ONE and TYPE_TWO; for
     * example, a mode of 0 or 3 makes both return false.
     */
    public static class ModeFlags {
        public static final int TYPE_ONE = 1;

        public static final int TYPE_TWO = 2;

        public final int mode;


        public ModeFlags(int mode) {
            this.mode = mode;
        }

        /**
         * Returns true only for mode 1.
         */
        public boolean isTypeOne() {
            return mode == 1;
        }

        public boolean isTypeTwo() {
            return mode == 2;
        }
    }

    public static class IntPair {
        public final int first;

        public final int second;

        public static final int VALUE_ONE = 1;

        public static final int VALUE_TWO = 2;


        /**
         * Assigns second before first; the order has no effect, since both are plain final stores.
         */
        public IntPair(int first, int second) {
            this.second = second;
            this.first = first;
        }

        public int getSecond() {
            return second;
        }

        public int getFirst() {
            return first;
        }

    }

    public static class ReversedIntPair {
        public final int first;

        public final int second;

        public static final int VALUE_ONE = 1;


        /**
         * Stores first and second exactly as given, in the same way as IntPair.
         */
        public ReversedIntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }
    }

    /**
     * 好友请求事件
     */
    public static class FriendRequestEvent {
        public final String fromUserId;

        public final String fromUserName;

        public final String fromUserIv;

        /**
         * Starts as an empty string rather than null, so getRemark never returns null unless
         * withRemark is passed null.
         */
        public String remark = "";


        public FriendRequestEvent(String fromUserId, String fromUserName, String fromUserIv) {
            this.fromUserId = fromUserId;
            this.fromUserName = fromUserName;
            this.fromUserIv = fromUserIv;
        }

        public String getRemark() {
            return remark;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getFromUserIv() {
            return fromUserIv;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        /**
         * Changes this event in place and returns it, so new FriendRequestEvent(id, name,
         * iv).withRemark("hi") builds and sets the remark in one expression.
         */
        public FriendRequestEvent withRemark(String remark) {
            this.remark = remark;
            return this;
        }

        @Override
        public String toString() {
            // Prints under the name RequestFriendEvent and leaves out the remark.
            return "RequestFriendEvent{" + "fromUserID='" + fromUserId + '\''
                           + ", fromUserName='" + fromUserName + '\''
                           + ", fromUserIv='" + fromUserIv + '\'' + '}';
        }
    }

    /**
     * A user's speaking turn began; it carries its meaning by class alone.
     */
    public static class SpeechStartEvent {}

    /**
     * A user's speaking turn ended; it carries its meaning by class alone.
     */
    public static class SpeechEndEvent {}
}
