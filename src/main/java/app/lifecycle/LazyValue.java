/*
 * Builds its value on the first getValue call through the subclass's createValue. Double-checked
 * locking on the instance makes concurrent first callers wait for a single build. A null result is
 * not kept, so createValue runs again on the next call.
 */
package app.lifecycle;

public abstract class LazyValue<T> {

    public volatile T value;

    public final T getValue() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = createValue();
                }
            }
        }
        return value;
    }

    public abstract T createValue();
}
