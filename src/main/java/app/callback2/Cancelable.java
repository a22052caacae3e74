package app.callback2;

/**
 * A task that can be cancelled.
 */
public interface Cancelable {
    void cancel();
}
