/*
 * Runs the Unity player in its own process and exposes it to clients through a bound binder stub.
 * A client calls createUnityPlayer, which starts SudUnityMPPlayerActivity. That activity builds
 * the player and reports it through mOnUnityViewCreatedListener, after which every registered
 * UnityEventListener receives onUnityCreated. Most stub calls are posted to mHandler, so player
 * work runs on the main thread in the order it was requested. Custom commands from
 * UnityGameCustomCommandHandler are broadcast to all listeners, and destroyMG stops the service,
 * tears down the player and kills the process.
 */
package tech.renlefen.mgp.engine.hub.real.unitymp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.unity3d.player.UnityPlayer;

import engine.unity.player.proxy.core.impl.multi.process.ProxyUnityPlayerMP;

import ipc.UnityEventListener;
import ipc.UnityServiceInterface;

import java.lang.reflect.Method;

import logging.LogUtil;

import tech.renlefen.mgp.engine.hub.real.unity.running.UnityGameCustomCommandHandler;
import tech.renlefen.mgp.logger.SudLogger;

import util.PropertyChecker;

public class SudUnityService extends Service
        implements UnityGameCustomCommandHandler.CustomCommandListener {
    private static final String _TAG = "SudMGP " + SudUnityService.class.getSimpleName();
    private static final String FILE_TAG = "SudUnityService";

    /**
     * Created during service construction, which Android performs on the main thread, so posted
     * tasks run there one at a time.
     */
    private Handler mHandler = new Handler();

    /**
     * Set from the activity listener. It stays null until the activity reports a player, and every
     * stub operation that touches the player checks it first.
     */
    public ProxyUnityPlayerMP mUnityPlayer;

    /**
     * Captured at construction; destroyGame kills this process with it.
     */
    private int mMyPid = android.os.Process.myPid();

    /**
     * setForeground writes this directly from the binder call, and checkActivityState later reads
     * it on the handler.
     */
    private boolean isForeground;
    /**
     * Once true, checkActivityState returns early, so a pending recheck cannot start the activity
     * during teardown.
     */
    private boolean isCallDestroy;

    /**
     * RemoteCallbackList tracks cross-process listeners and drops those whose process has died.
     * Every traversal must sit between beginBroadcast and finishBroadcast.
     */
    private RemoteCallbackList<UnityEventListener> mListenerList = new RemoteCallbackList<>();
    /**
     * Stores the player before notifying clients, so if a client callback throws, the exception is
     * logged and the player is still kept.
     */
    private SudUnityMPPlayerActivity.UnityMPPlayerActivityListener mOnUnityViewCreatedListener = new SudUnityMPPlayerActivity.UnityMPPlayerActivityListener() {
        @Override
        public void onUnityViewCreated(ProxyUnityPlayerMP unityPlayer) {
            SudLogger.d(_TAG, "onUnityViewCreated:" + unityPlayer);
            LogUtil.log(FILE_TAG, "onUnityViewCreated:" + unityPlayer);
            mUnityPlayer = unityPlayer;

            try {
                notifyOnUnityCreated();
            } catch (Exception e) {
                e.printStackTrace();
                SudLogger.e(_TAG, "error onUnityViewCreated:" + LogUtil.stackTraceToString(e));
                LogUtil.log(FILE_TAG, "error onUnityViewCreated:" + LogUtil.stackTraceToString(e));
            }
        }

        @Override
        public void onActivityDestroy() {
            SudLogger.d(_TAG, "onActivityDestroy");
            LogUtil.log(FILE_TAG, "onActivityDestroy");
            // The recheck runs 500 ms later on the handler. checkActivityState then decides from
            // the current flags whether the activity must be started again.
            mHandler.postDelayed(this::recheckActivityState, 500);
        }

        private void recheckActivityState() {
            checkActivityState();
        }
    };

    private UnityServiceInterface.UnityServiceStub mStub = new UnityServiceInterface.UnityServiceStub() {

        // Runs on the handler. It stops the service, pauses and unfocuses the player, marks it
        // force-destroyed and destroys it. The finally block kills the process whether or not
        // those steps throw, so teardown always ends with the process gone.
        private void destroyGame() {
            try {
                SudLogger.d(_TAG, "destroyMG");
                LogUtil.log(FILE_TAG, "destroyMG");
                stopSelf();
                if (mUnityPlayer != null) {
                    mUnityPlayer.pause();
                    mUnityPlayer.windowFocusChanged(false);
                    ProxyUnityPlayerMP player = mUnityPlayer;
                    SudLogger.d(ProxyUnityPlayerMP.TAG, "forceDestroy");
                    LogUtil.log("SudMPUnityPlayer", "forceDestroy");
                    player.forceDestroyed = true;
                    player.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SudLogger.e(_TAG, "error destroyMG:" + LogUtil.stackTraceToString(e));
                LogUtil.log(FILE_TAG, "error destroyMG:" + LogUtil.stackTraceToString(e));
            } finally {
                android.os.Process.killProcess(mMyPid);
            }
        }

        @Override
        public void destroyMG() {
            // The flag is set synchronously, so any recheck that runs before the posted teardown
            // already sees it and does not start the activity.
            isCallDestroy = true;
            mHandler.post(() -> destroyGame());
        }

        @Override
        public boolean hasUnityPlayer() {
            return mUnityPlayer != null;
        }

        @Override
        public void registerListener(UnityEventListener listener) {
            // Unregistering first means a repeated registration replaces the old entry rather than
            // adding another. The current count is read only for logging.
            unregisterListener(listener);
            mListenerList.register(listener);
            int size = mListenerList.getRegisteredCallbackCount();
            SudLogger.d(_TAG, "registerListener listener size = " + size);
            LogUtil.log(FILE_TAG, "registerListener listener size = " + size);
        }

        @Override
        public void unregisterListener(UnityEventListener listener) {
            mListenerList.unregister(listener);
            int size = mListenerList.getRegisteredCallbackCount();
            SudLogger.d(_TAG, "unregisterListener listener size = " + size);
            LogUtil.log(FILE_TAG, "unregisterListener listener size = " + size);
        }

        @Override
        public void setForeground(boolean foreground) {
            // The value is stored at once, but the state check is posted so that it runs on the
            // handler alongside other player work.
            isForeground = foreground;
            mHandler.post(() -> onForegroundChanged(foreground));
        }

        @Override
        public void unitySendMessage(String objectName, String methodName, String message) {
            LogUtil.log(FILE_TAG, "unitySendMessage data:" + message);
            // This goes through UnityPlayer's static method rather than mUnityPlayer and is not
            // posted, so it runs on the calling binder thread.
            UnityPlayer.UnitySendMessage(objectName, methodName, message);
        }

        @Override
        public boolean injectMotionEvent(MotionEvent event) {
            // The field is read once into a local, so the null check and the call use the same
            // player. Injection is synchronous and returns false when no player exists yet.
            UnityPlayer player = mUnityPlayer;
            return player != null && player.injectEvent(event);
        }

        @Override
        public boolean injectKeyEvent(KeyEvent keyEvent) {
            UnityPlayer player = mUnityPlayer;
            return player != null && player.injectEvent(keyEvent);
        }

        @Override
        public void windowFocusChanged(boolean hasFocus) {
            mHandler.post(() -> onWindowFocusChanged(hasFocus));
        }

        @Override
        public void pause() {
            mHandler.post(() -> pauseUnity());
        }

        @Override
        public void resume() {
            mHandler.post(() -> resumeUnity());
        }

        @Override
        public void notifySurfaceChanged() {
            mHandler.post(() -> onSurfaceChanged());
        }

        @Override
        public void setSurface(Surface surface) {
            // The surface is handed over on the handler, where updateSurface pushes it into the
            // player.
            mHandler.post(() -> updateSurface(surface));
        }

        @Override
        public void createUnityPlayer(String corePath) {
            SudLogger.d(_TAG, "createUnityPlayer corePath:" + corePath);
            LogUtil.log(FILE_TAG, "createUnityPlayer corePath:" + corePath);
            // Posting keeps creation ordered after any stub calls already queued on the handler.
            mHandler.post(() -> launchUnityPlayer(corePath));
        }

        private void launchUnityPlayer(String corePath) {
            // The core path is kept so that checkActivityState can start the activity again with
            // the same path later.
            mCorePath = corePath;
            intentStartUnityPlayerActivity(corePath);
        }

        private void onSurfaceChanged() {
            SudLogger.d(_TAG, "onSurfaceChanged");
            LogUtil.log(FILE_TAG, "onSurfaceChanged");
            if (mUnityPlayer != null) {
                // Reflection failures, including a missing method, are only logged, and the
                // surface change is then dropped.
                try {
                    // Hidden UnityPlayer method, reached by reflection
                    Method method = UnityPlayer.class.getDeclaredMethod("sendSurfaceChangedEvent");
                    method.setAccessible(true);
                    method.invoke(mUnityPlayer);
                    SudLogger.d(ProxyUnityPlayerMP.TAG, "sendSurfaceChangedEvent");
                    LogUtil.log("SudMPUnityPlayer", "sendSurfaceChangedEvent");
                } catch (Exception e) {
                    SudLogger.e(ProxyUnityPlayerMP.TAG, "异常 sendSurfaceChangedEvent:" + LogUtil.stackTraceToString(e));
                    LogUtil.log("SudMPUnityPlayer", "异常 sendSurfaceChangedEvent:" + LogUtil.stackTraceToString(e));
                }
            }
        }

        private void updateSurface(Surface surface) {
            SudLogger.d(_TAG, "setSurface:" + surface);
            LogUtil.log(FILE_TAG, "setSurface" + surface);
            if (mUnityPlayer != null) {
                try {
                    // Hidden UnityPlayer method, reached by reflection
                    Method method = UnityPlayer.class.getDeclaredMethod("updateDisplayInternal", int.class, Surface.class);
                    method.setAccessible(true);
                    // Passes 0 with the new surface. The return value is only logged, and any
                    // reflection error is logged and ignored.
                    Object ret = method.invoke(mUnityPlayer, 0, surface);
                    SudLogger.d(ProxyUnityPlayerMP.TAG, "callUpdateDisplayInternal:" + ret);
                    LogUtil.log("SudMPUnityPlayer", "callUpdateDisplayInternal:" + ret);
                } catch (Exception e) {
                    SudLogger.e(ProxyUnityPlayerMP.TAG, "异常 callUpdateDisplayInternal:" + LogUtil.stackTraceToString(e));
                    LogUtil.log("SudMPUnityPlayer", "异常 callUpdateDisplayInternal:" + LogUtil.stackTraceToString(e));
                }
            }
        }

        private void pauseUnity() {
            SudLogger.d(_TAG, "pause");
            LogUtil.log(FILE_TAG, "pause");
            if (mUnityPlayer != null) {
                mUnityPlayer.pause();
            }
        }

        private void resumeUnity() {
            SudLogger.d(_TAG, "resume");
            LogUtil.log(FILE_TAG, "resume");
            if (mUnityPlayer != null) {
                mUnityPlayer.resume();
            }
        }

        private void onWindowFocusChanged(boolean hasFocus) {
            SudLogger.d(_TAG, "windowFocusChanged:" + hasFocus);
            LogUtil.log(FILE_TAG, "windowFocusChanged:" + hasFocus);
            if (mUnityPlayer != null) {
                mUnityPlayer.windowFocusChanged(hasFocus);
            }
        }

        private void onForegroundChanged(boolean foreground) {
            SudLogger.d(_TAG, "onForegroundChange:" + foreground);
            LogUtil.log(FILE_TAG, "onForegroundChange:" + foreground);
            // Foreground changes feed the same check that runs after the activity is destroyed.
            checkActivityState();
        }
    };

    private String mCorePath;

    /**
     * Starts the player activity only when a player exists, no destroy was requested, the client
     * is in the foreground and the activity is not marked created; each failed condition logs and
     * returns. Example: with a player present, isCallDestroy false, isForeground true and
     * isCreated false, the activity is started with mCorePath.
     */
    private void checkActivityState() {
        if (mUnityPlayer == null) {
            SudLogger.d(_TAG, "checkActivityState mUnityPlayer is null");
            LogUtil.log(FILE_TAG, "checkActivityState mUnityPlayer is null");
            return;
        }

        if (isCallDestroy) {
            SudLogger.d(_TAG, "checkActivityState isCallDestroy");
            LogUtil.log(FILE_TAG, "checkActivityState isCallDestroy");
            return;
        }

        if (!isForeground) {
            SudLogger.d(_TAG, "checkActivityState but no foreground");
            LogUtil.log(FILE_TAG, "checkActivityState but no foreground");
            return;
        }

        if (!SudUnityMPPlayerActivity.isCreated) {
            startUnityPlayerActivity(mCorePath);
            return;
        }

        SudLogger.d(_TAG, "checkActivityState activity is running");
        LogUtil.log(FILE_TAG, "checkActivityState activity is running");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.Config config = LogUtil.getConfig();
        config.tag = PropertyChecker.isBlank("SudMGP") ? "util" : "SudMGP";
        SudLogger.d(_TAG, "onCreate pid:" + mMyPid);
        LogUtil.log(FILE_TAG, "onCreate");

        // Published for getInstance and cleared in onDestroy, so callers get null outside the
        // service's lifetime.
        sSudUnityService = this;

        // Registers this service to receive custom commands, which it rebroadcasts to bound
        // clients.
        UnityGameCustomCommandHandler.setIUnityGameCustomCommandListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SudLogger.d(_TAG, "onDestroy");
        LogUtil.log(FILE_TAG, "onDestroy");

        sSudUnityService = null;
    }

    private static SudUnityService sSudUnityService;

    public static SudUnityService getInstance() {
        return sSudUnityService;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SudLogger.d(_TAG, "onStartCommand");
        LogUtil.log(FILE_TAG, "onStartCommand");
        // START_NOT_STICKY means the system does not recreate this service on its own after its
        // process is killed.
        return START_NOT_STICKY;
    }

    private void intentStartUnityPlayerActivity(String corePath) {
        SudLogger.d(_TAG, "intentStartUnityPlayerActivity");
        LogUtil.log(FILE_TAG, "intentStartUnityPlayerActivity");
        // When a player already exists, clients are notified directly and no activity is started.
        if (mUnityPlayer != null) {
            mOnUnityViewCreatedListener.onUnityViewCreated(mUnityPlayer);
            return;
        }

        // The listener is registered before the launch, so the activity's onCreate can deliver the
        // player.
        SudUnityMPPlayerActivity.setOnUnityMPPlayerActivityListener(mOnUnityViewCreatedListener);

        startUnityPlayerActivity(corePath);
    }

    @Override
    public void onGameCustomCommand(long ctxId, String ctxIndex, String commandGroup, String comman, String dataJson) {
        String logString = "onGameCustomCommand ctxId:" + ctxId + " cmd:" + ctxIndex + " param:" + commandGroup + " state:" + comman + " dataJson:" + dataJson;
        SudLogger.d(_TAG, logString);
        LogUtil.log(FILE_TAG, logString);
        try {
            // Each non-null listener is called in turn. An exception from any call stops the
            // remaining calls and is logged.
            int n = mListenerList.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    final UnityEventListener l = mListenerList.getBroadcastItem(i);
                    if (l != null) {
                        l.onGameCustomCommand(ctxId, ctxIndex, commandGroup, comman, dataJson);
                    }
                }
            } finally {
                mListenerList.finishBroadcast();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.e(_TAG, "通知异常 onGameCustomCommand:" + LogUtil.stackTraceToString(e));
            LogUtil.log(FILE_TAG, "通知异常 onGameCustomCommand:" + LogUtil.stackTraceToString(e));
        }
    }

    @Override
    public void onAppCustomCommandEventCallback(long ctxId, String status, String dataJson) {
        String logString = "onAppCustomCommandEventCallback ctxId:" + ctxId + " state:" + status + " dataJson:" + dataJson;
        SudLogger.d(_TAG, logString);
        LogUtil.log(FILE_TAG, logString);
        try {
            int n = mListenerList.beginBroadcast();
            try {
                for (int i = 0; i < n; i++) {
                    final UnityEventListener l = mListenerList.getBroadcastItem(i);
                    if (l != null) {
                        l.onAppCustomCommandEventCallback(ctxId, status, dataJson);
                    }
                }
            } finally {
                mListenerList.finishBroadcast();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SudLogger.e(_TAG, "通知异常 onAppCustomCommandEventCallback:" + LogUtil.stackTraceToString(e));
            LogUtil.log(FILE_TAG, "通知异常 onAppCustomCommandEventCallback:" + LogUtil.stackTraceToString(e));
        }
    }

    private void notifyOnUnityCreated() throws RemoteException {
        // A RemoteException propagates to the caller, which logs it.
        int n = mListenerList.beginBroadcast();
        try {
            for (int i = 0; i < n; i++) {
                final UnityEventListener l = mListenerList.getBroadcastItem(i);
                if (l != null) {
                    l.onUnityCreated();
                }
            }
        } finally {
            mListenerList.finishBroadcast();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        SudLogger.d(_TAG, "onBind");
        LogUtil.log(FILE_TAG, "onBind");
        // Every bind returns the same stub instance, so all clients share one listener list and
        // one player.
        return mStub;
    }

    private void startUnityPlayerActivity(String corePath) {
        SudLogger.d(_TAG, "startUnityPlayerActivity");
        LogUtil.log(FILE_TAG, "startUnityPlayerActivity");
        // FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to start into.
        Intent intent = new Intent(this, SudUnityMPPlayerActivity.class);
        intent.putExtra(SudUnityMPPlayerActivity.LIBRARY_PATH, corePath);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
