/*
 * Static register hook that accepts a confirm listener and discards it.
 */
package com.cybemex.lib_common.dialog;

public final class DialogCallbacks {
    // No-op.
    public static void register(ConfirmDialog.ConfirmListener listener) {
    }
}
