package com.garteria;

/**
 * The app's event bus under another name: the same bus as app.toolkit.RxToolKit.
 */
public class EventHub {

    public static void post(Object event) {
        app.toolkit.RxToolKit.post(event);
    }
}
