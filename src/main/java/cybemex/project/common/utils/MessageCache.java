/*
 * Keeps a first-in, first-out list where every operation locks the same object, so push, pop,
 * size, isEmpty and clear can be called from different threads.
 */
package cybemex.project.common.utils;

import java.util.ArrayList;

/**
 * Thread-safe message queue.
 */
public class MessageCache<T> {

    private final Object cacheLock = new Object();
    private final ArrayList<T> cache = new ArrayList<T>();

    public void clear() {
        synchronized (cacheLock) {
            cache.clear();
        }
    }

    public boolean isEmpty() {
        synchronized (cacheLock) {
            return cache.isEmpty();
        }
    }

    /**
     * Removes the oldest element; on an empty cache ArrayList.remove(0) throws
     * IndexOutOfBoundsException.
     */
    public T pop() {
        synchronized (cacheLock) {
            return cache.remove(0);
        }
    }

    public void push(T t) {
        synchronized (cacheLock) {
            cache.add(t);
        }
    }

    public int size() {
        synchronized (cacheLock) {
            return cache.size();
        }
    }
}
