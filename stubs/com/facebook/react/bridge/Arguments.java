// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. Makes the maps that native code sends to JS.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
