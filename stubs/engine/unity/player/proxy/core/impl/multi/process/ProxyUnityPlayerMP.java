/*
 * Stand-in for the Sud game engine's multi-process Unity player (an engine: not rebuilt here):
 * the Unity player stand-in, whose context and activity can be rebound after creation.
 */
package engine.unity.player.proxy.core.impl.multi.process;

import android.app.Activity;
import android.content.Context;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class ProxyUnityPlayerMP extends UnityPlayer {

    public static final String TAG = "SudMPUnityPlayer";

    public boolean forceDestroyed;
    public Context boundContext;
    public Activity boundActivity;

    public ProxyUnityPlayerMP(Context context, IUnityPlayerLifecycleEvents events) {
        super(context, events);
        boundContext = context;
    }

    public void setContextByReflect(Context context) {
        boundContext = context;
    }

    public void setActivityByReflect(Activity activity) {
        boundActivity = activity;
    }
}
