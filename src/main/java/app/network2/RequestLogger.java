/*
 * Writes request log messages through LogUtils.info with the fixed tag "RequestTask"; log just
 * forwards to logDebug, so both produce the same entry.
 */
package app.network2;

import com.cybemex.lib_tools.network.HttpLogInterceptor;

import app.toolkit.LogUtils;

public final class RequestLogger {
    static {
        HttpLogInterceptor.Logger logger = HttpLogInterceptor.Logger.DEFAULT;
    }

    public static void log(String message) {
        logDebug(message);
    }

    public static void logDebug(String message) {
        LogUtils.info("RequestTask", message);
    }
}
