// Stand-in for the Adjust attribution SDK (com.adjust.sdk, an Android SDK whose AAR is not on the
// class path here): its log levels.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPRESS
}
