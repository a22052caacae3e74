/*
 * A first-in, first-out queue guarded by one lock: push appends and pop removes index 0, each
 * inside synchronized(lock). pop on an empty queue throws IndexOutOfBoundsException. To check
 * isEmpty and pop as one step, hold lock around both calls; the monitor is reentrant, so the inner
 * blocks still run.
 */
package com.cybemex.lib_common.old.utils;

import java.util.ArrayList;

public class SynchronizedQueue<T> {

    public final Object lock = new Object();
    public final ArrayList<T> items = new ArrayList<>();

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
    }

    public boolean isEmpty() {
        synchronized (lock) {
            return items.isEmpty();
        }
    }

    public T pop() {
        synchronized (lock) {
            return items.remove(0);
        }
    }

    public void push(T data) {
        synchronized (lock) {
            items.add(data);
        }
    }

    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }
}
