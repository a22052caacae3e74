package app.dispatch;

/**
 * Receives one kind of event.
 */
public interface EventHandler<T> {
    void invoke(T event);
}
