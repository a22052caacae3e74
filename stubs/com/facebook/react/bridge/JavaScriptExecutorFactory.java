// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. Makes the JS engine (none here).
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
