// Stand-in for the Adjust attribution SDK (com.adjust.sdk): the app token, environment and log level
// the app starts it with.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final Context context;
    final String appToken;
    final String environment;
    LogLevel logLevel = LogLevel.INFO;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
