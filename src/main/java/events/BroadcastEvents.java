package events;

/**
 * The room's broadcast button events (posted on the EventBus): the user's broadcast count went down
 * by one, was set, or the button is to show or hide.
 */
public class BroadcastEvents {

    public static class DecreaseCount { }

    public static class Dismiss { }

    public static class Show { }

    public static class UpdateCount {
        private final int count;

        public UpdateCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }
}
