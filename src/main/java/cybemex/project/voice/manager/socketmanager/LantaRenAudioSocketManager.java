/*
 * Singleton that keeps the audio side of a voice room in step with events. State-holder events
 * track whether the audio server is connected, and CounterValue events open (0) or close (1) the
 * room controller's mic when speaking is allowed. On reconnect it re-posts CounterValue(0) if
 * personal data says the user was speaking, so the mic reopens through the same listener. A
 * handler holds at most one delayed task at a time, and ShutDown hands a completion callback to
 * the controller's mic callback.
 */
package cybemex.project.voice.manager.socketmanager;

import com.cybemex.lib_common.old.model.PersonalData;
import com.cybemex.lib_common.old.model.voice.model.LantaRenAudioConfigBean;

import app.callback2.ActionModel;
import lifecycle.Destroyable;

import app.event.RequestEvents;
import app.event.States;

import app.room2.ChatManager;
import app.room2.LantaRenController2;
import app.room2.LantaRenController3;

import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;

import cybemex.project.MainApplication;
import cybemex.project.common.PersonalDataHolder;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.common.utils.Utils;

public class LantaRenAudioSocketManager implements ActionModel, Destroyable {

    private static final String TAG = "LantaRenAudioSocketManager";

    private static LantaRenAudioSocketManager instance;
    /**
     * Fetched once in the constructor, so a controller replaced later is not seen here;
     * releaseAndCloseAudioEngine fetches the controller again.
     */
    private final LantaRenController2 roomContext;
    private final SafeHandler audioHandler;

    /**
     * Written only by the state-holder listener: true after state 1 and false after state 0.
     */
    private boolean isAudioSocketConnected = false;

    public static LantaRenAudioSocketManager getInstance() {
        if (instance == null) {
            synchronized (LantaRenAudioSocketManager.class) {
                if (instance == null) {
                    instance = new LantaRenAudioSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * Subscriptions are set up once per instance, so a new instance created after destroy
     * subscribes again.
     */
    private LantaRenAudioSocketManager() {
        this.audioHandler = new SafeHandler();
        roomContext = ChatManager.INSTANCE.getRoomController();

        initAudioSocketConnectedStateListener();
        initAudioSocketShutDownListener();
    }

    private void initAudioSocketShutDownListener() {
    }

    private void initAudioSocketConnectedStateListener() {
        RxToolKit.createFromObject(this, States.StateHolder.class).action(this::audioStateHolderAcceptListener).build();
        RxToolKit.createFromObject(this, RequestEvents.CounterValue.class).action(this::audioCounterValueAcceptListener).build();
    }

    // 0: 与音频服务断开, 1: 与音频服务重新连接
    @SuppressWarnings("all")
    private void audioStateHolderAcceptListener(States.StateHolder value) {
        // States other than 0 and 1 change nothing.
        Utils.runSafely(() -> {
            switch (value.getState()) {
                case 0:
                    isAudioSocketConnected = false; //设置服务断开连接
                    {
                        LogUtils.error(TAG, "DISCONNECT_FROM_AUDIO_SERVER:" + isAudioSocketConnected);
                    }
                    break;
                case 1:
                    isAudioSocketConnected = true; //设置服务端已连接
                    {
                        LogUtils.error(TAG, "RECONNECT_FROM_AUDIO_SERVER:" + isAudioSocketConnected);
                        restoreSpeakState();
                    }
                    break;
            }
        });
    }

    // 0: 打开麦克风, 1: 关闭麦克风
    private void audioCounterValueAcceptListener(RequestEvents.CounterValue value) {
        // When speaking is not allowed, every request, open or close, is dropped; counts other
        // than 0 and 1 are also ignored.
        if (!roomContext.isSpeakingAllowed()) {
            return;
        }
        switch (value.getCount()) {
            case 0:
                {
                    roomContext.openMic();
                    LogUtils.error(TAG, "openMic initTouchActionEvent");
                }
                break;
            case 1:
                {
                    LogUtils.error(TAG, "closeMic initTouchActionEvent");
                    roomContext.closeMic();
                }
                break;
        }
    }

    public void Start() {
        MainApplication.getApplicationInstance().getSocketEngine().start();
    }

    public void initAndStartAudioEngine(LantaRenAudioConfigBean audioConfig) {
    }

    public boolean isConnected() {
        return true;
    }

    /**
     * Example: after a reconnect with personal data marked as speaking, CounterValue(0) is posted
     * and openMic runs if speaking is allowed; with null personal data nothing happens.
     */
    private void restoreSpeakState() {
        PersonalData mSelfPersonalData = PersonalDataHolder.getPersonalData();
        if (mSelfPersonalData != null && mSelfPersonalData.isSpeaking()) {
            LogUtils.error(TAG, "restoreSpeakState");
            RxToolKit.register(new RequestEvents.CounterValue(0));
        }
    }

    public void clearSilenceRunnable() {
        audioHandler.removeCallbacksAndMessages(null);
        LogUtils.error(TAG, "移除静音延时消息成功");
    }

    // 延时执行任务，之前未执行的任务会被移除
    public void post(Runnable runnable, long millisecond) {
        // Clearing first keeps a single pending task: post(a, 5000) then post(b, 3000) leaves only
        // b, which runs 3000 ms after the second call.
        if (runnable == null) {
            return;
        }
        audioHandler.removeCallbacksAndMessages(null);
        audioHandler.postDelaySafely(runnable, millisecond);
        LogUtils.error(TAG, millisecond + "后退出房间");
    }

    @Override
    public void destroy() {
        RxToolKit.publish(this);
        audioHandler.release();
        instance = null;
    }

    public void ShutDown(Runnable runnable) {
        releaseAndCloseAudioEngine(runnable);
    }

    /**
     * The callback must be non-null when a controller exists, because it is run inside the mic
     * callback; with no controller it is never run.
     */
    private void releaseAndCloseAudioEngine(Runnable callback) {
        LantaRenController3 engine = ChatManager.INSTANCE.getRoomController();

        if (engine != null) {
            engine.setMicCallback(() -> {
                callback.run();
            });
        }
    }

}
