/*
 * Stand-in for the Unity engine's player view (Unity is an engine: not rebuilt here). It is a plain
 * empty view: it draws nothing and runs no game. It keeps its state (paused, focused, destroyed),
 * takes the input events handed to it, and keeps the messages the app sends into the game
 * (UnitySendMessage) so that a host can read them; quitting reports onUnityPlayerQuitted.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    /** Every message sent into the game: "object.method: message". */
    public static final List<String> sentMessages = new ArrayList<>();

    private Activity mActivity;
    private final IUnityPlayerLifecycleEvents lifecycleEvents;
    private boolean paused;
    private boolean focused;
    private boolean destroyed;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        super(context);
        this.lifecycleEvents = events;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
            currentActivity = mActivity;
        }
    }

    public static void UnitySendMessage(String objectName, String methodName, String message) {
        synchronized (sentMessages) {
            sentMessages.add(objectName + "." + methodName + ": " + message);
        }
    }

    public boolean injectEvent(MotionEvent event) {
        return !destroyed && event != null;
    }

    public boolean injectEvent(KeyEvent event) {
        return !destroyed && event != null;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (lifecycleEvents != null) {
                lifecycleEvents.onUnityPlayerQuitted();
            }
        }
    }
}
