// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. The instance manager makes the React context and asks every
// package for its native modules and view managers, as the real one does before it loads the JS
// bundle; the bundle itself is never loaded here.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private static final String TAG = "ReactNative";
    private final ReactInstanceManagerBuilder config;
    private volatile ReactContext currentReactContext;
    private Activity currentActivity;

    ReactInstanceManager(ReactInstanceManagerBuilder config) {
        this.config = config;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public boolean hasStartedCreatingInitialContext() {
        return currentReactContext != null;
    }

    public void createReactContextInBackground() {
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(config.application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : config.packages) {
            try {
                modules.addAll(reactPackage.createNativeModules(context));
                reactPackage.createViewManagers(context);
            } catch (RuntimeException e) {
                if (config.nativeModuleCallExceptionHandler == null) {
                    throw e;
                }
                config.nativeModuleCallExceptionHandler.handleException(e);
            }
        }
        context.initializeWithInstance(modules);
        currentReactContext = context;
        if (currentActivity != null) {
            context.onHostResume(currentActivity);
        }
        Log.i(TAG, "React context made with " + modules.size() + " native modules from " + config.packages.size()
                + " packages; JS bundle " + config.jsBundleFile + " is not loaded (no JS engine here)");
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public void onHostResume(Activity activity) {
        currentActivity = activity;
        if (currentReactContext != null) {
            currentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            if (currentReactContext != null) {
                currentReactContext.onHostDestroy();
            }
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
