package app.session;

/**
 * Event: The friends page should load again.
 */
public class RefreshEvent {
}
