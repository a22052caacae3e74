// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. A native module that JS would call by its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
