/*
 * Wraps the GME voice SDK (ITMGContext) in one lazily created instance that enters and leaves
 * voice rooms. It also drives the mic, the speaker, accompaniment playback, push-to-talk and song
 * recording, and real-time ASR, and passes SDK events on to registered callbacks. Entry goes
 * through enterRoom and realEnter, which call init to configure the SDK and then EnterRoom with a
 * Base64 signature, fetched from the server when none is given. Until that result arrives only
 * ENTER_ROOM is registered. On success handleEnterRoom swaps in the in-room delegates, turns on
 * devices and timers and runs the one-shot enter callbacks, and exit or disconnect events undo
 * this. Callback lists, timers and config are instance state shared by every caller, and OnEvent
 * routes each dispatcher event to one handle method.
 */
package cybemex.project.common.engine.gme;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.R;
import app.toolkit.RxToolKit;
import com.garteria.FileUtils2;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.gme.TMG.ITMGContext;
import com.gme.TMG.ITMGContext.ITMG_MAIN_EVENT_TYPE;
import com.gme.TMG.advance.ITMGAudioRecordCtrl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;

import app.callback2.ResultCallback;

import tracking.AdjustTracker;
import org.jetbrains.annotations.NotNull;
import events.DownloadEvents;
import cybemex.project.MainApplication;
import cybemex.project.common.engine.event.GmeAuthBuffer;
import cybemex.project.common.event.ServerEvent;
import cybemex.project.common.event.ViewEvent;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.utils.ReportEventUtils;
import cybemex.project.music.daoentity.MusicDataEntity;
import cybemex.project.music.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.config.LantaRenConfig;

/**
 * Implements TMGDispatcherBase so the dispatcher can deliver events to OnEvent. AppConstants
 * supplies mainHandler, used for retry delays and for calling the SDK after an auth request
 * returns.
 */
public class GmeEngineManager implements TMGDispatcherBase, AppConstants {

