// Stand-in for the AppLovin MAX ad SDK (com.applovin, not served here): its initialization only.
// initializeSdk reports completion on the main thread, as the real SDK does once it is set up; no
// ad network is contacted.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String mediationProvider;
    private boolean initialized;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            sdk.initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration());
            }
        });
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
