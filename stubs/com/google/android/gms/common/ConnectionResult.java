// Stand-in for Google Play services (com.google.android.gms, not on the class path here).
// The status codes of a Play services check.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