    private static final String TAG = "GmeEngineManager";
    /**
     * Shared instance, created by getGmeEngine on its first call and never reset in this class.
     */
    private static GmeEngineManager mGmeEngine;
    /**
     * Interval passed to startTrackVolume on a successful entry while track is true.
     */
    private final float TRACK_VOLUME_INTERVAL = 0.4f;
    /**
     * When this returns true, the speak-view touch handler leaves the mic alone. That happens only
     * in a KTV voice room while MusicCompanyConfig.isSing is set, so press and release don't
     * toggle the mic during singing.
     */
    private final RecordInterceptor recordInterceptor = new RecordInterceptor() {
        @Override
        public boolean shouldIntercept() {
            boolean isKTVRoom = LantaRenConfig.isIsKTV();
            return isKTVRoom && MusicCompanyConfig.isSing;
        }
    };
    /**
     * Context passed to every ITMGContext.GetInstance call in this class.
     */
    private Context context = MainApplication.getApplicationInstance();
    /**
     * Parameters of the current or last entry. init sets it only for a non-null argument, and
     * setConfig sets it directly. The retry runnable, handleEnterRoom and the switchRoom log read
     * it.
     */
    private EnterGmeParams config;
    /**
     * Retry step that enterGmeLoop posts 3000 ms after a failed entry. It reads config when it
     * runs, so it retries with whatever config was stored last. Because it is a single object,
     * exitRoom can cancel a pending retry with removeCallbacks.
     */
    private Runnable onFailureRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.debug(TAG, "retry enter gme, 房间号: " + config.roomId);
            enterGmeLoop(config);
        }
    };
    /**
     * One-shot runnables run by handleRecordMusicFinish. Exit and disconnect clear them so they
     * don't fire for a later room.
     */
    private final List<Runnable> recordFinishCallbacks = new ArrayList<>();
    /**
     * Throttle for weak-network events. last holds the time of the last WeakNetworkEvent (0 means
     * none yet). interval is 5 * 60 * 1000 = 300000 ms between posts. weakCounter counts slow
     * quality reports since the threshold was last reached.
     */
    long last = 0;
    final long interval = 5 * 60 * 1000;
    int weakCounter = 0;
    /**
     * One-shot runnables run after the next successful entry, then cleared.
     */
    private List<Runnable> enterCallbacks;
    /**
     * Run and cleared on a normal exit. A disconnect clears this list without running it.
     */
    private List<Runnable> exitRoomCallback;
    /**
     * Run and cleared on a disconnect. A normal exit clears this list without running it.
     */
    private List<Runnable> beExitRoomCallback;
    /**
     * Each callback is notified once, with true after an accompaniment finishes or false on exit
     * or disconnect, and then removed.
     */
    private List<MusicFinishCallback> musicFinishCallback;
    /**
     * No comparator is given, so ordering relies on the callbacks' natural ordering. The for-each
     * in handleChangeVolumes walks the queue's internal array, which is not that priority order.
     */
    private PriorityQueue<VolumeChangeCallback> volumeChangeCallbacks;
    /**
     * Callbacks waiting for the next push-to-talk record-complete event. handleRecordFinish
     * empties the list before calling them.
     */
    private List<GmeRecordCallback> gmeRecordCallbacks;
    /**
     * Result callback of the entry in progress. Each realEnter replaces it, and exit or disconnect
     * sets it to null.
     */
    private EnterRoomCallback enterRoomCallback;
    /**
     * When true, a successful entry starts the mic-level polling loop. Set through
     * setNeedReportVolume.
     */
    private boolean needReportVolume = false;
    /**
     * When true (the default), a successful entry starts SDK volume tracking.
     */
    private boolean track = true;
    /**
     * Gates the status messages shown by toast().
     */
    private boolean debug = false;
    /**
     * Last value passed to switchLoopBack, returned by isSwitchLoopBack().
     */
    private boolean isSwitchLoopBack = false;
    /**
     * Metadata of the song recording started by startRecordAudio. computeRecordLogic finishes it
     * and always sets it back to null.
     */
    public MusicDataEntity recordEntity;
    /**
     * A no-argument Handler binds to the Looper of the thread that first builds the instance, so
     * mRunnable runs on that thread.
     */
    private Handler mhandler = new Handler();
    private long delay = 1000;
    /**
     * Posts the mic level and reposts itself every delay ms (1000) until stopTimer removes it.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            reportSelfVolume();
            mhandler.postDelayed(mRunnable, delay);
        }
    };

    /**
     * Message passed to onFailure when entry fails with code 7006. enterGmeLoop compares against
     * it to clear userSig, so the next retry fetches a new signature.
     */
    public static String AUTHBUFF_AUTHENTICATION_ERRO = "authbuff 鉴权错误";
    /*
     *   audio focus
     */
    private final String focusLock = "lock";
    /**
     * Built on the first addAudioFocusChangeListener call and reused by later focus requests.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /**
     * Real-time ASR text keyed by segment index. A later result with the same index replaces the
     * earlier one. startRealTimeASR clears the map.
     */
    private final HashMap<Integer, String> realTimeMap = new HashMap<>();

    /**
     * Private, so instances come only from getGmeEngine. Logging the SDK version already calls
     * ITMGContext.GetInstance. No SDK delegates are registered here; realEnter and handleEnterRoom
     * do that.
     */
    private GmeEngineManager() {
        Logger.debug(TAG, "create a new instance， version：" + ITMGContext.GetInstance(context).GetSDKVersion());
        enterCallbacks = new ArrayList<>();
        exitRoomCallback = new ArrayList<>();
        beExitRoomCallback = new ArrayList<>();
        musicFinishCallback = new ArrayList<>();
        volumeChangeCallbacks = new PriorityQueue<>();
        gmeRecordCallbacks = new ArrayList<>();
    }

    /**
     * Registers this object for the in-room events once entry has succeeded. The room-quality
     * event depends on EnterGmeParams.enableRoomQuality, and removeInnerListener checks the same
     * flag and removes the same list.
     */
    private void addInnerListener() {
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this);
        if (EnterGmeParams.enableRoomQuality) {
            TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY, this);
        }
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_REALTIME_ASR, this);

        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_SWITCH_ROOM, this);
    }

    /**
     * Registers only for ENTER_ROOM, before EnterRoom is called, so the entry result reaches
     * handleEnterRoom. handleEnterRoom removes it again on success.
     */
    private void addOuterListener() {
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this);
    }

    /**
     * The null check and the creation both run while holding the class lock, so concurrent first
     * calls create one instance and every later call returns it.
     */
    public static GmeEngineManager getGmeEngine() {
        synchronized (GmeEngineManager.class) {
            if (mGmeEngine == null) {
                synchronized (GmeEngineManager.class) {
                    mGmeEngine = new GmeEngineManager();
                }
            }
        }
        return mGmeEngine;
    }

    /**
     * On accompaniment end, this first notifies and drops the music-finish callbacks with success
     * true. It then stops any song recording, which computeRecordLogic saves or discards.
     */
    private void handleAccompanyFinish(Intent data) {
        Logger.debug(TAG, "handleAccompanyFinish: " + musicFinishCallback.size());
        handleCompanyCallback(data, true);
        computeRecordLogic();
    }

    /**
     * Handles a forced disconnect and mirrors handleExitRoom with the lists swapped:
     * beExitRoomCallback runs, and exitRoomCallback is cleared without running. Pending music
     * callbacks get isSuccess false, and the mic-level timer and volume tracking stop.
     */
    private void handleBeExitRoom(Intent data) {
        toast("被迫退出GME成功");
        enterRoomCallback = null;
        exitRoomCallback.clear();
        removeInnerListener();
        RxToolKit.post(new ServerEvent.AudioServerEvent(0));
        Logger.debug(TAG, "be exit room success, call size " + exitRoomCallback.size());

        for (Runnable runnable : beExitRoomCallback) {
            if (null != runnable) {
                runnable.run();
            }
        }
        beExitRoomCallback.clear();

        handleCompanyCallback(data, false);

        Logger.debug(TAG, "be exit room success");

        stopTimer();
        stopTrackVolume();
        recordFinishCallbacks.clear();
    }

    /**
     * Sub-types 1 to 4 each log their own message, and any other value logs nothing extra.
     * Whatever the sub-type, the current type is read back from the SDK and posted as
     * RoomTypeChangedEvent through q on the default greenrobot EventBus.
     */
    private void handleChangeRoomType(Intent data) {
        String msg = data.getStringExtra("error_info");
        int subType = data.getIntExtra("sub_event_type", 0);
        switch (subType) {
            case 3:
                Logger.debug(TAG, "change room type complete.");
                break;
            case 2:
                Logger.debug(TAG, "change room type start...");
                break;
            case 1:
                Logger.debug(TAG, "change room type, because type different");
                break;
            case 4:
                Logger.debug(TAG, "send change room type request...");
                break;
        }
        Logger.debug(TAG, "room type changed, info is " + msg);
        Logger.debug(TAG, "房间类型已经变化为:" + getRoomType());
        org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.RoomTypeChangedEvent(getRoomType()));
        toastGmeType();
    }

    /**
     * One VolumeChangeEvent wraps the raw intent and is shared by all callbacks, so a callback
     * that replaces event.data changes what later callbacks see. Nothing is built when no callback
     * is registered.
     */
    private void handleChangeVolumes(Intent data) {
        if (!volumeChangeCallbacks.isEmpty()) {
            VolumeChangeEvent event = new VolumeChangeEvent();
            event.data = data;
            for (VolumeChangeCallback volumeChangeCallback : volumeChangeCallbacks) {
                if (volumeChangeCallback != null) {
                    volumeChangeCallback.onGmeVolumeChange(event);
                }
            }
        }
    }

    /**
     * Iterates over a snapshot, so a callback may add or remove callbacks without breaking the
     * loop. Only the snapshot's members are removed afterwards, so callbacks added during the loop
     * stay for the next finish or exit.
     */
    private void handleCompanyCallback(Intent data, boolean isSuccess) {
        Logger.debug(TAG, "handleCompanyCallback: " + musicFinishCallback.size());
        List<MusicFinishCallback> callbacks = new ArrayList<>(musicFinishCallback);

        for (MusicFinishCallback callback : callbacks) {
            if (null != callback) {
                callback.onMusicFinish(data, isSuccess);
            }
        }

        musicFinishCallback.removeAll(callbacks);
    }

    private void handleDownloadFinish(Intent data) {
        int result = data.getIntExtra("result", -2);
        if (result == 0) {
            String path = data.getStringExtra("file_path");
        }
    }

    /**
     * Handles the EnterRoom result. Code 0 swaps the ENTER_ROOM delegate for the in-room delegates
     * and subscribes to touch events. It then enables capture and playback, opens the speaker,
     * optionally the mic, and applies EnterGmeParams.micVolume. Finally it notifies
     * enterRoomCallback, posts result and room-type events, starts the optional timers and runs
     * enterCallbacks. Any other code notifies failure and posts AudioServerEvent(0).
     */
    private void handleEnterRoom(Intent data) {
        int errorCode = TMGCallbackHelper.ParseIntentParams2(data).code;
        String errorMsg = TMGCallbackHelper.ParseIntentParams2(data).message;
        if (errorCode == 0) {
            // enter success;
            addInnerListener();
            // On failure the ENTER_ROOM delegate stays registered; it is removed only here, after
            // success.
            removeOuterListener();
            initTouchActionEvent();

            ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioCaptureDevice(true);
            ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioPlayDevice(true);

            openSpeaker();
            // openMicOnEnter decides whether sending starts at once. Otherwise only receiving is
            // on until openMic is called.
            if (config != null && config.openMicOnEnter) {
                Logger.debug(TAG, "default open Mic");
                openMic();
            }
            changeMicVolume(EnterGmeParams.micVolume);
            toast("进入GME成功");

            Logger.debug(TAG, "enter gme room success, roomId = " + this.config.roomId + ", roomType = " + getRoomType());

            if (enterRoomCallback != null) {
                enterRoomCallback.onSuccess();
            }

            org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.EnterRoomResultEvent(true));
            org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.RoomTypeChangedEvent(getRoomType()));
            RxToolKit.post(new ServerEvent.AudioServerEvent(1));

            toastGmeType();

            // Both the polling timer and SDK tracking are stopped again by exit, disconnect and
            // absoluteExit.
            if (needReportVolume) {
                startTimer();
            }

            if (track) {
                startTrackVolume(TRACK_VOLUME_INTERVAL);
            }
            // Enter callbacks run last, after devices, events and timers are set up.
            handleEnterRoomSuccess();
        } else {
            // enter failure ;
            toast("进入GME失败");
            if (enterRoomCallback != null) {
                // Code 7006 becomes AUTHBUFF_AUTHENTICATION_ERRO so enterGmeLoop can recognise it
                // and drop the stored signature. Every other code passes the SDK message through.
                if (errorCode == 7006) {
                    enterRoomCallback.onFailure(AUTHBUFF_AUTHENTICATION_ERRO);
                } else {
                    enterRoomCallback.onFailure(errorMsg);
                }
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.EnterRoomResultEvent(false));
            Logger.debug(TAG, "enter gme room failure, code is: " + errorCode + ", msg is: " + errorMsg);

            RxToolKit.post(new ServerEvent.AudioServerEvent(0));
        }
    }

    /**
     * Copies and clears enterCallbacks before running them, so a runnable that adds an enter
     * callback queues it for the next entry rather than running it now. If a runnable throws, the
     * catch ends the loop and the rest are not run, though they are already cleared.
     */
    private void handleEnterRoomSuccess() {
        try {
            int size = enterCallbacks.size();
            Runnable[] runnables = new Runnable[size];
            Logger.debug(TAG, "handleEnterRoomSuccess, size is: " + size);
            enterCallbacks.toArray(runnables);
            enterCallbacks.clear();
            for (int i = 0; i < size; i++) {
                runnables[i].run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * exitRoom also calls this directly with a null intent, so data must not be read here. It only
     * goes to handleCompanyCallback, whose callbacks then receive null. beExitRoomCallback is
     * discarded, exitRoomCallback runs and is cleared, and the timers stop.
     */
    private void handleExitRoom(Intent data) {
        toast("退出GME成功");
        enterRoomCallback = null;
        beExitRoomCallback.clear();
        removeInnerListener();

        RxToolKit.post(new ServerEvent.AudioServerEvent(0));

        Logger.debug(TAG, "exit room success, call size " + exitRoomCallback.size());
        // When enterRoom had to leave an old room first, its queued realEnter runs from this loop.
        for (Runnable runnable : exitRoomCallback) {
            if (null != runnable) {
                runnable.run();
            }
        }
        exitRoomCallback.clear();

        handleCompanyCallback(data, false);
        Logger.debug(TAG, "exit room success");

        stopTimer();
        stopTrackVolume();
        recordFinishCallbacks.clear();
    }

    private void handlePLayFileFinish(Intent data) {
        int result = data.getIntExtra("result", -2);
    }

    /**
     * Only sub_event 1 carries text. Its index keys realTimeMap, with -1 when the extra is
     * missing.
     */
    private void handleRealtimeAsrRoom(Intent data) {
        int code = data.getIntExtra("sub_event", 0);
        if (code == 1) {
            int index = data.getIntExtra("index", -1);
            String text = data.getStringExtra("voice_text_str");
            realTimeMap.put(index, text);
        }
    }

    /**
     * Snapshots and clears gmeRecordCallbacks before notifying, so each registration gets exactly
     * one result. Result 0 gives every callback the file_path. Any other value, including -2 when
     * the extra is absent, goes to onFailure.
     */
    private void handleRecordFinish(Intent data) {
        int result = data.getIntExtra("result", -2);
        Logger.debug(TAG, "handleRecordFinish, code is " + result);
        int length = gmeRecordCallbacks.size();
        GmeRecordCallback[] callbacks = new GmeRecordCallback[length];
        gmeRecordCallbacks.toArray(callbacks);
        gmeRecordCallbacks.clear();
        if (result == 0) {
            String path = data.getStringExtra("file_path");
            for (int i = 0; i < length; i++) {
                GmeRecordCallback callback = callbacks[i];
                callback.onSuccess(path);
            }
        } else {
            for (int i = 0; i < length; i++) {
                GmeRecordCallback callback = callbacks[i];
                callback.onFailure(result);
            }
        }
    }

    /**
     * Runs the record-finish runnables once whatever the result code; the code is only logged.
     */
    private void handleRecordMusicFinish(Intent data) {
        int code = data.getIntExtra("result", -2);
        Logger.debug(TAG, "handleRecordMusicFinish: " + code);
        int length = recordFinishCallbacks.size();
        Runnable[] runnables = new Runnable[length];
        recordFinishCallbacks.toArray(runnables);
        recordFinishCallbacks.clear();
        for (int i = 0; i < length; ++i) {
            Runnable runnable = runnables[i];
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Counts reports whose delay reaches EnterGmeParams.weakDelayThreshold. Fast reports don't
     * reset the counter, so slow ones need not be consecutive. Reaching weakCountThreshold resets
     * the counter and posts WeakNetworkEvent unless one was posted less than 300000 ms earlier.
     * Example with a count threshold of 3: a post at time T, then reaching 3 again at T+60000 ms
     * only resets the counter.
     */
    private void handleRoomQuality(Intent intent) {
        int weight = intent.getIntExtra("weight", 0);
        double loss = intent.getDoubleExtra("loss", 0);
        // This local delay shadows the 1000 ms timer field of the same name.
        int delay = intent.getIntExtra("delay", 0);

        if (delay >= EnterGmeParams.weakDelayThreshold) {
            weakCounter += 1;
            if (weakCounter >= EnterGmeParams.weakCountThreshold) {
                if (last == 0 || (System.currentTimeMillis() - last) >= interval) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.WeakNetworkEvent(weight));
                    last = System.currentTimeMillis();
                }
                weakCounter = 0;
            }
        }
        // Details are logged and posted as RoomQualityEvent only when Logger.isDebug is set.
        if (Logger.isDebug) {
            Logger.error(TAG, "RoomQuality: [weight: " + weight + ", loss: " + loss + ", delay: " + delay + "]");
            org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.RoomQualityEvent(weight, loss, delay));
        }
    }

    private void handleSpeechToTextFinish(Intent data) {
        int result = data.getIntExtra("result", -2);
        if (result == 0) {
            String text = data.getStringExtra("text");
        }
    }

    private void handleSwitchRoom(Intent data) {
        Logger.debug(TAG, "handleSwitchRoom: isSpeakerOpen:" + isSpeakerOpen() + ", isMicOpen:" + isMicOpen());
    }

    private void handleUploadFinish(Intent data) {
        int result = data.getIntExtra("result", -2);
        if (result == 0) {
            String fileId = data.getStringExtra("file_id");
        }
    }

    /**
     * Builds a log line only. Event ids 1, 2, 5 and 6 get a label, and other ids start with empty
     * text.
     */
    private void handleUserUpdate(Intent data) {
        int eventId = data.getIntExtra("event_id", 0);
        String[] userList = data.getStringArrayExtra("user_list");
        StringBuilder info = new StringBuilder();
        if (eventId == 1) {
            info = new StringBuilder("somebody enter room...");
        } else if (eventId == 2) {
            info = new StringBuilder("somebody exit room...");
        } else if (eventId == 5) {
            info = new StringBuilder("somebody send audio...");
        } else if (eventId == 6) {
            info = new StringBuilder("somebody stop send audio...");
        }

        if (userList != null) {
            info.append("total user: ").append(userList.length);
            for (String u : userList) {
                info.append(u).append(" ");
            }
        }

        Logger.debug(TAG, info + "current speaker volume: " + getSpeakerVolume());
    }

    /**
     * Subscribes to SpeakViewEvent. Motion 0 opens the mic and 1 closes it, but only while in a
     * room and not intercepted; other values are ignored. handleEnterRoom calls this on each
     * successful entry.
     */
    private void initTouchActionEvent() {
        RxToolKit.build(this, ViewEvent.SpeakViewEvent.class)
                .subscribe(event -> {
                    if (isInGMERoom()) {
                        if (recordInterceptor.shouldIntercept()) {
                            return;
                        }
                        int motionEvent = event.getMotionEvent();
                        switch (motionEvent) {
                            case 0:
                                openMic();
                                break;
                            case 1:
                                closeMic();
                                break;
                        }
                    }
                })
                .start();
    }

    /**
     * Stores the callback, then runs init so config holds the new parameters. ENTER_ROOM is
     * registered before EnterRoom so the result reaches handleEnterRoom. With an empty roomId it
     * only shows a toast and returns, and enterRoomCallback is neither called nor cleared.
     */
    private void realEnter(EnterGmeParams gmeEngineConfig, EnterRoomCallback runnable) {
        enterRoomCallback = runnable;
        init(gmeEngineConfig);
        if (TextUtils.isEmpty(config.roomId)) {
            ToastUtils.showToast(R.string.str_music_player_roomid_empty_tips);
            return;
        }
        Logger.debug(TAG, "start enter room: " + config.roomId);
        addOuterListener();
        try {
            // A given userSig is decoded and used directly. Otherwise a signature is requested for
            // roomId, and EnterRoom is posted to mainHandler rather than called on the callback's
            // thread.
            if (!TextUtils.isEmpty(gmeEngineConfig.userSig)) {
                // 已有鉴权直接进房
                byte[] signature = Base64.decode(gmeEngineConfig.userSig, Base64.DEFAULT);
                ITMGContext.GetInstance(context).EnterRoom(config.roomId, config.roomType, signature);
            } else {
                ApiRequestManager.requestGmeAuth(config.roomId, "", new ResultCallback<GmeAuthBuffer>() {
                    @Override
                    public void onResult(GmeAuthBuffer buffer, Exception e) {
                        if (e == null) {
                            AppConstants.mainHandler.post(() -> {
                                byte[] signature = Base64.decode(buffer.user_sig, Base64.DEFAULT);
                                ITMGContext.GetInstance(context).EnterRoom(config.roomId, config.roomType, signature);
                            });
                        } else {
                            ReportEventUtils.reportError(e);
                            ToastUtils.showToast(R.string.str_music_player_gme_error);
                            if (runnable != null) {
                                runnable.onFailure(String.valueOf(e.getMessage()));
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            ReportEventUtils.reportError(e);
            ToastUtils.showToast(R.string.str_music_player_gme_error);
        }
    }

    /**
     * Undoes addInnerListener with the same flag check, then calls clear on the dispatcher.
     */
    private void removeInnerListener() {
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this);
        if (EnterGmeParams.enableRoomQuality) {
            TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY, this);
        }
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_REALTIME_ASR, this);

        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, this);
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_SWITCH_ROOM, this);

        TMGCallbackDispatcher.getInstance().clear();
    }

    private void removeOuterListener() {
        TMGCallbackDispatcher.getInstance().RemoveDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this);
    }

    /**
     * Posts the live mic level from GetMicLevel as MicVolumeEvent on each timer tick. The log also
     * prints the value read by getMicVolume.
     */
    private void reportSelfVolume() {
        int volume = getMicRealVolume();
        org.greenrobot.eventbus.EventBus.getDefault().post(new GmeEngineEvents.MicVolumeEvent(volume));
        Log.e(TAG, "reportSelfVolume:" + getMicVolume() + ", " + getMicRealVolume());
    }

    /**
     * Stops first, so calling startTimer twice never leaves two self-reposting chains. The first
     * report runs on the next loop pass, not after delay.
     */
    private void startTimer() {
        stopTimer();
        mhandler.post(mRunnable);
        Log.e(TAG, "startTimer to report real volume");
    }

    private void stopTimer() {
        Log.e(TAG, "stopTimer to report real volume");
        mhandler.removeCallbacks(mRunnable);
    }

    private void toast(String msg) {
        if (debug) {
            ToastUtils.showToast(msg);
        }
    }

    private void toastGmeType() {
        if (Logger.isDebug) {
            ToastUtils.showToast("当前房间音质: " + getRoomType());
        }
    }

    /**
     * Compares the enum by identity and routes each event to one handler; types without a branch
     * are ignored. Which events arrive depends on registration: only ENTER_ROOM before entry, the
     * inner set after it.
     */
    @Override
    public void OnEvent(ITMG_MAIN_EVENT_TYPE eventType, Intent data) {
        // 进房事件 	ITMG_MAIN_EVENT_TYPE_ENTER_ROOM
        if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM == eventType) {
            handleEnterRoom(data);
        }
        // 退房事件	    ITMG_MAIN_EVENT_TYPE_EXIT_ROOM
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM == eventType) {
            handleExitRoom(data);
        }
        // 被迫退房事件     ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT == eventType) {
            handleBeExitRoom(data);
        }
        // 成员变化音量提示 ITMG_MAIN_EVNET_TYPE_USER_VOLUMES
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES == eventType) {
            handleChangeVolumes(data);
        }
        // 伴奏结束提示     ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH == eventType) {
            handleAccompanyFinish(data);
        }
        // [成员更新]【事件类型】
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE == eventType) {
            handleUserUpdate(data);
        }
        // 切换房间类型提示  ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE == eventType) {
            handleChangeRoomType(data);
        }
        // 录音完成回调  ITMG_MAIN_EVENT_TYPE_PTT_RECORD_COMPLETE
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE == eventType) {
            handleRecordFinish(data);
        }
        // 音频文件上传完成回调  ITMG_MAIN_EVENT_TYPE_PTT_UPLOAD_COMPLETE
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE == eventType) {
            handleUploadFinish(data);
        }
        // 音频文件下载完成回调  ITMG_MAIN_EVENT_TYPE_PTT_DOWNLOAD_COMPLETE
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE == eventType) {
            handleDownloadFinish(data);
        }
        // 播放录音文件完成回调  ITMG_MAIN_EVENT_TYPE_PTT_PLAY_COMPLETE
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE == eventType) {
            handlePLayFileFinish(data);
        }
        // 语音转文字完成回调  ITMG_MAIN_EVENT_TYPE_PTT_SPEECH2TEXT_COMPLETE
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE == eventType) {
            handleSpeechToTextFinish(data);
        }
        //录制音频完成回调 ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED == eventType) {
            handleRecordMusicFinish(data);
        }
        // 网络质量
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_QUALITY == eventType) {
            handleRoomQuality(data);
        }
        // 切换房间
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_SWITCH_ROOM == eventType) {
            handleSwitchRoom(data);
        }
        // 实时语音识别
        else if (ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_REALTIME_ASR == eventType) {
            handleRealtimeAsrRoom(data);
        }
    }

    /**
     * Stops recognition and joins the collected segments with no separator. They follow HashMap
     * iteration order, which is not guaranteed to be index order. The map is kept until the next
     * startRealTimeASR.
     */
    public String StopRealTimeASR() {
        ITMGContext.GetInstance(context).StopRealTimeASR();
        StringBuilder builder = new StringBuilder();
        Set<Integer> keys = realTimeMap.keySet();
        for (int key : keys) {
            String text = realTimeMap.get(key);
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * Pauses the SDK, asks it to exit and stops both timers. Callback and delegate cleanup waits
     * for the EXIT_ROOM event handled by handleExitRoom.
     */
    public void absoluteExit() {
        pauseAll();
        ITMGContext.GetInstance(context).ExitRoom();
        stopTimer();
        stopTrackVolume();
    }

    /**
     * Requests lasting voice-call audio focus, through AudioFocusRequest on API 26 and later and
     * the stream-based call before that. Any loss, including transient and duckable ones, pauses
     * the accompaniment and closes mic and speaker. A later gain resumes and reopens both. The
     * listener is built once, but each call makes a new request.
     */
    public void addAudioFocusChangeListener(Context context) {

        if (audioFocusChangeListener == null) {
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focsuChange) {
                    switch (focsuChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS: {
                            getGmeEngine().pause();
                            getGmeEngine().closeMic();
                            getGmeEngine().closeSpeaker();
                            Logger.warn(TAG, "AUDIOFOCUS_LOSS");
                        }
                        break;
                        case AudioManager.AUDIOFOCUS_GAIN: {
                            synchronized (focusLock) {
                                getGmeEngine().resume();
                                getGmeEngine().openMic();
                                getGmeEngine().openSpeaker();
                                Logger.warn(TAG, "AUDIOFOCUS_GAIN");
                            }
                        }
                        break;
                    }
                }
            };
        }

        AudioManager audioManager =
                (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int res;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(audioFocusChangeListener, new Handler())
                            .build();
            // res is only logged. Because delayed gain is accepted, the request can return
            // AUDIOFOCUS_REQUEST_DELAYED, and the listener's gain branch then opens audio later.
            res = audioManager.requestAudioFocus(focusRequest);
            Logger.warn(TAG, "O requestAudioFocus result is " + res);
        } else {
            res = audioManager.requestAudioFocus(audioFocusChangeListener,
                    AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
            Logger.warn(TAG, "requestAudioFocus result is " + res);
        }
    }

    /**
     * This and the other add methods skip an entry already present by equals, so adding the same
     * object twice still runs it once.
     */
    public void addBeExitRoomCallback(Runnable run) {
        if (!beExitRoomCallback.contains(run)) {
            beExitRoomCallback.add(run);
        }
    }

    /**
     * Queued runnables run once on the next successful entry; they don't run immediately when
     * already in a room.
     */
    public void addEnterRoomCallback(Runnable run) {
        if (!enterCallbacks.contains(run)) {
            enterCallbacks.add(run);
        }
    }

    /**
     * Runs on the next normal exit, or is dropped unrun on a disconnect.
     */
    public void addExitRoomCallback(Runnable runnable) {
        if (!exitRoomCallback.contains(runnable)) {
            exitRoomCallback.add(runnable);
        }
    }

    public void addMusicFinishCallback(MusicFinishCallback callback) {
        if (!musicFinishCallback.contains(callback)) {
            musicFinishCallback.add(callback);
        }
    }

    /**
     * Waits for the next push-to-talk record-complete event and is removed automatically after it.
     */
    public void addRecordCallback(GmeRecordCallback callback) {
        if (!gmeRecordCallbacks.contains(callback)) {
            gmeRecordCallbacks.add(callback);
        }
    }

    public void addRecordFinishCallbacks(Runnable runnable) {
        if (!recordFinishCallbacks.contains(runnable)) {
            recordFinishCallbacks.add(runnable);
        }
    }

    /**
     * PriorityQueue.contains compares by equals, and offer places the callback by natural
     * ordering.
     */
    public void addVolumeChangeCallback(VolumeChangeCallback callback) {
        if (!volumeChangeCallbacks.contains(callback)) {
            volumeChangeCallbacks.offer(callback);
        }
    }

    public int cancelRecording() {
        // Returns the SDK code unchanged.
        int code = ITMGContext.GetInstance(context).GetPTT().CancelRecording();
        Logger.debug(TAG, "cancelRecording, code is " + code);
        return code;
    }

    /**
     * 转音伴奏增益
     */
    public void changeAccompanyVolume(int value) {
        ITMGContext.GetInstance(context).GetAudioEffectCtrl().SetAccompanyVolume(value);
        Logger.debug(TAG, "changeAccompanyVolume, volume = " + value);
    }

    public void changeMicVolume(int value) {
        ITMGContext.GetInstance(context).GetAudioCtrl().SetMicVolume(value);
        Logger.debug(TAG, "changeMicVolume, volume = " + value);
    }

    public void changeRoomType(int roomType) {
        // 换房间音质
        Logger.debug(TAG, "changeRoomType:" + roomType);
        // The outcome arrives later as CHANGE_ROOM_TYPE, handled by handleChangeRoomType.
        ITMGContext.GetInstance(context).GetRoom().ChangeRoomType(roomType);
    }

    public void changeSpeakerVolume(int value) {
        ITMGContext.GetInstance(context).GetAudioCtrl().SetSpeakerVolume(value);
        Logger.debug(TAG, "changeSpeakerVolume, volume = " + value);
    }

    public void clearRecordFinishCallbacks() {
        recordFinishCallbacks.clear();
    }

    public void clearRecordback() {
        gmeRecordCallbacks.clear();
    }

    /**
     * Skips EnableAudioSend(false) when GetMicState already reads 0. Exceptions are logged and
     * swallowed, so exit paths carry on.
     */
    public void closeMic() {
        Logger.debug(TAG, "closeMic:");
        try {
            if (!isMicClose()) {
                ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioSend(false);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "error occur when gme close mic, error is: " + e.getMessage());
        }
    }

    public void closeSpeaker() {
        ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioRecv(false);
    }

    /**
     * Stops the song recording and settles recordEntity. With stop code 0, a non-initiative or
     * interrupted session deletes the file. Otherwise size, duration and times are filled in, and
     * RecordSavedEvent is posted when the file is under 10485760 bytes; a larger file is deleted.
     * A non-zero code only logs. recordEntity ends null on every path that had one.
     */
    public void computeRecordLogic() {
        int code = stopRecordAudio();
        if (recordEntity != null) {
            if (code == 0) {
                int timeLength = 0;
                // Duration is MusicCompanyConfig's current position. When it is 0 or less,
                // MusicCompanyConfig.timeLength is stored instead: position 0 with timeLength
                // 180000 stores "180000".
                timeLength = MusicCompanyConfig.getCurrentPosition();
                int progress = timeLength;
                File file = null;
                try {
                    file = new File(recordEntity.getLocalPath());
                    // startRecordAudio resets isInitiative and isInterrupt to false. Unless
                    // isInitiative is set true before this runs, the recording is discarded here.
                    if (!MusicCompanyConfig.isInitiative || MusicCompanyConfig.isInterrupt) {
                        file.delete();
                        recordEntity = null;
                        return;
                    }
                    recordEntity.setFilesize(file.length());
                } catch (Exception e) {
                    Logger.debug(TAG, "error when get record file size, info = " + e.getMessage());
                    // When the size can't be read, a fixed fallback size is stored and saving
                    // continues.
                    recordEntity.setFilesize(3524295L);
                }

                if (progress > 0) {
                    recordEntity.setTimelength(String.valueOf(progress));
                } else {
                    recordEntity.setTimelength(String.valueOf(MusicCompanyConfig.timeLength));
                }
                Logger.debug(TAG, "progress=" + progress + ", timeLength="
                        + MusicCompanyConfig.timeLength);
                recordEntity.setTime(System.currentTimeMillis());

                recordEntity.setEndTime(MusicCompanyConfig.getStopTime());
                // temp keeps the entity for the event, because recordEntity may be set to null
                // just after.
                MusicDataEntity temp = recordEntity;
                if (temp.getFilesize() < 10485760L) {// 保存录音
                    org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvents.RecordSavedEvent(temp));
                } else {
                    recordEntity = null;
                    if (file != null) {
                        file.delete();// 删除录音
                    }
                }
            } else {
                Logger.debug(TAG, "record error, code is " + code);
            }
            recordEntity = null;
        }
    }

    public void downloadFile(String fileId, String savePath) {
        ITMGContext.GetInstance(context).GetPTT().DownloadRecordedFile(fileId, savePath);
    }

    /**
     * 进入 gme
     *
     * @param gmeEngineConfig
     */
    public void enterGmeLoop(EnterGmeParams gmeEngineConfig) {
        // Keeps retrying on failure: each failure schedules onFailureRunnable 3000 ms later, and
        // it calls enterGmeLoop again with the stored config. Only exitRoom cancels a pending
        // retry. An auth failure clears userSig first, so realEnter requests a new signature.
        enterRoom(gmeEngineConfig, new EnterRoomCallback() {
            @Override
            public void onFailure(@NotNull String msg) {
                Logger.debug(TAG, "进入gme失败:" + msg);
                if (TextUtils.equals(msg, AUTHBUFF_AUTHENTICATION_ERRO)) {
                    // 鉴权错误时清空，重新获取鉴权
                    gmeEngineConfig.userSig = "";
                }
                AppConstants.mainHandler.postDelayed(onFailureRunnable, 3000);
            }

            @Override
            public void onSuccess() {
                Logger.debug(TAG, "进入gme成功, 房间号: " + gmeEngineConfig.roomId);
            }
        });
    }

    /**
     * When already in a room, it exits first and enters from the exit callback, so the new entry
     * starts only after the old room's exit is handled. Otherwise it enters at once.
     */
    public void enterRoom(EnterGmeParams gmeEngineConfig, EnterRoomCallback runnable) {
        if (isInGMERoom()) {
            Logger.debug(TAG, "before enter room ,exit old room");
            exitRoom(() -> {
                realEnter(gmeEngineConfig, runnable);
            });
        } else {
            realEnter(gmeEngineConfig, runnable);
        }
    }

    /**
     * The runnable is added without the duplicate check used by addExitRoomCallback. Outside a
     * room, handleExitRoom(null) runs the callbacks immediately instead of waiting for an SDK
     * event. Both paths also cancel any pending enterGmeLoop retry.
     */
    public void exitRoom(Runnable runnable) {
        exitRoomCallback.add(runnable);
        closeMic();
        closeSpeaker();
        if (isInGMERoom()) {
            Logger.debug(TAG, "exitRoom ...., exitRoomCallback = " + exitRoomCallback);
            absoluteExit();
        } else {
            Logger.debug(TAG, "exitRoom, no inRoom, callback run");
            absoluteExit();
            handleExitRoom(null);
        }

        stopTimer();
        stopTrackVolume();
        AppConstants.mainHandler.removeCallbacks(onFailureRunnable);
    }

    public long getCurrentPosition() {
        // Played time of the current accompaniment in milliseconds.
        return ITMGContext.GetInstance(context).GetAudioEffectCtrl().GetAccompanyFileCurrentPlayedTimeByMs();
    }

    public int getMicRealVolume() {
        return ITMGContext.GetInstance(context).GetAudioCtrl().GetMicLevel();
    }

    public int getMicState() {
        return ITMGContext.GetInstance(context).GetAudioCtrl().GetMicState();
    }

    public int getMicVolume() {
        int volume = ITMGContext.GetInstance(context).GetAudioCtrl().GetMicVolume();
        Logger.debug(TAG, "getMicVolume:" + volume);
        return volume;
    }

    public long getMusicMaxLength() {
        long value = ITMGContext.GetInstance(context).GetAudioEffectCtrl().GetAccompanyFileTotalTimeByMs();
        Logger.debug(TAG, "getMusicMaxLength = " + value);
        return value;
    }

    public int getRoomType() {
        return ITMGContext.GetInstance(context).GetRoom().GetRoomType();
    }

    public int getSpeakerVolume() {
        return ITMGContext.GetInstance(context).GetAudioCtrl().GetSpeakerVolume();
    }

    /**
     * Replaces config only for a non-null argument, so init(null) reuses the stored config and
     * needs one to exist. A uid of "0" becomes a random nine-digit id from 100000000 to 999999999;
     * nextInt returning 5 gives "100000005". The delegate, mix count, advance parameters and app
     * version are all set before Init.
     */
    public void init(EnterGmeParams gmeEngineConfig) {
        if (gmeEngineConfig != null) {
            this.config = gmeEngineConfig;
        }
        if (TextUtils.equals(config.uid, "0")) {
            // 游客
            Logger.debug(TAG, "游客，自动添加uid");
            config.uid = String.valueOf((new Random().nextInt(900000000) + 100000000));
        }
        Logger.debug(TAG, "init Gme config: " + config);
        EnginePollHelper.createEnginePollHelper();
        ITMGContext.GetInstance(context).SetTMGDelegate(TMGCallbackDispatcher.getInstance().getItmgDelegate());
        int code2 = ITMGContext.GetInstance(context).SetRecvMixStreamCount(config.recvMixStreamCount);
        Logger.debug(TAG, "SetRecvMixStreamCount = " + code2);
        ITMGContext.GetInstance(context).SetAdvanceParams("SetSpeakerStreamType", this.config.speakerStreamType);
        ITMGContext.GetInstance(context).SetAdvanceParams("TestEnv", "0");
        ITMGContext.GetInstance(context).SetAppVersion(this.config.appVersion);
        ITMGContext.GetInstance(context).Init(config.appId, config.uid);

        // With forceUseMediaVolume, roomType is sent as the SetForceUseMediaVol value, except for
        // room type 3 where nothing is sent. Without the flag "0" is sent. Errors thrown by the
        // flagged call are swallowed.
        if (config.forceUseMediaVolume) {
            try {
                if (3 != config.roomType) {
                    ITMGContext.GetInstance(context).SetAdvanceParams("SetForceUseMediaVol", String.valueOf(config.roomType));
                }
            } catch (Error e) {
            }
        } else {
            ITMGContext.GetInstance(context).SetAdvanceParams("SetForceUseMediaVol", "0");
        }
    }

    public boolean isInGMERoom() {
        return ITMGContext.GetInstance(context).IsRoomEntered();
    }

    /**
     * isMicClose tests for 0 and isMicOpen for 1, so any other state value makes both false.
     */
    public boolean isMicClose() {
        return ITMGContext.GetInstance(context).GetAudioCtrl().GetMicState() == 0;
    }

    public boolean isMicOpen() {
        return 1 == ITMGContext.GetInstance(context).GetAudioCtrl().GetMicState();
    }

    public boolean isSpeakerClose() {
        return ITMGContext.GetInstance(context).GetAudioCtrl().GetSpeakerState() == 0;
    }

    public boolean isSpeakerOpen() {
        return 1 == ITMGContext.GetInstance(context).GetAudioCtrl().GetSpeakerState();
    }

    public boolean isSwitchLoopBack() {
        return isSwitchLoopBack;
    }

    /**
     * Acts only while the mic reads closed. It enables sending, reapplies EnterGmeParams.micVolume
     * and records a tracker event. An open mic is left untouched.
     */
    public void openMic() {
        Logger.debug(TAG, "openMic");
        if (isMicClose()) {
            ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioSend(true);
            changeMicVolume(EnterGmeParams.micVolume);
            AdjustTracker.trackEvent("hxdafq");
        }
    }

    /**
     * Sets speaker volume 150 every time, overriding any earlier changeSpeakerVolume value.
     */
    public void openSpeaker() {
        ITMGContext.GetInstance(context).GetAudioCtrl().EnableAudioRecv(true);
        ITMGContext.GetInstance(context).GetAudioCtrl().SetSpeakerVolume(150);
    }

    /**
     * Pauses only the accompaniment and returns true only for SDK code 0. An exception is logged
     * and gives false.
     */
    public boolean pause() {
        try {
            int code = ITMGContext.GetInstance(context).GetAudioEffectCtrl().PauseAccompany();
            Logger.debug(TAG, "pause: " + code);
            return code == 0;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "error occur when gme pause, error is: " + e.getMessage());
        }
        return false;
    }

    public void pauseAll() {
        // Pauses the whole SDK context, unlike pause(), which affects only the accompaniment.
        ITMGContext.GetInstance(context).Pause();
    }

    /**
     * Starts the accompaniment from url with loopTimes passed through and returns true for code 0.
     * The end comes back as ACCOMPANY_FINISH.
     */
    public boolean play(String url, int loopTimes) {
        Logger.debug(TAG, "play music");
        int code = ITMGContext.GetInstance(context).GetAudioEffectCtrl().StartAccompany(url, true, loopTimes);
        return code == 0;
    }

    public int playRecordFile(String url) {
        return ITMGContext.GetInstance(context).GetPTT().PlayRecordedFile(url);
    }

    public void removeRecordCallback(GmeRecordCallback callback) {
        gmeRecordCallbacks.remove(callback);
    }

    public void removeRecordFinishCallbacks(Runnable runnable) {
        recordFinishCallbacks.remove(runnable);
    }

    public void removeVolumeChangeCallback(VolumeChangeCallback callback) {
        volumeChangeCallbacks.remove(callback);
    }

    /**
     * Resumes only the accompaniment. True for code 0, false on a non-zero code or an exception.
     */
    public boolean resume() {
        try {
            int code = ITMGContext.GetInstance(context).GetAudioEffectCtrl().ResumeAccompany();
            Logger.debug(TAG, "resume: " + code);
            return code == 0;
        } catch (Exception e) {
            Logger.debug(TAG, "error occur when gme resume, error is: " + e.getMessage());
        }
        return false;
    }

    public int setAccompanyPosition(long position) {
        int code = ITMGContext.GetInstance(context).GetAudioEffectCtrl().SetAccompanyFileCurrentPlayedTimeByMs(position);
        Logger.debug(TAG, "seek to " + position + ", code = " + code);
        return code;
    }

    /**
     * Replaces config without reconfiguring the SDK; that waits for the next init.
     */
    public void setConfig(EnterGmeParams config) {
        this.config = config;
    }

    public int setEffectsVolume(int volume) {
        return ITMGContext.GetInstance(context).GetAudioEffectCtrl().SetEffectsVolume(volume);
    }

    public int setKey(int degree) {
        int code = ITMGContext.GetInstance(context).GetAudioEffectCtrl().SetAccompanyKey(degree);
        Logger.debug(TAG, "setKey to " + degree + ", result is: " + code);
        return code;
    }

    /**
     * Turning reporting off stops the timer at once. Turning it on takes effect only at the next
     * successful entry.
     */
    public void setNeedReportVolume(boolean needReportVolume) {
        this.needReportVolume = needReportVolume;
        if (!needReportVolume) {
            stopTimer();
        }
    }

    public int setRecMixCount(int count) {
        int code = ITMGContext.GetInstance(context).SetRecvMixStreamCount(count);
        Logger.debug(TAG, "setRecMixCount to " + count + ", result is: " + code);
        return code;
    }

    public void setTrack(boolean track) {
        this.track = track;
    }

    public int setVoiceType(int type) {
        return ITMGContext.GetInstance(context).GetAudioEffectCtrl().SetVoiceType(type);
    }

    public int speechToText(String path) {
        return ITMGContext.GetInstance(context).GetPTT().SpeechToText(path);
    }

    public void startRealTimeASR() {
        // Clears earlier segments so StopRealTimeASR returns only this session's text.
        realTimeMap.clear();
        ITMGContext.GetInstance(context).StartRealTimeASR();
    }

    /**
     * Records to path with ITMGAudioRecordCtrl without creating recordEntity, so
     * computeRecordLogic neither saves nor deletes this file. An empty path returns false without
     * starting.
     */
    public boolean startRecord(String path) {
        Logger.debug(TAG, "startRecord, path is " + path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int code = ITMGAudioRecordCtrl.GetInstance().StartRecord(0, path, null, null);
        return code == 0;
    }

    /**
     * Resets isInitiative and isInterrupt, builds recordEntity from MusicCompanyConfig and starts
     * recording. It returns the SDK code, or -1 for an empty path. recordEntity is set even when
     * StartRecord fails.
     */
    public int startRecordAudio(String path) {
        Logger.debug(TAG, "startRecordAudio, path = " + path);
        if (!TextUtils.isEmpty(path)) {
            MusicCompanyConfig.isInitiative = false;
            MusicCompanyConfig.isInterrupt = false;
            recordEntity = new MusicDataEntity();
            recordEntity.isRecord = true;
            recordEntity.setId(MusicCompanyConfig.musicId);
            recordEntity.setAuthor_name(MusicCompanyConfig.orderName);
            recordEntity.setSong_name(MusicCompanyConfig.songName);
            recordEntity.setRoomId(MusicCompanyConfig.roomID);
            recordEntity.setImg(MusicCompanyConfig.albumUrl);
            recordEntity.setLocalPath(path);
            recordEntity.setExtraData(FileUtils2.buildExtraData(path));
            recordEntity.setRecordStartTime(MusicCompanyConfig.startTime);
            int code = ITMGAudioRecordCtrl.GetInstance().StartRecord(0, path, null, null);
            Logger.debug(TAG, "start record, code is: " + code);
            return code;
        } else {
            Logger.debug(TAG, "you he mather! can not pass a empty path to record!!");
        }
        return -1;
    }

    public boolean startRecording(String recordFilePath) {
        // Push-to-talk recording; its completion arrives as the record-complete event handled by
        // handleRecordFinish.
        int code = ITMGContext.GetInstance(context).GetPTT().StartRecording(recordFilePath);
        Logger.debug(TAG, "startRecording, code is " + code);
        return code == 0;
    }

    public boolean startShareRoom(String roomId, String uid) {
        int code = ITMGContext.GetInstance(context).GetRoom().StartRoomSharing(roomId, uid, null);
        Logger.debug(TAG, "startShareRoom, roomId:" + roomId + "uid:" + uid + ", code: " + code);
        return 0 == code;
    }

    public boolean startTrackVolume(float interval) {
        int code = ITMGContext.GetInstance(context).GetAudioCtrl().TrackingVolume(interval);
        Logger.debug(TAG, "startTrackVolume, code=" + code);
        return 0 == code;
    }

    /**
     * Stops the accompaniment, passing 1 to StopAccompany. True only for code 0, false on
     * exception.
     */
    public boolean stop() {
        Logger.debug(TAG, "stop music");
        try {
            int code = ITMGContext.GetInstance(context).GetAudioEffectCtrl().StopAccompany(1);
            return code == 0;
        } catch (Exception e) {
            Logger.debug(TAG, "error occur when gme stop, error is: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public int stopPlayFile() {
        return ITMGContext.GetInstance(context).GetPTT().StopPlayFile();
    }

    /**
     * Returns the StopRecord code, or -1 when it throws. computeRecordLogic treats only 0 as a
     * usable recording.
     */
    public int stopRecordAudio() {
        try {
            Logger.debug(TAG, "stopRecordAudio");
            return ITMGAudioRecordCtrl.GetInstance().StopRecord();
        } catch (Exception e) {
            Logger.debug(TAG, "error occur when stopRecordAudio, " + e.getMessage());
        }
        return -1;
    }

    public int stopRecording() {
        int code = ITMGContext.GetInstance(context).GetPTT().StopRecording();
        Logger.debug(TAG, "stopRecording, code is " + code);
        return code;
    }

    public boolean stopShareRoom() {
        int code = ITMGContext.GetInstance(context).GetRoom().StopRoomSharing();
        Logger.debug(TAG, "stopShareRoom, code: " + code);
        return 0 == code;
    }

    public boolean stopTrackVolume() {
        int code = ITMGContext.GetInstance(context).GetAudioCtrl().StopTrackingVolume();
        Logger.debug(TAG, "stopTrackVolume, code=" + code);
        return 0 == code;
    }

    /**
     * The flag is stored before the SDK call, so it reflects the request even when the call
     * returns an error.
     */
    public int switchLoopBack(boolean enable) {
        isSwitchLoopBack = enable;
        return ITMGContext.GetInstance(context).GetAudioCtrl().EnableLoopBack(enable);
    }

    /**
     * roomId is parsed as a long and reformatted, so "007" becomes "7", and a non-numeric id
     * throws NumberFormatException before anything else. Without a token a signature is requested
     * and SwitchRoom runs on mainHandler; with a token it runs directly. config is not updated, so
     * config.roomId keeps the entered room.
     */
    public void switchRoom(String roomId, String gmeToken, String realRoomId) {
        String finalRoomId = String.valueOf(Long.parseLong(roomId));
        if (TextUtils.isEmpty(gmeToken)) {
            ApiRequestManager.requestGmeAuth(finalRoomId, realRoomId, (buffer, e) -> {
                if (e == null) {
                    AppConstants.mainHandler.post(() -> {
                        String userSig = buffer.user_sig;
                        byte[] signature = Base64.decode(userSig, Base64.DEFAULT);
                        int deviceResult = ITMGContext.GetInstance(context).GetRoom().SwitchRoom(finalRoomId, signature);
                        Logger.debug(TAG, "switchRoom, old room: " + config.roomId + ", new room: " + roomId + ", code: " + deviceResult);
                        Logger.info(TAG, "switchRoom success: " + (deviceResult == 0));
                    });
                } else {
                    ReportEventUtils.reportError(e);
                    ToastUtils.showToast(R.string.str_music_player_gme_error);
                }
            });
        } else {
            byte[] signature = Base64.decode(gmeToken, Base64.DEFAULT);
            int deviceResult = ITMGContext.GetInstance(context).GetRoom().SwitchRoom(finalRoomId, signature);
        }
    }

    /**
     * Uninitialises the SDK and destroys the poll helper that init created.
     */
    public void unInit() {
        ITMGContext.GetInstance(context).Uninit();
        EnginePollHelper.destroyEnginePollHelper();
    }

    public void uploadRecordFile(String uploadFilePath) {
        int code = ITMGContext.GetInstance(context).GetPTT().UploadRecordedFile(uploadFilePath);
        Logger.debug(TAG, "uploadRecordFile, code is " + code + ", path is " + uploadFilePath);
    }

    public long getCurrentPosition(String id) {
        // Played time in milliseconds of the accompaniment identified by id.
        return ITMGContext.GetInstance(context).GetAudioEffectCtrl().GetAccompanyFileCurrentPlayedTimeByMs(id);
    }

    /**
     * Only asks the SDK to exit. Unlike exitRoom(Runnable) it doesn't close the mic, stop timers
     * or cancel retries; cleanup happens in handleExitRoom when the event arrives.
     */
    public void exitRoom() {
        ITMGContext.GetInstance(context).ExitRoom();
    }
}
