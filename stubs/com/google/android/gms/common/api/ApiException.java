// Stand-in for Google Play services (com.google.android.gms, not on the class path here): a
// failed Play services call with its status code (e.g. 12501, the user cancelled a sign-in).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
