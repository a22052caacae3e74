/*
 * Hosts a single-process Unity player. A short-lived activity builds one shared ProxyUnityPlayer,
 * hands it to the waiting UnityViewCreatedHandler, and then sends its task to the background. The
 * player and the pending listener live in static fields, so the listener must be set before the
 * activity starts. The player outlives the activity and is reused on later launches. After the
 * handoff, the player is rebound to the handler's context and its activity references are cleared,
 * so it no longer points at this activity.
 */
package tech.renlefen.mgp.engine.hub.real.unity.activity;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;

import callback.UnityPlayerReadyHandler;

import com.unity3d.player.UnityPlayer;

import engine.unity.player.proxy.core.impl.single.activity.ProxyUnityPlayer;

import logging.LogUtil;

import reflect.ReflectionUtil;

import tech.renlefen.mgp.logger.SudLogger;

import unityview.UnityPlayerCallback;
import unityview.UnityViewCreatedHandler;
import unityview.UnityViewHost;

public class SudUnityPlayerActivity extends Activity {
    private static final String _TAG = "SudMGP " + SudUnityPlayerActivity.class.getSimpleName();
    private static final String FILE_TAG = "SudUnityPlayerActivity";

    public static final String LIBRARY_PATH = "SudUnityPlayer-LIBRARYPATH";

    /**
     * Shared across activity instances. Once set, onCreate skips creation, so only the first
     * launch that succeeds builds a player.
     */
    public static ProxyUnityPlayer _unityPlayer;
    /**
     * Pending consumer of the player. onCreate casts it to UnityViewCreatedHandler and clears it
     * after one handoff, so each registration is served once.
     */
    public static UnityViewHost.UnityViewCreatedListener onUnityViewCreatedListener;

    private void createUnityPlayer() {
        // Without a listener nobody would receive the player, so none is built and _unityPlayer
        // stays null.
        if (onUnityViewCreatedListener == null) {
            return;
        }

        getIntent().getStringExtra(LIBRARY_PATH);

        LogUtil.log(FILE_TAG, "init ut player");
        SudLogger.d(_TAG, "init ut player");
        _unityPlayer = new ProxyUnityPlayer(this, UnityViewHost.lifecycleEvents);

        // The id is looked up by name at runtime. If no such resource exists, getIdentifier
        // returns 0, findViewById finds nothing, and the surface styling is skipped.
        int id = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        SurfaceView surface = _unityPlayer.findViewById(id);
        if (surface != null) {
            // A translucent pixel format lets the surface carry alpha, and setZOrderOnTop(false)
            // keeps it behind its window rather than above it.
            surface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            surface.setZOrderOnTop(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (_unityPlayer == null) {
            // Any failure during creation is logged and swallowed. _unityPlayer then stays null,
            // so the handoff below is skipped but the task still moves to the back.
            try {
                createUnityPlayer();
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.log(FILE_TAG, "发生了错误：" + LogUtil.stackTraceToString(e));
                SudLogger.e(_TAG, "发生了错误：" + e.getMessage());
            }
        }

        ProxyUnityPlayer unityPlayer = _unityPlayer;
        if (unityPlayer != null) {
            UnityViewHost.UnityViewCreatedListener listener = onUnityViewCreatedListener;
            if (listener != null) {
                // The cast assumes the listener is a UnityViewCreatedHandler; any other
                // implementation throws ClassCastException here.
                UnityViewCreatedHandler handler = (UnityViewCreatedHandler) listener;
                handler.host.appContext = handler.context.getApplicationContext();
                handler.host.unityPlayer = unityPlayer;
                unityPlayer.setContextByReflect(handler.context);
                ProxyUnityPlayer hostPlayer = handler.host.unityPlayer;
                // Clear the activity reference held inside UnityPlayer
                ReflectionUtil.FieldAccessor.setField(UnityPlayer.class, hostPlayer, "mActivity", null);
                // Unity's static current-activity reference is cleared as well, so neither the
                // player nor UnityPlayer keeps this activity reachable.
                UnityPlayer.currentActivity = null;
                // The host is told the player exists before the ready callback fires, and that
                // callback receives the same player instance.
                handler.host.onUnityPlayerCreated();
                UnityPlayerCallback callback = handler.callback;
                if (callback != null) {
                    ((UnityPlayerReadyHandler) callback).onUnityPlayerReady(handler.host.unityPlayer);
                }
                // Clearing the listener makes the handoff one-shot. A later launch with an
                // existing player does nothing until a new listener is set.
                onUnityViewCreatedListener = null;
            }
        }

        // The task is moved to the back instead of finishing, so this activity stays alive behind
        // whatever is in front.
        moveTaskToBack(true);
    }
}
