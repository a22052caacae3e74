package app.callback;

/**
 * Marker for a model that is handed back with a response.
 */
public interface ResponseCallback {
}
