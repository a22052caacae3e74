// Stand-in for React Native's native library loader (com.facebook.soloader): the React Native
// engine is native code that is not part of this project, so there is nothing to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static boolean initialized;

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
