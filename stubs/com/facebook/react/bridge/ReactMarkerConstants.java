// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. The names of the start-up trace markers.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    BUILD_REACT_INSTANCE_MANAGER_START,
    BUILD_REACT_INSTANCE_MANAGER_END
}
