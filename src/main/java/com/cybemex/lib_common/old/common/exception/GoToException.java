/*
 * Checked exception with a fixed message naming it a GoTo action.
 */
package com.cybemex.lib_common.old.common.exception;

public class GoToException extends Exception {

    public GoToException() {
        super("This is a GoTo action");
    }
}
