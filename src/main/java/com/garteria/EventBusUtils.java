package com.garteria;

/**
 * The app's event bus under another name: the same bus as app.toolkit.RxToolKit.
 */
public class EventBusUtils {

    public static void post(Object event) {
        app.toolkit.RxToolKit.post(event);
    }

    public static void unregister(Object owner) {
        app.toolkit.RxToolKit.release(owner);
    }
}
