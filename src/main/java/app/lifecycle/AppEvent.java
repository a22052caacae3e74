package app.lifecycle;

/**
 * Marker for the app's data classes (beans, Room entities, events) that are kept whole by the
 * build and passed between screens.
 */
public interface AppEvent {
}
