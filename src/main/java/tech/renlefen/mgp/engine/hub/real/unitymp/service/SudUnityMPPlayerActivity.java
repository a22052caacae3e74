/*
 * Creates the Unity player for the multi-process setup from a throwaway activity and passes it to
 * a registered listener, which SudUnityService supplies. The player, the listener and the
 * isCreated flag are static, so they outlive each activity instance and the player is built once
 * and then reused. onCreate builds the player if needed, rebinds it to the application context,
 * clears its activity references, reports it to the listener and finishes at once. onDestroy then
 * tells the listener, so the owner can decide whether to start the activity again. Unity's quit
 * and unload lifecycle callbacks arrive here and are only logged.
 */
package tech.renlefen.mgp.engine.hub.real.unitymp.service;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceView;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import engine.unity.player.proxy.core.impl.multi.process.ProxyUnityPlayerMP;

import logging.LogUtil;

import tech.renlefen.mgp.logger.SudLogger;

public class SudUnityMPPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    private static final String _TAG = "SudMGP " + SudUnityMPPlayerActivity.class.getSimpleName();
    private static final String FILE_TAG = "SudUnityMPPlayerActivity";

    public static final String LIBRARY_PATH = "SudUnityPlayer-LIBRARYPATH";

    /**
     * Holds one player per process. It is kept after the activity finishes, so later launches
     * reuse it rather than building a new one.
     */
    private static ProxyUnityPlayerMP unityPlayer;

    /**
     * Set in onCreate. SudUnityService.checkActivityState reads it to decide whether the activity
     * must be started again.
     */
    public static boolean isCreated;

    private static UnityMPPlayerActivityListener onUnityViewCreatedListener;

    private static final IUnityPlayerLifecycleEvents PLAYER_LIFECYCLE_EVENTS = new IUnityPlayerLifecycleEvents() {
        @Override
        public void onUnityPlayerQuitted() {
            SudLogger.w(_TAG, "onUnityPlayerQuitted");
            LogUtil.log(FILE_TAG, "onUnityPlayerQuitted");
        }

        @Override
        public void onUnityPlayerUnloaded() {
            SudLogger.w(_TAG, "onUnityPlayerUnloaded");
            LogUtil.log(FILE_TAG, "onUnityPlayerUnloaded");
        }
    };

    /**
     * If a player already exists, the new listener receives it immediately, so a listener set
     * after creation still gets the player. Passing null just clears the listener.
     */
    public static void setOnUnityMPPlayerActivityListener(UnityMPPlayerActivityListener l) {
        SudLogger.d(_TAG, "setOnUnityMPPlayerActivityListener");
        LogUtil.log(FILE_TAG, "setOnUnityMPPlayerActivityListener");
        onUnityViewCreatedListener = l;

        if (unityPlayer != null && l != null) {
            l.onUnityViewCreated(unityPlayer);
        }
    }

    private void createUnityPlayer() {
        getIntent().getStringExtra(LIBRARY_PATH);

        LogUtil.log(FILE_TAG, "init ut player");
        SudLogger.d(_TAG, "init ut player");
        // This activity serves as the construction context; a static receiver takes the player's
        // lifecycle events so the long-lived player does not hold this activity.
        unityPlayer = new ProxyUnityPlayerMP(this, PLAYER_LIFECYCLE_EVENTS);

        int id = getResources().getIdentifier("unitySurfaceView", "id", getPackageName());
        SurfaceView surface = unityPlayer.findViewById(id);
        if (surface != null) {
            surface.getHolder().setFormat(PixelFormat.OPAQUE);
            surface.setZOrderOnTop(false);
        }
    }

    @Override
    public void finish() {
        SudLogger.d(_TAG, "finish");
        LogUtil.log(FILE_TAG, "finish");
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is raised before creation is attempted, so it is true even when creation fails.
        isCreated = true;
        SudLogger.d(_TAG, "onCreate");
        LogUtil.log(FILE_TAG, "onCreate");

        // A thrown error is logged and leaves the player null. The rebinding and the listener
        // callback are then skipped, but the activity still finishes.
        if (unityPlayer == null) {
            try {
                createUnityPlayer();
            } catch (Throwable e) {
                e.printStackTrace();
                LogUtil.log(FILE_TAG, "发生了错误：" + LogUtil.stackTraceToString(e));
                SudLogger.e(_TAG, "发生了错误：" + e.getMessage());
            }
        }

        if (unityPlayer != null) {
            // Rebinding to the application context and clearing both activity references keep the
            // long-lived player from holding this activity after it finishes.
            unityPlayer.setContextByReflect(getApplicationContext());
            unityPlayer.setActivityByReflect(null);
            UnityPlayer.currentActivity = null;
        }

        // If no listener is set yet, setOnUnityMPPlayerActivityListener delivers the player later.
        if (unityPlayer != null && onUnityViewCreatedListener != null) {
            onUnityViewCreatedListener.onUnityViewCreated(unityPlayer);
        }

        // The activity finishes immediately because its only job is to construct the player. The
        // resulting onDestroy notifies the listener.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        SudLogger.d(_TAG, "onDestroy");
        LogUtil.log(FILE_TAG, "onDestroy");

        // The service answers this by scheduling checkActivityState, which may start the activity
        // again.
        if (onUnityViewCreatedListener != null) {
            onUnityViewCreatedListener.onActivityDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        SudLogger.d(_TAG, "onPause");
        LogUtil.log(FILE_TAG, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        SudLogger.d(_TAG, "onResume");
        LogUtil.log(FILE_TAG, "onResume");
    }

    @Override
    public void onStart() {
        super.onStart();

        SudLogger.d(_TAG, "onStart");
        LogUtil.log(FILE_TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();

        SudLogger.d(_TAG, "onStop");
        LogUtil.log(FILE_TAG, "onStop");
    }

    @Override
    public void onUnityPlayerQuitted() {
        PLAYER_LIFECYCLE_EVENTS.onUnityPlayerQuitted();
    }

    @Override
    public void onUnityPlayerUnloaded() {
        PLAYER_LIFECYCLE_EVENTS.onUnityPlayerUnloaded();
    }

    /**
     * Contract between this activity and its owner. onUnityViewCreated fires from onCreate or from
     * the setter, and onActivityDestroy fires from onDestroy.
     */
    public interface UnityMPPlayerActivityListener {
        void onUnityViewCreated(ProxyUnityPlayerMP unityPlayer);

        void onActivityDestroy();
    }
}
