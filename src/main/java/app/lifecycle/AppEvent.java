package app.lifecycle;

/**
 * Marker for the beans and events that are posted through the app's event bus.
 */
public interface AppEvent {
}
