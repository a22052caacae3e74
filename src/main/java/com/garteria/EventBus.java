package com.garteria;

import app.toolkit.RxToolKit;

/**
 * The app's event bus under its other name: the same bus as app.toolkit.RxToolKit, so an event
 * posted on either reaches the subscriptions of both. A subscription's owner is an object or a
 * String key; unregister ends every subscription of the owner.
 */
public class EventBus {

    public static void post(Object event) {
        RxToolKit.post(event);
    }

    public static <T> RxToolKit.Builder<T> subscribe(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> observe(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> bind(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> build(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> with(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> on(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> create(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static <T> RxToolKit.Builder<T> register(Object owner, Class<T> type) {
        return RxToolKit.build(owner, type);
    }

    public static void unregister(Object owner) {
        RxToolKit.release(owner);
    }

    public static void unRegister(Object owner) {
        RxToolKit.release(owner);
    }

    public static void unsubscribe(Object owner) {
        RxToolKit.release(owner);
    }

    public static void unSubscribe(Object owner) {
        RxToolKit.release(owner);
    }

    public static void unBind(Object owner) {
        RxToolKit.release(owner);
    }
}
