// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. A JS-side module that native code calls through a proxy.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
