// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. Start-up trace markers, written to logcat.
package com.facebook.react.bridge;

import android.util.Log;

public class ReactMarker {
    public static void logMarker(ReactMarkerConstants name) {
        Log.d("ReactMarker", name.name());
    }
}
