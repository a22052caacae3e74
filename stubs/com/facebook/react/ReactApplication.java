// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. An Application that owns the React Native host.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
