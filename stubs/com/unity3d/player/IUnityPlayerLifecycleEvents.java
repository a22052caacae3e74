/*
 * Stand-in for the Unity engine's player lifecycle callbacks (Unity is an engine: not rebuilt here).
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
