package tracking;

import app.event2.EventReporter;

/**
 * Reports an Adjust event by its token. Events go through EventReporter to the sink the
 * Application sets (Adjust); before that they are dropped.
 */
public final class AdjustTracker {

    private AdjustTracker() {
    }

    public static void track(String eventToken) {
        trackEvent(eventToken);
    }

    /**
     * An empty token is not reported.
     */
    public static void trackEvent(String eventToken) {
        if (eventToken == null || eventToken.isEmpty()) {
            return;
        }
        EventReporter.trackEvent(eventToken);
    }

    /**
     * A purchase event with its revenue; a null amount is reported as a plain event.
     */
    public static void trackRevenue(String eventToken, String currency, Double amount) {
        if (eventToken == null || eventToken.isEmpty()) {
            return;
        }
        if (amount == null) {
            EventReporter.trackEvent(eventToken);
        } else {
            EventReporter.trackEventWithValue(eventToken, currency, amount);
        }
    }
}
