// Stand-in for the Facebook SDK's app events (com.facebook.appevents, not on the class path here):
// app activation is logged on this device only.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
