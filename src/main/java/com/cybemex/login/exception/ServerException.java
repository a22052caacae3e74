/*
 * Checked exception whose message is always the fixed text "server error".
 */
package com.cybemex.login.exception;

public class ServerException extends Exception {
    @Override
    public String getMessage() {
        return "server error";
    }
}
