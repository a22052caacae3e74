/*
 * Checked exception that only carries the message given at construction.
 */
package com.cybemex.login.exception;

public class CheckException extends Exception {
    public CheckException(String message) {
        super(message);
    }
}
