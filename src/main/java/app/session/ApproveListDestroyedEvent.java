package app.session;

/**
 * Event: The family approval list screen closed.
 */
public class ApproveListDestroyedEvent {
}
