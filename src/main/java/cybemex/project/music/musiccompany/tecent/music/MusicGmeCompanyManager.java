/*
 * Drives karaoke accompaniment through GmeEngineManager. startFuckMusic enters the engine room if
 * the user is not already in it, registers a finish callback, then calls startPlayMusic.
 * startPlayMusic opens the speaker and turns loopback off; for the singer only, it opens the mic
 * and plays the local file resolved from MusicCompanyConfig.playUrl. Playback starts 300 ms later
 * on mainHandler, can record at the same time, and then posts MusicLengthEvent and
 * MusicStartedEvent on EventBus. Volume, pause/resume, key and voice-type calls forward to the
 * engine, with shared state kept in MusicCompanyConfig and EnterGmeParams static fields.
 */
package cybemex.project.music.musiccompany.tecent.music;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.R;
import toolkit.ContextHolder;
import com.garteria.FileUtils;
import com.garteria.FileUtils2;
import com.garteria.Logger;
import com.garteria.StreamUtils;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;
import com.cybemex.lib_datasource.GlobalUserState;

import org.jetbrains.annotations.NotNull;

import event.DownloadEvents;

import java.io.File;
import java.io.FileOutputStream;

import bean.BaseBean2;

import cybemex.project.MainApplication;
import cybemex.project.common.engine.OrbitEngineManager;
import cybemex.project.common.engine.gme.AppConstants;
import cybemex.project.common.engine.gme.EnterGmeParams;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeEngineManager;
import cybemex.project.voice.musiccompany.api.MusicSocketHelper;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;
import cybemex.project.voice.utils.PositionHelper;

import org.greenrobot.eventbus.EventBus;

public class MusicGmeCompanyManager implements BaseBean2, MusicGmeOrRtcManager, AppConstants {
    private static final String TAG = "MusicCompanyManager";
    /**
     * Held apart from instance, so getGmeInstance and getInstance can hand out two distinct
     * objects.
     */
    private static MusicGmeCompanyManager gmeInstance;
    private static MusicGmeOrRtcManager instance;
    private final GmeEngineManager gmeEngineManager;
    /**
     * Counter for testVoiceType; starting at -1 makes the first call select voice type 0.
     */
    int type = -1;

    private MusicGmeCompanyManager() {
        gmeEngineManager = GmeEngineManager.getInstance(MainApplication.getInstance());
    }

    /**
     * Lazily builds the object typed as the concrete class, taking the class lock only while the
     * field is still null.
     */
    public static MusicGmeCompanyManager getGmeInstance() {
        if (gmeInstance == null) {
            synchronized (MusicGmeCompanyManager.class) {
                if (gmeInstance == null) {
                    gmeInstance = new MusicGmeCompanyManager();
                }
            }
        }
        return gmeInstance;
    }

