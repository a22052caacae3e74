// Stand-in for Umeng analytics (com.umeng, an Android SDK not served here): its configuration. It
// keeps the app key and channel and reports nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        if (logEnabled) Log.i("UMConfigure", "preInit " + key + " " + channelName);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
