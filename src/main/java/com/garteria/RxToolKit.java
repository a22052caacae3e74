package com.garteria;

/**
 * The app's event bus under another name: the same bus as app.toolkit.RxToolKit.
 */
public class RxToolKit {

    public static <T> app.toolkit.RxToolKit.Builder<T> build(Object owner, Class<T> type) {
        return app.toolkit.RxToolKit.build(owner, type);
    }

    public static void unRegister(Object owner) {
        app.toolkit.RxToolKit.release(owner);
    }
}