    /**
     * Locks on MusicGmeOrRtcManager.class, the same monitor MusicRtcCompanyManager.getInstance
     * uses. destroy() clears this field, so the next call builds a fresh object; gmeInstance is
     * not touched by destroy().
     */
    public static MusicGmeOrRtcManager getInstance() {
        if (instance == null) {
            synchronized (MusicGmeOrRtcManager.class) {
                if (instance == null) {
                    instance = new MusicGmeCompanyManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null intent counts as not finished. Only a natural end ("is_finished" true) seen by the
     * singer marks the stop as initiative and sends stop-sing over the socket.
     */
    private void addCompanyFinishCallback() {
        gmeEngineManager.addMusicFinishCallback((t, b) -> {
            Logger.log(TAG, "some body stop accompany");
            boolean isFinish = false;
            if (t != null) {
                isFinish = t.getBooleanExtra("is_finished", false);
            }
            if (isFinish) {
                if (PositionHelper.isSinger()) {
                    MusicCompanyConfig.isInitiative = true;
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
            }
        });
    }

    /**
     * Runs once the room is joined. A user who is no longer the singer by then gets the mic closed
     * and nothing is played.
     */
    private void startPlayMusic(boolean isRecord) {
        openSpeaker();
        switchLoopBack(false);
        if (PositionHelper.isSinger()) {
            openMic();
            File out = FileUtils2.getFile(MusicCompanyConfig.playUrl);
            if (out != null) {
                String path = out.getAbsolutePath();
                // Parsing the absolute path as a Uri strips a "file:" prefix when present. A plain
                // path such as /data/a.mp3 has no scheme and is kept unchanged.
                Uri uri = Uri.parse(path);
                if (TextUtils.equals("file", uri.getScheme())) {
                    path = uri.getPath();
                }
                Logger.log(TAG, "play path = " + path);
                // Only Error is caught. It becomes a not-supported toast and a log line instead of
                // a crash; Exceptions still propagate.
                try {
                    startMusicCompany(path, isRecord, 1);
                } catch (Error error) {
                    error.printStackTrace();
                    ToastUtils.show(R.string.str_music_tip_not_support);
                    Logger.log(TAG, "error occur when start company:" + error.getMessage());
                }
            } else {
                // With no local file, the singer tells the server to stop singing, so the room
                // does not wait on a song that never starts.
                ToastUtils.show(R.string.str_file_wrong);
                if (PositionHelper.isSinger()) {
                    MusicSocketHelper.INSTANCE.sendStopSing();
                }
            }
        } else {
            Logger.log(TAG, "进入gme之后发现已经停止播放了...");
            closeMic();
        }
    }

    @Override
    public void changeCompanyVolume(int vol) {
        // The engine is final and set in the constructor; every forwarding method still skips
        // silently when it is null.
        if (gmeEngineManager != null) {
            gmeEngineManager.setAccompanyVolume(vol);
            Logger.log(TAG, "changeCompanyVolume: " + vol);
        }
    }

    @Override
    public void changeMicVolume(int vol) {
        if (gmeEngineManager != null) {
            gmeEngineManager.setMicVolume(vol);
            Logger.log(TAG, "changeMicVolume: " + vol);
        }
    }

    public void changeSpeakerVolume(int vol) {
        if (gmeEngineManager != null) {
            gmeEngineManager.setSpeakerVolume(vol);
            Logger.log(TAG, "changeSpeakerVolume: " + vol);
        }
    }

    public void closeMic() {
        if (gmeEngineManager != null) {
            Logger.log(TAG, "closeMic in MusicCompanyManager ");
            gmeEngineManager.closeMic();
        }
    }

    public void clsoeSpeaker() {
        if (gmeEngineManager != null) {
            gmeEngineManager.closeSpeaker();
        }
    }

    @Override
    public void destroy() {
        instance = null;
    }

    @Override
    public void exitGme(Runnable action) {
        try {
            exitMusicCompany();
            if (gmeEngineManager != null) {
                // Accompaniment is stopped first, then the exit is recorded, then the room is
                // left. An exception anywhere here is swallowed, so action may not run.
                OrbitEngineManager.INSTANCE.recordExitGme();
                gmeEngineManager.exitRoomWithCallback(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean exitMusicCompany() {
        try {
            if (gmeEngineManager != null) {
                Logger.log(TAG, "closeMic in MusicCompanyManager exitMusicCompany ");
                // The mic is closed before stopping, so the singer's voice stops together with the
                // track. The method always returns false.
                gmeEngineManager.closeMic();
                gmeEngineManager.stopAccompany();
            }
        } catch (Exception e) {
            Logger.log(TAG, "error occur when gme stop, error is: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 只停止伴奏，不关闭麦克风
     */
    public boolean exitWeddingMusicCompany() {
        // Same as exitMusicCompany except that the mic stays open.
        try {
            if (gmeEngineManager != null) {
                Logger.log(TAG, "closeMic in MusicCompanyManager exitMusicCompany ");
                gmeEngineManager.stopAccompany();
            }
        } catch (Exception e) {
            Logger.log(TAG, "error occur when gme stop, error is: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        long ret = 0;
        if (gmeEngineManager != null) {
            ret = gmeEngineManager.getAccompanyCurrentTimeMs();
            Logger.log(TAG, "getCurrentPosition, position = " + ret);
        } else {
            Logger.log(TAG, "getCurrentPosition, gmeEngineManager = null, so return 0");
        }
        return ret;
    }

    public long getCurrentPosition(String userID) {
        long ret = 0;
        if (gmeEngineManager != null) {
            // Converts the room user id to the engine's numeric uid as a string before asking for
            // that user's position.
            ret = gmeEngineManager.getCurrentPosition(String.valueOf(LantaRenDataSourceManager.getInstance().findUserById(userID).uid));
            Logger.log(TAG, "getCurrentPosition, position = " + ret);
        } else {
            Logger.log(TAG, "getCurrentPosition, gmeEngineManager = null, so return 0");
        }
        return ret;
    }

    @NonNull
    @Override
    public String getManagerType() {
        return "gme";
    }

    public long getMusicMaxLength() {
        if (gmeEngineManager != null) {
            // Returns 0 when there is no engine.
            return gmeEngineManager.getAccompanyTotalTimeMs();
        }
        return 0;
    }

    @Override
    public boolean isSwitchLoopBack() {
        return gmeEngineManager.isSwitchLoopBack();
    }

    @Override
    public void leadLeave(String currentSinger) {
    }

    public void openMic() {
        if (gmeEngineManager != null) {
            gmeEngineManager.openMic();
        }
        // Applied even when the engine is null, so the stored EnterGmeParams.micVolume takes
        // effect as soon as the mic opens.
        changeMicVolume(EnterGmeParams.micVolume);
    }

    public void openSpeaker() {
        if (gmeEngineManager != null) {
            gmeEngineManager.openSpeaker();
        }
        // Every open resets the speaker to 150, overriding any earlier changeSpeakerVolume call.
        changeSpeakerVolume(150);
    }

    @Override
    public void pause() {
        if (gmeEngineManager != null) {
            gmeEngineManager.pauseAccompany();
            // isPause is updated only when the engine exists, so the flag follows what was
            // actually sent to it.
            MusicCompanyConfig.isPause = true;
        }

    }

    @Override
    public void resume() {
        if (gmeEngineManager != null) {
            gmeEngineManager.resumeAccompany();
            MusicCompanyConfig.isPause = false;
        }
    }

    public void setAccompanyPosition(long pos) {
        if (gmeEngineManager != null) {
            gmeEngineManager.seekAccompany(pos);
        }
    }

    public int setEffectsVolume(int volume) {
        if (gmeEngineManager != null) {
            // Passes the engine's return code through; 1 is returned when there is no engine.
            return gmeEngineManager.setEffectsVolume(volume);
        }
        return 1;
    }

    @Override
    public boolean setKey(int keyValue) {
        // Succeeds only when the engine reports 0.
        return gmeEngineManager != null && gmeEngineManager.setKey(keyValue) == 0;
    }

    public int setVoiceType(int type) {
        if (gmeEngineManager != null) {
            return gmeEngineManager.setVoiceType(type);
        }
        return 1;
    }

    @Override
    public void startFuckMusic(boolean isRecord) {
        Logger.debug(TAG, "start context...");
        Logger.log("LIVEING", "startFuckMusic");
        // Parameters are rebuilt from MusicCompanyConfig on every call, including retries, so
        // config changes between attempts are picked up.
        String strRoomID = MusicCompanyConfig.roomID;
        EnterGmeParams params = new EnterGmeParams();
        params.appId = MusicCompanyConfig.AppID;
        params.appVersion = MusicCompanyConfig.appVersion;
        params.identifier = MusicCompanyConfig.getIdentifier();
        params.roomId = MusicCompanyConfig.roomID;
        params.roomType = Integer.parseInt(MusicCompanyConfig.roomType);
        params.maxMixCount = MusicCompanyConfig.strMaxMixCount;
        params.engineType = "2";
        // Already in the room: skip entering and go straight to playback.
        if (gmeEngineManager.isInRoom()) {
            addCompanyFinishCallback();
            OrbitEngineManager.INSTANCE.recordEnterGme(strRoomID);
            startPlayMusic(isRecord);

        } else {
            gmeEngineManager.enterRoom(params, new EnterRoomCallback() {
                @Override
                public void onSuccess() {
                    // Entering is asynchronous, so the gaming state is checked again. A user who
                    // left the game meanwhile exits the room instead of playing.
                    if (GlobalUserState.getGlobalState() != null && GlobalUserState.getGlobalState().isGaming()) {
                        addCompanyFinishCallback();
                        OrbitEngineManager.INSTANCE.recordEnterGme(strRoomID);
                        startPlayMusic(isRecord);
                    } else {
                        Logger.log(TAG, "拦截一个播放问题");
                        gmeEngineManager.exitRoom();
                    }
                }

                @Override
                public void onFailure(@NotNull String msg) {
                    if (GlobalUserState.getGlobalState() != null && GlobalUserState.getGlobalState().isGaming()) {
                        // 进房失败，3秒后重试
                        mainHandler.postDelayed(() -> {
                            startFuckMusic(isRecord);
                            Logger.log(TAG, "enter failure,retry enter gme");
                        }, 3000);
                    } else {
                        Logger.log(TAG, "拦截一个播放问题");
                    }
                }
            });
        }

    }

    /**
     * loop_time 1 plays once; the raw overload passes -1 to loop. The 300 ms delay means play and
     * recording start after the caller returns.
     */
    public void startMusicCompany(String path, boolean isRecord, int loop_time) {
        mainHandler.postDelayed(() -> {
            gmeEngineManager.startAccompany(path, loop_time);
            if (isRecord) {
                // The recording name is the MD5 of songName + SPLIT_SPERATOR + current millis,
                // plus ".mp3", so repeated recordings of one song get distinct files.
                String name = FileUtils2.md5(MusicCompanyConfig.songName + MusicCompanyConfig.SPLIT_SPERATOR + System.currentTimeMillis()) + ".mp3";
                String recordPath = MusicCompanyConfig.getRecordFilePath(name);
                gmeEngineManager.startRecordAudio(recordPath);
            }
            // Both events are posted after play, so the length comes from the track just loaded.
            EventBus.getDefault().post(new DownloadEvents.MusicLengthEvent(getMusicMaxLength()));
            EventBus.getDefault().post(new DownloadEvents.MusicStartedEvent());
        }, 300);
    }

    @Override
    public void startMusicCompany(int rawID, boolean isloop) {
        // The raw resource is read and written to orange_wolf_raw_file/<rawID>.mp3 on a worker
        // thread; the same file is overwritten on each call. Playback is then handed back to
        // mainHandler without recording. Any read or write failure is only logged, and nothing
        // plays.
        ThreadUtils.execute(() -> {
            try {
                byte[] file = StreamUtils.readBytes(MainApplication.getInstance().getResources().openRawResource(rawID));
                String dirPath = FileUtils.getDirPath(ContextHolder.getContext(), "orange_wolf_raw_file");
                File out = new File(dirPath, rawID + ".mp3");
                try (FileOutputStream fos = new FileOutputStream(out)) {
                    fos.write(file);
                }
                mainHandler.post(() -> {
                    try {
                        startMusicCompany(out.getAbsolutePath(), false, isloop ? -1 : 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log(TAG, "error occur when startMusicCompany, error is " + e.getMessage());
            }
        });
    }

    public void switchLoopBack(boolean onOrOff) {
        gmeEngineManager.switchLoopBack(onOrOff);
    }

    public void testVoiceType() {
        // type % 13 cycles through voice types 0 to 12. For example, the 14th call gives type 13
        // and cType 0, and each type shows its own toast label.
        ++type;
        int cType = type % 13;
        setVoiceType(cType);
        Logger.log(TAG, "type = " + type + ", cType = " + cType);
        switch (cType) {
            case 0:
                ToastUtils.show("原声");
                break;
            case 1:
                ToastUtils.show("萝莉");
                break;
            case 2:
                ToastUtils.show("大叔");
                break;
            case 3:
                ToastUtils.show("空灵");
                break;
            case 4:
                ToastUtils.show("死肥仔");
                break;
            case 5:
                ToastUtils.show("重金属");
                break;
            case 6:
                ToastUtils.show("歪果仁");
                break;
            case 7:
                ToastUtils.show("感冒");
                break;
            case 8:
                ToastUtils.show("困兽");
                break;
            case 9:
                ToastUtils.show("重机器");
                break;
            case 10:
                ToastUtils.show("强电流");
                break;
            case 11:
                ToastUtils.show("幼稚园");
                break;
            case 12:
                ToastUtils.show("小黄人");
                break;
        }
    }

    @Override
    public void toRestore() {
        // Writes the shared statics, so later openMic calls also use 100 before the values are
        // applied.
        EnterGmeParams.micVolume = 100;
        EnterGmeParams.companyVolume = 100;
        changeMicVolume(EnterGmeParams.micVolume);
        changeCompanyVolume(EnterGmeParams.companyVolume);
    }

    @Override
    public void tuningTone(int toneUp) {
    }

    @Override
    public void updateSong(String userId) {

    }
}
