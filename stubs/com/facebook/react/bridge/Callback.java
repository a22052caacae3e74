// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. A JS function handed to a native method; invoke() calls it back.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
