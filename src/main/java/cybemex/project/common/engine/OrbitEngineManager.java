/*
 * Routes voice-room audio through one of two engines, a GME engine or a KtvEngineManager-based RTC
 * engine tagged VOLC, picking one by the server_type of the room server message. The single enum
 * instance holds the shared state: current engine type, wanted room id, mic flag and lifecycle
 * status. Start paths set the status to START, and shutDown sets SHUTDOWN, which only the
 * switchAudioEngine restart path checks. Entering one engine first releases the other. A switch
 * closes the mic, tears down through shutDownNoStatus, and re-enters from that teardown's
 * completion callback. Mic and speaker calls go to whichever engine reference is non-null.
 */
package cybemex.project.common.engine;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cybemex.lib_tools.old.model.User;
import util.ChannelHelper;

import com.R;
import toolkit.ContextHolder;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;
import com.cybemex.lib_tools.network.old.GlobalDecorateManager;

import audio.AudioRouteHelper;
import cybemex.project.MainApplication;
import cybemex.project.common.engine.gme.EnterGmeParams;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeEngineManager;
import cybemex.project.common.engine.ktvapi.KtvEngineManager;
import com.cybemex.lib_common.old.model.EnterRoomResult;

public enum OrbitEngineManager {
    INSTANCE;

    public static final String ORBIT = "orbit";
    public static final String VOLC = "volc";
    public static final String GME = "gme";

    private String TAG = "OrbitEngineManager";
    /**
     * Non-null only while the RTC path is in use; inRoom treats any non-null engine reference as
     * being in a room.
     */
    private KtvEngineManager mRtcEngine = null;
    private GmeEngineManager mGmeEngine = null;
    /**
     * Room being entered, set before any join is confirmed and reset to "" on teardown;
     * interceptStartEvent compares against it to drop repeated starts.
     */
    private String wantedRoomId = "";
    private String currentEngineType = "";
    /**
     * Mic state requested by callers, kept even when no engine exists.
     */
    private boolean mRecordOpen = false;
    private EngineStatus mState = EngineStatus.INIT;


    public void shutDown() {
        shutDown(null);
    }

    /**
     * @param endRunable 结束操作
     */
    public void shutDown(Runnable endRunable) {
        //如果是gme,给一个出房间的动作
        mState = EngineStatus.SHUTDOWN;
        shutDownNoStatus(endRunable);
    }

    /**
     * 关闭房间，但是引擎状态会保持一致
     */
    public void shutDownNoStatus(Runnable endRunnable) {
        // Chooses the branch by currentEngineType, not by which reference is set. For GME the end
        // runnable runs from the exitRoom callback, possibly later, while mGmeEngine is nulled at
        // once. On the RTC branch release is synchronous and the runnable runs inline.
        // currentEngineType is never cleared here.
        if (TextUtils.equals(GME, currentEngineType)) {
            if (mGmeEngine != null) {
                mGmeEngine.exitRoomWithCallback(() -> {
                    Logger.info("OrbitEngineManager", "关闭gme成功");
                    setWantedRoomId("");
                    if (endRunnable != null) {
                        endRunnable.run();
                    }
                });
                mGmeEngine = null;
            } else {
                setWantedRoomId("");
                if (endRunnable != null) {
                    endRunnable.run();
                }
            }
        } else {
            if (mRtcEngine != null) {
                mRtcEngine.release();
                Logger.info("OrbitEngineManager", "关闭Rtc成功");
                mRtcEngine = null;
            }
            setWantedRoomId("");
            if (endRunnable != null) {
                endRunnable.run();
            }
        }
    }

    public boolean isShuting() {
        // Reports only the status flag; it does not reflect whether an engine is still attached.
        if (mState == EngineStatus.SHUTDOWN) {
            Logger.info(TAG, "已经Shutdown，拦截不切换");
            showDebug(true);
            return true;
        }
        return false;
    }

    //房间号为空或与当前房间号相同时拦截
    private boolean interceptStartEvent(String room_id) {
        if (TextUtils.isEmpty(room_id)) {
            Logger.info(TAG, "房间号为空，拦截不执行");
            showDebug(true);
            return true;
        }

        // Because wantedRoomId is set before a join completes, a second start for the same id
        // while the join is pending is dropped too; after teardown it is "" again, so the same id
        // is accepted.
        if (TextUtils.equals(room_id, wantedRoomId)) {
            Logger.info(TAG, "房间号相同，拦截不执行");
            showDebug(true);
            return true;
        }
        return false;
    }

