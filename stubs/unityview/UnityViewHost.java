/*
 * Stand-in for the Sud game engine's host of the Unity view (an engine: not rebuilt here): it keeps
 * the player once the player activity has made it.
 */
package unityview;

import android.content.Context;

import com.unity3d.player.IUnityPlayerLifecycleEvents;

import engine.unity.player.proxy.core.impl.single.activity.ProxyUnityPlayer;

public class UnityViewHost {

    public interface UnityViewCreatedListener {
    }

    public static IUnityPlayerLifecycleEvents lifecycleEvents;

    public Context appContext;
    public ProxyUnityPlayer unityPlayer;
    public boolean created;

    public void onUnityPlayerCreated() {
        created = true;
    }
}
