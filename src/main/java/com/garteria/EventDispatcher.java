package com.garteria;

import app.toolkit.RxToolKit;

/**
 * The app's event bus under another name: the same bus as app.toolkit.RxToolKit. A
 * subscription's owner is an object or a String key; unregister / release ends all of its
 * subscriptions.
 */
public class EventDispatcher {

    public static void emit(Object event) {
        RxToolKit.post(event);
    }

    public static void post(Object event) {
        RxToolKit.post(event);
    }

    public static <T> RxToolKit.Builder<T> with(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> observe(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static void unregister(Object owner) {
        RxToolKit.release(owner);
    }

    public static void release(Object owner) {
        RxToolKit.release(owner);
    }
}
