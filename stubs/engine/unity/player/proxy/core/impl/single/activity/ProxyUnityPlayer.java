/*
 * Stand-in for the Sud game engine's single-process Unity player (an engine: not rebuilt here):
 * the Unity player stand-in, whose context can be rebound after creation.
 */
package engine.unity.player.proxy.core.impl.single.activity;

import android.content.Context;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class ProxyUnityPlayer extends UnityPlayer {

    public Context boundContext;

    public ProxyUnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context, events);
        boundContext = context;
    }

    public void setContextByReflect(Context context) {
        boundContext = context;
    }
}
