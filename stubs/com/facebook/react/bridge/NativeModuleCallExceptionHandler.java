// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. Told when a native module call from JS throws.
package com.facebook.react.bridge;

public interface NativeModuleCallExceptionHandler {
    void handleException(Exception e);
}
