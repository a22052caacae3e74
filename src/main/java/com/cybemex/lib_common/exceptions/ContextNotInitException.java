/*
 * Checked exception whose getMessage always returns a fixed Chinese message saying the Context is
 * not initialized.
 */
package com.cybemex.lib_common.exceptions;

public class ContextNotInitException extends Exception {
    private final String msg = "Context没有初始化";

    @Override
    public String getMessage() {
        return msg;
    }
}
