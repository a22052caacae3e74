// Stand-in for the React Native runtime (com.facebook.react), whose engine is native code and whose
// JS bundle is not part of this project: no JS runs. Shows JS errors in developer mode.
package com.facebook.react.devsupport.interfaces;

public interface RedBoxHandler {
}
