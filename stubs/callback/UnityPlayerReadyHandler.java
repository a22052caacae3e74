/*
 * Stand-in for the Sud game engine's ready callback of the Unity player (an engine: not rebuilt
 * here).
 */
package callback;

import engine.unity.player.proxy.core.impl.single.activity.ProxyUnityPlayer;

import unityview.UnityPlayerCallback;

public interface UnityPlayerReadyHandler extends UnityPlayerCallback {
    void onUnityPlayerReady(ProxyUnityPlayer player);
}
