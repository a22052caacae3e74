/*
 * Wraps an event handler together with the key of the observer that registered it, and forwards
 * invoke to the handler, doing nothing when the handler is null.
 */
package app.dispatch;

/**
 * 观察的方法
 */
public class ObserverMethod<T> implements EventHandler<T> {
    public final EventHandler<T> method;
    public final String observerKey;

    public ObserverMethod(String observerKey, EventHandler<T> method) {
        this.method = method;
        this.observerKey = observerKey;
    }

    @Override
    public void invoke(T event) {
        if (method != null) {
            method.invoke(event);
        }
    }

    public String getObserverKey() {
        return observerKey;
    }
}
