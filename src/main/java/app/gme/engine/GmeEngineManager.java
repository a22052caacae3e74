/*
 * Wraps the voice engine context (ITMGContext) for one voice room: entering, leaving and switching
 * rooms, turning the mic, speaker, capture and play devices on or off, accompaniment playback, and
 * recording a sung song. Engine events reach onEvent through GmeEventBus, and onEvent looks up a
 * handler in eventHandlers. The bus delivers only the types registered with it: the enter-room
 * event while an entry is pending, and the in-room set after a successful one. Callers queue
 * callbacks in the lists, and the handlers drain them when a room is entered, exited or
 * disconnected, when the accompaniment finishes, and when a recording completes. Room state goes
 * out through RxToolKit as RoomStateEvent: 1 on entry, 0 on a failed entry, exit or kick-out, 2
 * when the mic opens and 3 when it closes.
 */
package app.gme.engine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.gme.event.AudioSessionTracker;
import app.gme.event.GmeEventBus;
import app.gme.event.GmeEventHandler;
import app.gme.event.GmeEventListener;
import app.gme.event.RoomEventParser;
import app.gme.volume.VolumeChangeEvent;
import app.holder.RoomStateEvent;
import app.log.Logger2;
import app.toolkit.LogUtils;
import app.toolkit.RxToolKit;
import cybemex.project.common.engine.gme.AppConstants;
import cybemex.project.common.engine.gme.EnterGmeParams;
import cybemex.project.music.daoentity.MusicDataEntity;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import event.DownloadEvents;

import com.garteria.FileUtils2;

import com.gme.TMG.ITMGAudioCtrl;
import com.gme.TMG.ITMGContext;
import com.gme.TMG.advance.ITMGAudioRecordCtrl;
import com.gme.av.sig.AuthBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * One listener serves both the enter-room event and every in-room event; which of them arrive
 * depends only on the bus registrations made at each stage.
 */
public class GmeEngineManager implements GmeEventListener {

    public static final String TAG = "GmeEngineManager";

    /**
     * Set by getInstance. The constructor is public, so instances made directly exist apart from
     * this one.
     */
    public static GmeEngineManager instance;
    /**
     * Set only by setContext. pauseEngine and leaveRoom fetch the engine through it rather than
     * through engine, so setContext must run before they are used.
     */
    public Context appContext;

    public final boolean enabled = true;
    /**
     * Filled once by the constructor. Event types without an entry, such as the PTT types that
     * registerRoomEvents subscribes to, reach onEvent and are only logged.
     */
    public final HashMap<ITMGContext.ITMG_MAIN_EVENT_TYPE, GmeEventHandler> eventHandlers = new HashMap<>();
    /**
     * Each callback hears about one entry only: dispatchEnterCallbacks removes it before calling
     * it, on success and on failure alike.
     */
    public final List<EnterRoomCallback> enterRoomCallbacks = new ArrayList<>();
    public final List<AudioExitCallback> exitRoomListeners = new ArrayList<>();
    /**
     * Drained on accompaniment end, and also on exit and kick-out, so every waiter is told once
     * the room closes.
     */
    public final List<Runnable> accompanyFinishCallbacks = new ArrayList<>();
    public final List<Runnable> recordFinishCallbacks = new ArrayList<>();
    /**
     * Ordered by VolumeCallback.compareTo, with the highest priority at the head. Unlike the other
     * lists, reports do not drain it: entries stay until removeVolumeCallback.
     */
    public final PriorityQueue<VolumeCallback> volumeCallbacks = new PriorityQueue<>();
    /**
     * Runnables queued by exitRoomWithCallback. They run from dispatchExitCallbacks, and the list
     * is emptied after every exit dispatch.
     */
    public List<Runnable> exitRoomCallbacks = new ArrayList<>();

    /**
     * Null when the constructor got a null context; every method that reads it then throws
     * NullPointerException.
     */
    public ITMGContext engine;
    /**
     * Passed to TrackingVolume when an entry succeeds and volume reporting is on.
     */
    public final float defaultVolume = 0.4f;
    /**
     * The song recording started by startRecordAudio; computeRecordLogic finishes it when the
     * accompaniment ends and always sets it back to null.
     */
    public MusicDataEntity recordEntity;

