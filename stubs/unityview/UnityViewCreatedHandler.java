/*
 * Stand-in for the Sud game engine's pending request for a Unity view (an engine: not rebuilt
 * here): the host to fill, the context to bind and the callback to tell.
 */
package unityview;

import android.content.Context;

public class UnityViewCreatedHandler implements UnityViewHost.UnityViewCreatedListener {
    public final UnityViewHost host;
    public final Context context;
    public final UnityPlayerCallback callback;

    public UnityViewCreatedHandler(UnityViewHost host, Context context, UnityPlayerCallback callback) {
        this.host = host;
        this.context = context;
        this.callback = callback;
    }
}
