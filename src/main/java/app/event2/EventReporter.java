/*
 * Static entry point for analytics events: each call goes to the single EventSink set through
 * setListener. While none is set, events are dropped without notice.
 */
package app.event2;

public class EventReporter {
    public static EventSink listener;

    public static void setListener(EventSink l) {
        listener = l;
    }

    public static void trackEvent(String eventId) {
        if (listener != null) {
            listener.sendEvent(eventId);
        }
    }

    public static void trackEventWithExtra(String eventId, String key, String value) {
        if (listener != null) {
            listener.sendExtraEvent(eventId, key, value);
        }
    }

    public static void trackEventWithValue(String eventId, String key, Double value) {
        if (listener != null) {
            listener.sendValueEvent(eventId, key, value);
        }
    }

}
