package app.session;

/**
 * Event: the count on the friends tab's badge changed.
 */
public class BadgeEvent {
    public final int count;

    public BadgeEvent(int count) {
        this.count = count;
    }
}
