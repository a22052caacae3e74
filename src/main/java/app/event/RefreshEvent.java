package app.event;

/**
 * Posted when the screens showing the user's state should refresh or close; it carries its
 * meaning by class alone.
 */
public class RefreshEvent {
}