    /** The settings of the last entry: switchRoom enters the next room of the account with them. */
    public GmeConfig config = new GmeConfig();

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever they pass. A first call with null leaves the singleton without an engine for good.
     */
    public static GmeEngineManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GmeEngineManager.class) {
                if (instance == null) {
                    instance = new GmeEngineManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * With a null context, neither the engine nor the handler table is set up.
     */
    public GmeEngineManager(Context context) {
        if (context != null) {
            engine = ITMGContext.GetInstance(context);
            registerEventHandlers();
        }
    }

    /**
     * Stops receiving room audio; true only when the engine returns 0.
     */
    public boolean closeSpeaker() {
        int code = engine.GetAudioCtrl().EnableAudioRecv(false);
        Logger2.d(TAG, "closeSpeaker: " + code);
        return code == 0;
    }

    public int uninit() {
        int code = engine.Uninit();
        return code;
    }

    /**
     * The result arrives later, through the ENTER_ROOM event in handleEnterRoom, and callbacks
     * added before this call are told then. The config is stored first so that switchRoom can
     * reuse it. The enter-room event is registered before EnterRoom so that the result cannot be
     * missed.
     */
    public void enterRoom(String roomId, GmeConfig config) {
        Logger2.d(TAG, "start enter room " + roomId + ", config: " + config);
        this.config = config;
        AudioSessionTracker.start();
        registerEnterRoomEvent();
        // Initializes the engine with this entry's settings and attaches the bus delegate before
        // the room is entered.
        applyInitConfig(config);
        // Undoes the Pause that leaveRoom applies, which matters when this entry comes from an
        // exit callback in switchRoom or in the params overload of enterRoom.
        engine.Resume();
        try {
            // A non-numeric appId makes parseInt throw. The catch then rolls back the event
            // registration and the session tracker, and reports the failure to the callbacks.
            byte[] authData = AuthBuffer.getInstance().genAuthBuffer(Integer.parseInt(config.appId), roomId, config.identifier, config.key);
            engine.EnterRoom(roomId, config.roomType, authData);
        } catch (Exception e) {
            Logger2.d(TAG, e);
            unregisterEnterRoomEvent();
            AudioSessionTracker.stop();
            dispatchEnterCallbacks(false, e.getMessage());
        }
    }

    /**
     * In a room, this asks the engine to leave, uninitializes it and returns the engine's code;
     * exit handling waits for the EXIT_ROOM event. Outside a room, it uninitializes, runs the exit
     * handling at once so that queued callbacks still fire, and returns 0.
     */
    public int exitRoom() {
        if (engine.IsRoomEntered()) {
            int code = engine.ExitRoom();
            if (code == 0) Logger2.d(TAG, "exit room success");
            else Logger2.d(TAG, "exit room failure");
            uninit();
            return code;
        }
        uninit();
        handleExitRoom(null);
        exitRoomCallbacks.clear();
        return 0;
    }

    /**
     * The callback is queued first, so both branches end with it running from
     * dispatchExitCallbacks. In a room, that happens when the EXIT_ROOM event arrives. Outside a
     * room, it happens synchronously through the direct handleExitRoom call. Mic and speaker are
     * muted before leaving, and their results are not checked.
     */
    public void exitRoomWithCallback(Runnable exitRoomCallback) {
        exitRoomCallbacks.add(exitRoomCallback);
        closeMic();
        closeSpeaker();
        if (isInRoom()) {
            LogUtils.error(TAG, "exitRoom ...., exitRoomCallback = " + exitRoomCallbacks);
            leaveRoom();
        } else {
            LogUtils.error(TAG, "exitRoom, no inRoom, callback run");
            // leaveRoom is called even outside a room, so the engine is paused on both paths.
            leaveRoom();
            handleExitRoom(null);
        }
        stopTrackVolume();
    }

    /**
     * Position of the playing accompaniment in milliseconds, as the engine reports it.
     */
    public long getAccompanyCurrentTimeMs() {
        return engine.GetAudioEffectCtrl().GetAccompanyFileCurrentPlayedTimeByMs();
    }

    public int getMicLevel() {
        return engine.GetAudioCtrl().GetMicLevel();
    }

    public int getMicState() {
        return engine.GetAudioCtrl().GetMicState();
    }

    public int getMicVolume() {
        return engine.GetAudioCtrl().GetMicVolume();
    }

    public long getAccompanyTotalTimeMs() {
        return engine.GetAudioEffectCtrl().GetAccompanyFileTotalTimeByMs();
    }

    public int getSpeakerLevel() {
        return engine.GetAudioCtrl().GetSpeakerLevel();
    }

    public int getSpeakerState() {
        return engine.GetAudioCtrl().GetSpeakerState();
    }

    public int getSpeakerVolume() {
        return engine.GetAudioCtrl().GetSpeakerVolume();
    }

    /** The accompaniment ended: its callbacks run, then any song recording is saved or discarded. */
    public final void onAccompanyFinish(Intent data) {
        Logger2.d(TAG, "handleAccompanyFinish: ");
        dispatchAccompanyFinishCallbacks();
        // Music-finish callbacks always receive success true here, together with the engine's
        // finish data.
        dispatchMusicFinishCallbacks(data);
        // Runs after both sets of callbacks. It stops the recorder even when no song recording was
        // started.
        computeRecordLogic();
    }

    /**
     * The list is copied to an array and cleared before anything runs. A callback that registers
     * another during the run therefore keeps it for the next finish instead of having it run now.
     * Null entries are skipped.
     */
    public final void dispatchAccompanyFinishCallbacks() {
        Logger2.d(TAG, "handleAccompanyFinishCallbacks: " + accompanyFinishCallbacks.size());
        int size = accompanyFinishCallbacks.size();
        Runnable[] callbacks = new Runnable[size];
        accompanyFinishCallbacks.toArray(callbacks);
        accompanyFinishCallbacks.clear();
        for (int i = 0; i < size; i++) {
            Runnable runnable = callbacks[i];
            if (runnable != null) {
                runnable.run();
            }
        }

        // A nonzero count here means callbacks were added while the others ran.
        Logger2.d(TAG, "handleAccompanyFinishCallbacks finish: " + accompanyFinishCallbacks.size());
    }

    /**
     * Every callback present when this starts is removed and told exactly once; null entries are
     * dropped without a call.
     */
    public final void dispatchEnterCallbacks(boolean isSuccess, String msg) {
        Logger2.d(TAG, "handleEnterCallback: " + enterRoomCallbacks.size());
        for (Iterator<EnterRoomCallback> iterator = enterRoomCallbacks.iterator(); iterator.hasNext(); ) {
            EnterRoomCallback callback = iterator.next();
            iterator.remove();
            if (callback == null) continue;
            if (isSuccess) {
                callback.onSuccess();
            } else {
                callback.onFailure(msg);
            }
        }
        enterRoomCallbacks.clear();
    }

    /**
     * A parsed code of 0 means success. On success, the enter-room registration is swapped for the
     * in-room events, capture and play devices are enabled, the speaker is opened, and its volume
     * is set to 200 only if opening it succeeded. Volume tracking starts when needReportVolume is
     * set. The mic's send path is not opened here; that takes openMic. On failure, the
     * registration and session tracker started by enterRoom are undone.
     */
    public final void handleEnterRoom(Intent data) {
        Logger2.d(TAG, "handleEnterRoom");
        int code = RoomEventParser.parse(data).code;
        String msg = RoomEventParser.parse(data).message;
        if (code == 0) {
            Logger2.d(TAG, "Enter Room Success");
            registerRoomEvents();
            unregisterEnterRoomEvent();

            openAudioCapture();
            openAudioPlay();
            if (openSpeaker()) {
                setSpeakerVolume(200);
            }
            if (needReportVolume) {
                startTrackVolume(defaultVolume);
            }

            RxToolKit.register(new RoomStateEvent(1));
            dispatchEnterCallbacks(true, msg);
        } else {
            Logger2.d(TAG, "Enter Room Failure");
            unregisterEnterRoomEvent();
            AudioSessionTracker.stop();
            RxToolKit.register(new RoomStateEvent(0));
            dispatchEnterCallbacks(false, msg);
        }
    }

    /**
     * Exit listeners are removed one by one before onExit runs. The queued exit runnables then run
     * in the order they were added, from the live list, which is cleared only after the loop.
     */
    public final void dispatchExitCallbacks() {
        Logger2.d(TAG, "handleExitCallback: " + exitRoomListeners.size());
        for (Iterator<AudioExitCallback> iterator = exitRoomListeners.iterator(); iterator.hasNext(); ) {
            AudioExitCallback callback = iterator.next();
            iterator.remove();
            if (callback != null) {
                callback.onExit();
            }
        }

        for (Runnable runnable : exitRoomCallbacks) {
            if (runnable != null) {
                runnable.run();
            }
        }

        exitRoomListeners.clear();
        exitRoomCallbacks.clear();
    }

    /**
     * Order: broadcast the left state, stop volume tracking and the session tracker, and drop the
     * in-room registrations so that later in-room events no longer reach onEvent. Then exit
     * listeners and queued runnables run, and pending accompaniment-finish callbacks are drained.
     * Music-finish callbacks are not touched here.
     */
    public final void handleExitRoom(Intent data) {
        Logger2.d(TAG, "handleExitRoom");

        RxToolKit.register(new RoomStateEvent(0));
        stopTrackVolume();
        AudioSessionTracker.stop();
        unregisterRoomEvents();

        dispatchExitCallbacks();
        exitRoomCallbacks.clear();
        dispatchAccompanyFinishCallbacks();
    }

    /**
     * Same steps as handleExitRoom, taken when the engine reports a room disconnect.
     */
    public final void handleKickOut(Intent data) {
        Logger2.d(TAG, "handleKickOut");

        RxToolKit.register(new RoomStateEvent(0));
        stopTrackVolume();
        AudioSessionTracker.stop();
        unregisterRoomEvents();

        dispatchExitCallbacks();
        exitRoomCallbacks.clear();
        dispatchAccompanyFinishCallbacks();
    }

    /**
     * Snapshot and clear before running, as in dispatchAccompanyFinishCallbacks, so each
     * registration runs once per completed recording.
     */
    public final void handleRecordFinish(Intent data) {
        Logger2.d(TAG, "handleRecordFinish");
        int size = recordFinishCallbacks.size();
        Runnable[] callbacks = new Runnable[size];
        recordFinishCallbacks.toArray(callbacks);
        recordFinishCallbacks.clear();

        for (int i = 0; i < size; i++) {
            Runnable runnable = callbacks[i];
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public final void handleRoomTypeChange(Intent data) {
        Logger2.d(TAG, "handleRoomTypeChange");
    }

    public final void handleUserUpdate(Intent data) {
        LogUtils.verbose(TAG, "handleUserUpdate");
    }

    /**
     * One VolumeChangeEvent wrapping the engine's data is shared by every callback, and the
     * callbacks stay registered afterwards.
     */
    public final void handleVolumeChange(Intent data) {
        LogUtils.verbose(TAG, "handleVolumeChange");

        if (!volumeCallbacks.isEmpty()) {
            VolumeChangeEvent changeEvent = new VolumeChangeEvent();
            changeEvent.intent = data;
            for (VolumeCallback volumeCallback : volumeCallbacks) {
                if (volumeCallback != null) volumeCallback.onGmeVolumeChange(changeEvent);
            }
        } else {
            LogUtils.verbose(TAG, "handleChangeVolumes, but callback is empty");
        }
    }

    public boolean isInRoom() {
        boolean isInRoom = engine.IsRoomEntered();
        return isInRoom;
    }

    /**
     * Bare initialization; applyInitConfig does the same call plus the delegate and stream
     * settings an entry needs.
     */
    public int init(String appId, String identifier) {
        return engine.Init(appId, identifier);
    }

    @Override
    public void onEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
        LogUtils.verbose(TAG, "OnEvent: " + type);
        GmeEventHandler eventHandler = eventHandlers.get(type);
        if (eventHandler != null) eventHandler.handle(data);
    }

    /**
     * Init comes first, then the bus delegate, so engine events flow to GmeEventBus. The mix
     * count, speaker stream type, the literal TestEnv value "0" and the app version are applied
     * after it.
     */
    public final void applyInitConfig(GmeConfig config) {
        Logger2.d(TAG, "start init config " + config);
        engine.Init(config.appId, config.identifier);
        engine.SetTMGDelegate(GmeEventBus.getInstance().getDelegate());
        engine.SetRecvMixStreamCount(config.maxMixCount);
        engine.SetAdvanceParams("SetSpeakerStreamType", config.speakerType);
        engine.SetAdvanceParams("TestEnv", "0");
        engine.SetAppVersion(config.appVersion);
    }

    /**
     * Maps 8 event types to their handlers. These fire only while the matching type is registered
     * on the bus.
     */
    public final void registerEventHandlers() {
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this::handleEnterRoom);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this::handleExitRoom);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this::handleKickOut);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this::handleVolumeChange);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this::onAccompanyFinish);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this::handleUserUpdate);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this::handleRoomTypeChange);
        eventHandlers.put(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, this::handleRecordFinish);
    }

    public int openAudioCapture() {
        Logger2.d(TAG, "openAudioCapture");
        int code = engine.GetAudioCtrl().EnableAudioCaptureDevice(true);
        return code;
    }

    public int openAudioPlay() {
        Logger2.d(TAG, "openAudioPlay");
        int code = engine.GetAudioCtrl().EnableAudioPlayDevice(true);
        return code;
    }

    public int openLoopBack() {
        Logger2.d(TAG, "openLoopBack");
        int code = engine.GetAudioCtrl().EnableLoopBack(true);
        return code;
    }

    /**
     * Enables sending captured audio and broadcasts RoomStateEvent 2 only when the engine returns
     * 0.
     */
    public boolean openMic() {
        ITMGAudioCtrl audioCtrl = engine.GetAudioCtrl();
        int code = audioCtrl.EnableAudioSend(true);
        Logger2.d(TAG, "openMic: " + code);
        if (code == 0) {
            RxToolKit.register(new RoomStateEvent(2));
        }
        return code == 0;
    }

    public boolean openSpeaker() {
        int code = engine.GetAudioCtrl().EnableAudioRecv(true);
        Logger2.d(TAG, "openSpeaker: " + code);
        return code == 0;
    }

    public int pauseAccompany() {
        int code = engine.GetAudioEffectCtrl().PauseAccompany();
        Logger2.d(TAG, "pause: " + code);
        return code;
    }

    /**
     * Uses appContext, so it depends on setContext.
     */
    public void pauseEngine() {
        ITMGContext.GetInstance(appContext).Pause();
    }

    /**
     * Pauses, asks the engine to exit and stops volume tracking. It does not uninitialize or run
     * exit handling itself; that comes from the EXIT_ROOM event, or from the caller when not in a
     * room.
     */
    public void leaveRoom() {
        pauseEngine();
        ITMGContext.GetInstance(appContext).ExitRoom();
        stopTrackVolume();
    }

    /**
     * Plays the file with a loop count of 1.
     */
    public int playAccompany(String path) {
        return startAccompany(path, 1);
    }

    /**
     * Duplicates, judged by equals, are ignored, so one runnable runs at most once per finish.
     */
    public void addAccompanyFinishCallback(Runnable callback) {
        if (!accompanyFinishCallbacks.contains(callback))
            accompanyFinishCallbacks.add(callback);
    }

    public int startAccompany(String path, int loopTimes) {
        int code = engine.GetAudioEffectCtrl().StartAccompany(path, true, loopTimes);
        Logger2.d(TAG, "play: " + code);
        return code;
    }

    public void addEnterRoomCallback(EnterRoomCallback callback) {
        if (!enterRoomCallbacks.contains(callback))
            enterRoomCallbacks.add(callback);
    }

    public void removeAccompanyFinishCallback(Runnable callback) {
        accompanyFinishCallbacks.remove(callback);
    }

    public void addExitRoomListener(AudioExitCallback listener) {
        if (!exitRoomListeners.contains(listener))
            exitRoomListeners.add(listener);
    }

    public void removeEnterRoomCallback(EnterRoomCallback callback) {
        enterRoomCallbacks.remove(callback);
    }

    /**
     * Subscribes to 12 event types once an entry succeeds. The five PTT types among them have no
     * entry in eventHandlers.
     */
    public final void registerRoomEvents() {
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);
    }

    public void removeExitRoomListener(AudioExitCallback listener) {
        exitRoomListeners.remove(listener);
    }

    public final void registerEnterRoomEvent() {
        GmeEventBus.getInstance().register(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this);
    }

    /**
     * Mirrors registerRoomEvents type for type; the enter-room registration is handled separately.
     */
    public final void unregisterRoomEvents() {
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_UPDATE, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ROOM_DISCONNECT, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_USER_VOLUMES, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_CHANGE_ROOM_TYPE, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_RECORD_COMPLETED, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);
    }

    public void addRecordFinishCallback(Runnable callback) {
        if (!recordFinishCallbacks.contains(callback)) recordFinishCallbacks.add(callback);
    }

    public final void unregisterEnterRoomEvent() {
        GmeEventBus.getInstance().unregister(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, this);
    }

    /**
     * contains uses equals; offer places the callback by compareTo.
     */
    public void addVolumeCallback(VolumeCallback volumeCallback) {
        if (!volumeCallbacks.contains(volumeCallback))
            volumeCallbacks.offer(volumeCallback);
    }

    public void removeRecordFinishCallback(Runnable callback) {
        recordFinishCallbacks.remove(callback);
    }

    public void setAccompanyVolume(int volume) {
        engine.GetAudioEffectCtrl().SetAccompanyVolume(volume);
        Logger2.d(TAG, "changeAccompanyVolume, volume = " + volume);
    }

    public void removeVolumeCallback(VolumeCallback volumeCallback) {
        volumeCallbacks.remove(volumeCallback);
    }

    public int setMicVolume(int volume) {
        Logger2.d(TAG, "changeMicVolume: " + volume);
        return engine.GetAudioCtrl().SetMicVolume(volume);
    }

    public int resumeAccompany() {
        int code = engine.GetAudioEffectCtrl().ResumeAccompany();
        Logger2.d(TAG, "resume: " + code);
        return code;
    }

    public int setSpeakerVolume(int volume) {
        Logger2.d(TAG, "changeSpeakerVolume: " + volume);
        return engine.GetAudioCtrl().SetSpeakerVolume(volume);
    }

    public void setContext(Context context) {
        appContext = context;
    }

    public void clearAccompanyFinishCallbacks() {
        accompanyFinishCallbacks.clear();
    }

    /**
     * time is the target position in milliseconds; the engine's result code is returned as is.
     */
    public int seekAccompany(long time) {
        int result = engine.GetAudioEffectCtrl().SetAccompanyFileCurrentPlayedTimeByMs(time);
        return result;
    }

    public void clearRecordFinishCallbacks() {
        recordFinishCallbacks.clear();
    }

    /**
     * A null or empty path returns false without touching the recorder. Otherwise the fixed
     * arguments are passed through, and true means the recorder returned 0.
     */
    public boolean startRecord(String path) {
        Logger2.d(TAG, "startRecord, path is " + path);
        if (TextUtils.isEmpty(path)) return false;
        int int_code = ITMGAudioRecordCtrl.GetInstance().StartRecord(0, path, null, null);
        return int_code == 0;
    }

    public int closeAudioCapture() {
        Logger2.d(TAG, "closeAudioCapture");
        int code = engine.GetAudioCtrl().EnableAudioCaptureDevice(false);
        return code;
    }

    /**
     * The parameter shadows the field of the same name; handleEnterRoom passes that field.
     */
    public final boolean startTrackVolume(float defaultVolume) {
        int code = engine.GetAudioCtrl().TrackingVolume(defaultVolume);
        Logger2.d(TAG, "startTrackVolume, code=" + code);
        return code == 0;
    }

    public int closeAudioPlay() {
        Logger2.d(TAG, "closeAudioPlay");
        int code = engine.GetAudioCtrl().EnableAudioPlayDevice(false);
        return code;
    }

    public int stopAccompany() {
        int result = engine.GetAudioEffectCtrl().StopAccompany(1);
        Logger2.d(TAG, "stop: " + result);
        return result;
    }

    public int closeLoopBack() {
        Logger2.d(TAG, "closeLoopBack");
        int code = engine.GetAudioCtrl().EnableLoopBack(false);
        return code;
    }

    /**
     * True only when the recorder returns 0; computeRecordLogic keeps a recording only in that
     * case.
     */
    public boolean stopRecord() {
        int code = ITMGAudioRecordCtrl.GetInstance().StopRecord();
        Logger2.d(TAG, "stopRecord, code is " + code);
        return code == 0;
    }

    /**
     * Disables sending and broadcasts RoomStateEvent 3 only when the engine returns 0.
     */
    public boolean closeMic() {
        ITMGAudioCtrl audioCtrl = engine.GetAudioCtrl();
        int code = audioCtrl.EnableAudioSend(false);
        Logger2.d(TAG, "closeMic: " + code);
        if (code == 0) {
            RxToolKit.register(new RoomStateEvent(3));
        }
        return code == 0;
    }

    public final boolean stopTrackVolume() {
        int code = engine.GetAudioCtrl().StopTrackingVolume();
        Logger2.d(TAG, "stopTrackVolume, code=" + code);
        return code == 0;
    }


    // ---- The members the karaoke accompaniment (MusicGmeCompanyManager) and the room engine
    // router (OrbitEngineManager) call, as the other version of this engine has them.

    /** Told when an accompaniment ends, with the engine's finish data; once per registration. */
    public interface MusicFinishCallback {
        /**
         * dispatchMusicFinishCallbacks, the only caller here, always passes isSuccess as true.
         */
        void onMusicFinish(Intent data, boolean isSuccess);
    }

    /**
     * Drained only when the accompaniment finishes; exit and kick-out leave these registered.
     */
    public final List<MusicFinishCallback> musicFinishCallbacks = new ArrayList<>();
    /**
     * Last value given to switchLoopBack, stored even when the engine call fails.
     */
    private boolean isSwitchLoopBack;
    /**
     * Read by handleEnterRoom on each successful entry; true until setNeedReportVolume changes it.
     */
    private boolean needReportVolume = true;

    public void addMusicFinishCallback(MusicFinishCallback callback) {
        if (!musicFinishCallbacks.contains(callback)) {
            musicFinishCallbacks.add(callback);
        }
    }

    /** Runs a snapshot and drops only its members, so a callback may register the next one. */
    public final void dispatchMusicFinishCallbacks(Intent data) {
        List<MusicFinishCallback> callbacks = new ArrayList<>(musicFinishCallbacks);
        for (MusicFinishCallback callback : callbacks) {
            if (callback != null) {
                callback.onMusicFinish(data, true);
            }
        }
        // Removes every snapshot member. A callback that adds itself again during its run is still
        // removed, because the add finds it present and skips it.
        musicFinishCallbacks.removeAll(callbacks);
    }

    /**
     * Enters the room the params name (the account, identifier, quality and mix count they carry)
     * and tells the callback the outcome; a room already entered is left first.
     */
    public void enterRoom(EnterGmeParams params, EnterRoomCallback callback) {
        // A fresh config is built for each entry. appId overrides the GmeConfig default only when
        // non-empty, and maxMixCount only when positive; identifier, roomType and appVersion are
        // always copied.
        GmeConfig config = new GmeConfig();
        if (!TextUtils.isEmpty(params.appId)) config.appId = params.appId;
        config.identifier = params.identifier;
        config.roomType = params.roomType;
        if (params.maxMixCount > 0) config.maxMixCount = params.maxMixCount;
        config.appVersion = params.appVersion;
        // Wrapping the entry in a runnable lets it either run now or wait as an exit callback. The
        // callback is added only when the entry actually starts.
        Runnable enter = () -> {
            if (callback != null) addEnterRoomCallback(callback);
            enterRoom(params.roomId, config);
        };
        if (isInRoom()) {
            exitRoomWithCallback(enter);
        } else {
            enter.run();
        }
    }

    /** Enters the room and, while it fails, tries again 3 s later. */
    public void enterGmeLoop(EnterGmeParams params) {
        // Retries every 3000 ms on the main handler until an entry succeeds. Each retry builds a
        // new callback and a new config from the same params.
        enterRoom(params, new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                Logger2.d(TAG, "enterGmeLoop: in room " + params.roomId);
            }

            @Override
            public void onFailure(String msg) {
                Logger2.d(TAG, "enterGmeLoop failed: " + msg);
                AppConstants.mainHandler.postDelayed(() -> enterGmeLoop(params), 3000);
            }
        });
    }

    /** Moves to another room of the same account: leaves this one and enters roomId. */
    public void switchRoom(String roomId, String gmeToken, String realRoomId) {
        // The current config is read into a local before leaving, so the lambda enters with these
        // settings even if this.config changes before the exit completes. No enter callback is
        // registered, so the outcome is only logged and broadcast as RoomStateEvent.
        GmeConfig config = this.config;
        exitRoomWithCallback(() -> enterRoom(roomId, config));
    }

    public void changeRoomType(int roomType) {
        Logger2.d(TAG, "changeRoomType: " + roomType);
        engine.GetRoom().ChangeRoomType(roomType);
    }

    /** Turning it off stops the volume reports; on, they run from the next entry. */
    public void setNeedReportVolume(boolean needReportVolume) {
        this.needReportVolume = needReportVolume;
        if (!needReportVolume) {
            stopTrackVolume();
        }
    }

    public long getCurrentPosition(String id) {
        return getAccompanyCurrentTimeMs();
    }

    public boolean isSwitchLoopBack() {
        return isSwitchLoopBack;
    }

    /**
     * The flag is stored before the engine call, so it reflects the requested state even if the
     * call returns an error code.
     */
    public int switchLoopBack(boolean enable) {
        isSwitchLoopBack = enable;
        return enable ? openLoopBack() : closeLoopBack();
    }

    public int setEffectsVolume(int volume) {
        return engine.GetAudioEffectCtrl().SetEffectsVolume(volume);
    }

    /**
     * degree goes to SetAccompanyKey unchanged; the engine's code is returned.
     */
    public int setKey(int degree) {
        return engine.GetAudioEffectCtrl().SetAccompanyKey(degree);
    }

    public int setVoiceType(int type) {
        return engine.GetAudioEffectCtrl().SetVoiceType(type);
    }

    /**
     * Records the song sung now to path: resets isInitiative and isInterrupt, builds recordEntity
     * from MusicCompanyConfig and starts the recorder. 0 when it started, else -1.
     */
    public int startRecordAudio(String path) {
        Logger2.d(TAG, "startRecordAudio, path = " + path);
        // This return happens before the flags are reset or a new recordEntity is built, so any
        // previous entity stays.
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        // With both flags reset, computeRecordLogic keeps the file only if isInitiative is set
        // true before the accompaniment ends and isInterrupt stays false.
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
        // If the recorder fails to start, recordEntity stays set, and the next computeRecordLogic
        // clears it without keeping anything, unless its stopRecord succeeds.
        return startRecord(path) ? 0 : -1;
    }

    /**
     * Stops the song recording and settles recordEntity: a song not sung to its end (isInitiative
     * false) or interrupted loses its file; else size, duration and times are filled in and
     * RecordSavedEvent keeps it, when the file is under 10485760 bytes (a larger one is deleted).
     */
    public void computeRecordLogic() {
        // Runs before the null check, so the recorder stops even for a recording started by plain
        // startRecord.
        boolean stopped = stopRecord();
        if (recordEntity == null) {
            return;
        }
        // When stopping fails, the entity is dropped and its file is left where it is.
        if (stopped) {
            int progress = MusicCompanyConfig.getCurrentPosition();
            File file = new File(recordEntity.getLocalPath());
            if (!MusicCompanyConfig.isInitiative || MusicCompanyConfig.isInterrupt) {
                file.delete();
                recordEntity = null;
                return;
            }
            recordEntity.setFilesize(file.length());
            // The duration is the current position when positive; for example, a position of 0
            // falls back to MusicCompanyConfig.timeLength.
            recordEntity.setTimelength(String.valueOf(progress > 0 ? progress : MusicCompanyConfig.timeLength));
            recordEntity.setTime(System.currentTimeMillis());
            recordEntity.setEndTime(MusicCompanyConfig.getStopTime());
            // The limit is 10 × 1024 × 1024 bytes. A file of exactly 10485760 bytes fails the
            // strict test and is deleted.
            if (recordEntity.getFilesize() < 10485760L) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvents.RecordSavedEvent(recordEntity));
            } else {
                file.delete();
            }
        }
        // Cleared on every path that gets past the null check, so each recording is settled at
        // most once.
        recordEntity = null;
    }
}