    private void showDebug(boolean b) {
        // Toast appears only when logging is enabled and the flag is true.
        if (Logger.enabled && b) {
            ToastUtils.show("拦截了一条黑麦消息");
        }
    }

    /**
     * The Context argument is forwarded unchanged; only this restart path honours SHUTDOWN.
     */
    private void startWithStatus(Context lastType, String room_id, EnterRoomResult.RoomServerMessage room_server, User user, boolean defaultRecordOpen) {
        if (mState == EngineStatus.SHUTDOWN) {
            Logger.info(TAG, "已经Shutdown，拦截不切换");
            showDebug(true);
            return;
        }
        start(lastType, room_id, room_server, user, defaultRecordOpen);
    }

    public void start(Context context, String room_id, EnterRoomResult.RoomServerMessage room_server, User user) {
        start(context, room_id, room_server, user, false);
    }

    public void start(Context context, String room_id, EnterRoomResult.RoomServerMessage room_server, User user, boolean defaultRecordOpen) {
        // room_server must be non-null. For GME servers the duplicate check uses
        // room_server.room_id instead of the argument. For example, with server_type "gme",
        // argument "A" and room_server.room_id "B", "B" is checked.
        if (interceptStartEvent(TextUtils.equals(GME, room_server.server_type) ? room_server.room_id : room_id)) {
            return;
        }
        mState = EngineStatus.START;
        // Stored before either engine is entered, so it holds even if entry fails.
        this.mRecordOpen = defaultRecordOpen;
        if (TextUtils.equals(GME, room_server.server_type)) {
            //如果是gme房间
            if (mRtcEngine != null) {
                mRtcEngine.release();
                mRtcEngine = null;
            }
            Logger.info("OrbitEngineManager", "开始进入gme");
            if (mGmeEngine == null) {
                mGmeEngine = GmeEngineManager.getInstance(ContextHolder.getContext());
            }
            // enterGmeLoop reads mGmeEngine, so the fetch above must come first. recordEnterGme
            // then sets the room id, type GME and status, and nulls mRtcEngine.
            enterGmeLoop(room_server.room_id, room_server.quality, defaultRecordOpen, room_server.mix_count, room_server.sound_type, room_server.gme_token);
            recordEnterGme(room_server.room_id);
        } else {
            Logger.info("OrbitEngineManager", "开始进入RtcEngine");
            // The user is decorated only on the RTC path; the GME path ignores the user argument.
            if (GlobalDecorateManager.INSTANCE.getHeaderDecorate() != null) {
                GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateOliveUser(user);
            }
            if (mGmeEngine != null) {
                // The GME engine is exited and the reference is dropped only after createAndStart,
                // at the end of this branch.
                mGmeEngine.exitRoom();
            }
            // Both branches call createAndStart; releasing first makes createAndStart fetch the
            // engine again from KtvEngineManager.getInstance().
            if (mRtcEngine != null) {
                mRtcEngine.release();
                mRtcEngine = null;
                createAndStart(room_id, null);
            } else {
                createAndStart(room_id, null);
            }
            mGmeEngine = null;
        }
    }


    //进入Gme的房间
    private void enterGmeLoop(String room_id, int quality, boolean defaultRecordOpen, int mix_count, int sound_type, String gmeToken) {
        if (mGmeEngine != null) {
            Logger.info(TAG, "enterGmeLoop, openMic:  " + defaultRecordOpen);
            final EnterGmeParams enterGmeParams = new EnterGmeParams();
            enterGmeParams.roomId = room_id;
            enterGmeParams.quality = quality;
            enterGmeParams.openMic = defaultRecordOpen;
            enterGmeParams.mixCount = mix_count;
            enterGmeParams.token = gmeToken;
            // With a non-zero audio route mode the current speaker state is kept; otherwise only
            // sound_type 1 selects the speaker, and any other value, for example 2, gives false.
            if (AudioRouteHelper.getMode() != 0) {
                enterGmeParams.useSpeaker = AudioRouteHelper.isSpeakerOn();
            } else {
                enterGmeParams.useSpeaker = (sound_type == 1);
            }
            //准备进入房间
            mGmeEngine.enterGmeLoop(enterGmeParams);
        }
    }

