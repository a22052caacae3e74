package app.session;

/**
 * Event: The family approval list changed.
 */
public class ApproveChangedEvent {
}
