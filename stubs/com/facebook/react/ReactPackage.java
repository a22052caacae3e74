// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. A package hands its native modules and view managers to the
// instance manager.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager> createViewManagers(ReactApplicationContext reactContext);
}