    public void switchRoom(String room_id, String gmeToken, String queue_key_id) {

        // Silently does nothing unless the current type is GME and a GME engine is attached.
        if (isGme() == false) {
            return;
        }

        if (mGmeEngine == null) {
            return;
        }

        mGmeEngine.switchRoom(room_id, gmeToken, queue_key_id);
    }

    public void switchAudioEngine(EnterRoomResult.RoomServerMessage roomServerMessage, boolean forceClose) {
        if (roomServerMessage != null) {

            // Compared against the current type and the wanted room id, not against what the
            // engine reports.
            boolean serverTypeEqual = TextUtils.equals(roomServerMessage.server_type, getEngineType());

            boolean roomidEqual = TextUtils.equals(roomServerMessage.room_id, getRoomId());

            // With the same type and room and no forced close there is no teardown; for GME only
            // the audio quality is updated.
            if (serverTypeEqual && roomidEqual && (!forceClose)) {
                Logger.info(TAG, "切换前后的语音类型和房间号相同，不切换房间");
                if (isGme()) {
                    Logger.info(TAG, "切换前后的语音类型和房间号相同，并且是gme，切换语音质量");
                    changeAudioQuality(roomServerMessage.quality);
                }
                return;
            }

            Logger.info(TAG, "开始切换语音服务器，当前语音服务器类型是:" + getEngineType() + "，当前房间号是:" + getRoomId());
            // closeRecord sets mRecordOpen to false before teardown, so the mic state is kept
            // first and the restart below re-enters with it.
            final boolean recordOpen = mRecordOpen;
            closeRecord();
            shutDownNoStatus(() -> {
                Logger.info(TAG, "旧语音服务器已关闭，准备进入新的语音服务器，新语音服务器类型是:" + roomServerMessage.server_type + "，新的房间号是:" + roomServerMessage.room_id);
                User user = new User();
                String channel = ChannelHelper.getChannel(ContextHolder.getContext());
                // Adds "-x86" when the ABI string contains "86", for example "x86_64"; the name
                // becomes channel, underscore, user name, as in enterRoom.
                channel = Build.CPU_ABI.contains("86") ? channel + "-x86" : channel;
                user.setName(channel + "_" + GlobalUserState.getGlobalState().getUserName());
                user.setID(GlobalUserState.getGlobalState().getUserId());
                // Going through startWithStatus means a shutDown issued while a GME exit is
                // pending stops the re-entry.
                startWithStatus(MainApplication.getApplicationInstance(), roomServerMessage.room_id, roomServerMessage, user, recordOpen);
            });
        }
    }

    //更改服务器
    public void createAndStart(String room_id, Runnable complete) {
        // Status and wanted room are set before initRtc, so the duplicate check is active even
        // while the join is pending; the type becomes VOLC right after the join is requested.
        mState = EngineStatus.START;
        setWantedRoomId(room_id);
        if (mRtcEngine == null) {
            mRtcEngine = KtvEngineManager.getInstance();
        }
        initRtc(room_id, complete);
        changeCurrentType(VOLC);
    }

    //同步房间号
    public void recordEnterGme(String room_id) {
        // Only bookkeeping, no room entry; start calls it after enterGmeLoop, and it fetches the
        // GME engine again and drops the RTC reference.
        setWantedRoomId(room_id);
        changeCurrentType(GME);
        mState = EngineStatus.START;
        mGmeEngine = GmeEngineManager.getInstance(ContextHolder.getContext());
        mRtcEngine = null;
        Logger.info(TAG, "已经进入gme，房间号:" + room_id);
    }

    //同步房间号
    public void recordExitGme() {
        // Clears the room and the GME reference but leaves the engine type and status as they
        // were.
        setWantedRoomId("");
        mGmeEngine = null;
        Logger.info(TAG, "已经退出gme");
    }

    /**
     * Calls start directly rather than startWithStatus, so it enters even after shutDown and
     * resets the status to START.
     */
    public void enterRoom(Context context, String room_id, EnterRoomResult.RoomServerMessage server_message, boolean defaultRecordOpen) {
        User user = new User();
        String channel = ChannelHelper.getChannel(ContextHolder.getContext());
        channel = Build.CPU_ABI.contains("86") ? channel + "-x86" : channel;
        user.setName(channel + "_" + GlobalUserState.getGlobalState().getUserName());
        user.setID(GlobalUserState.getGlobalState().getUserId());
        start(context, room_id, server_message, user, defaultRecordOpen);
    }

