/*
 * Wraps a React Native Callback in a reassignable public field. ResolveCallback and RejectCallback
 * add no behaviour, so only the runtime class separates them; PlainCallback is unrelated and
 * empty.
 */
package com.cybemex.lib_common.old.common.union;

import com.facebook.react.bridge.Callback;

public class CallbackHolder {

    public Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }


    public static class PlainCallback {

    }

    public static class ResolveCallback extends CallbackHolder {
        public ResolveCallback(Callback callback) {
            super(callback);
        }
    }

    public static class RejectCallback extends CallbackHolder {
        public RejectCallback(Callback callback) {
            super(callback);
        }
    }
}
