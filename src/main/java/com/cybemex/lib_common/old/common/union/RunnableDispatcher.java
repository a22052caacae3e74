/*
 * Runs a Runnable on the main thread when the flag is true, or on ThreadToolKit's worker pool
 * otherwise; runOnMainThread is simply the true case.
 */
package com.cybemex.lib_common.old.common.union;

import app.toolkit.ThreadToolKit;

public class RunnableDispatcher {

    public static void runOnMainThread(Runnable runnable) {
        dispatch(runnable, true);
    }

    public static void dispatch(Runnable runnable, boolean useUiThread) {
        if (useUiThread) {
            ThreadToolKit.postToMainThread(runnable);
        } else {
            ThreadToolKit.executeOnWorkerPool(runnable);
        }
    }


}