    public void changeCurrentType(String type) {
        // Writes lock on the enum instance; the getters read without the lock.
        synchronized (this) {
            this.currentEngineType = type;
        }
    }

    public void initRtc(String room_id, Runnable compelete) {
        // Requires mRtcEngine to be non-null. Steps run as reset, initialize, then join. On
        // failure a toast is shown and the completion runnable is never run.
        mRtcEngine.reset();
        mRtcEngine.initialize();
        mRtcEngine.joinRoom(room_id, new EnterRoomCallback() {
            @Override
            public void onFailure(@NonNull String message) {
                ToastUtils.showRes(R.string.str_gme_weak_tips);
            }

            @Override
            public void onSuccess() {
                if (compelete != null) {
                    compelete.run();
                }
            }
        });
    }

    public boolean isGme() {
        // Both isGme and isRtc are false until a type is first set, since currentEngineType starts
        // as "".
        return TextUtils.equals(GME, currentEngineType);
    }

    public boolean isRtc() {
        return TextUtils.equals(VOLC, currentEngineType);
    }

    public void changeAudioQuality(int quality) {
        if (mGmeEngine != null) {
            mGmeEngine.changeRoomType(quality);
        }
    }

    public String getEngineType() {
        return currentEngineType;
    }

    public void setWantedRoomId(String room_id) {
        synchronized (this) {
            this.wantedRoomId = room_id;
        }
    }

    public String getRoomId() {
        return wantedRoomId;
    }

    public void closeRecord() {
        Logger.debug(TAG, "closeRecord");
        if (mRtcEngine != null) {
            mRtcEngine.setMicOpen(false);
        }
        if (mGmeEngine != null) {
            mGmeEngine.closeMic();
        }
        // The flag is cleared even when neither engine is attached.
        mRecordOpen = false;
    }

    public void openRecord() {
        Logger.debug(TAG, "openRecord");
        if (mRtcEngine != null) {
            mRtcEngine.setMicOpen(true);
        }
        if (mGmeEngine != null) {
            mGmeEngine.openMic();
        }
        mRecordOpen = true;
    }


    public void setmakeCoHost(boolean iscoHost) {
        //只有rtc才能够设置是否是coHost
        if (TextUtils.equals(GME, currentEngineType) == false) {
            if (mRtcEngine != null) {
                mRtcEngine.setCoHost(iscoHost);
            }
        }
    }

    public void openSpeaker() {
        Logger.debug(TAG, "openSpeaker");
        if (mRtcEngine != null) {
            mRtcEngine.setSpeakerOpen(true);
        }
        if (mGmeEngine != null) {
            mGmeEngine.openSpeaker();
        }
    }

    public void closeSpeaker() {
        Logger.debug(TAG, "closeSpeaker");
        if (mRtcEngine != null) {
            mRtcEngine.setSpeakerOpen(false);
        }
        if (mGmeEngine != null) {
            mGmeEngine.closeSpeaker();
        }
    }

    public void setNeedReportVolume(boolean needReport) {
        // Always goes to the GME engine from GmeEngineManager, whatever the current engine type.
        GmeEngineManager.getInstance(ContextHolder.getContext()).setNeedReportVolume(needReport);
    }

    public boolean inRoom() {
        // Checks references only; isGmeLive asks the engine itself.
        return (mGmeEngine != null) || (mRtcEngine != null);
    }

    public boolean isRecordOpen() {
        return mRecordOpen;
    }

    /**
     * @return 是否真正在当前引擎的语音房间中
     */
    public boolean isGmeLive() {
        // Despite the name it also covers the RTC engine when the type is VOLC; any other type
        // gives false.
        if (isGme()) {
            if (mGmeEngine == null) return false;
            return mGmeEngine.isInRoom();
        } else if (isRtc()) {
            if (mRtcEngine == null) return false;
            return mRtcEngine.isInRoom();
        }
        return false;
    }

    public int changeVoiceType(int qualityInt) {
        //只针对gme
        if (mGmeEngine != null) {
            // Returns the GME engine's result, or -1 when no GME engine is attached.
            return mGmeEngine.setVoiceType(qualityInt);
        }
        return -1;
    }

    public enum EngineStatus {
        INIT,//初始化
        START,//已经开始
        SHUTDOWN//已经关闭
    }
}
