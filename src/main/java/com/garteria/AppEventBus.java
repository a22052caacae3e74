package com.garteria;

/**
 * The app's event bus under another name: the same bus as app.toolkit.RxToolKit.
 */
public class AppEventBus {

    public static void post(Object event) {
        app.toolkit.RxToolKit.post(event);
    }

    public static <T> app.toolkit.RxToolKit.Builder<T> observe(Object owner, Class<T> type) {
        return app.toolkit.RxToolKit.build(owner, type);
    }

    public static void unsubscribe(Object owner) {
        app.toolkit.RxToolKit.release(owner);
    }
}
