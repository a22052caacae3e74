package k2;

/**
 * A task that can be cancelled.
 */
public interface Cancellable {
    void cancel();
}
