/*
 * Implements the same MusicGmeOrRtcManager contract on KtvEngineManager. startFuckMusic makes sure
 * the engine room exists, using OrbitEngineManager.createAndStart with the room id from
 * LantaRenDataSourceManager's audio config. It then opens the speaker, turns loopback off and,
 * when asked, starts recording for the singer's uid. Local files play through startMusicCompany,
 * which starts playback after 300 ms and posts length and start events. Most methods fetch
 * KtvEngineManager.getInstance() on each call and do nothing when it is null.
 */
package cybemex.project.music.musiccompany.tecent.music;

import androidx.annotation.NonNull;

import com.R;
import toolkit.ContextHolder;
import com.garteria.FileUtils;
import com.garteria.Logger;
import com.garteria.StreamUtils;
import com.garteria.ThreadUtils;
import com.garteria.ToastUtils;

import event.DownloadEvents;

import java.io.File;
import java.io.FileOutputStream;

import bean.BaseBean2;

import cybemex.project.MainApplication;
import cybemex.project.common.engine.OrbitEngineManager;
import cybemex.project.common.engine.gme.AppConstants;
import cybemex.project.common.engine.gme.EnterGmeParams;
import cybemex.project.common.engine.ktvapi.KtvEngineManager;
import cybemex.project.voice.musiccompany.config.MusicCompanyConfig;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

import org.greenrobot.eventbus.EventBus;

public class MusicRtcCompanyManager implements BaseBean2, MusicGmeOrRtcManager, AppConstants {
    private static final String TAG = "MusicRtcCompanyManager";
    /**
     * Guarded by the same MusicGmeOrRtcManager.class monitor as the GME manager's getInstance;
     * destroy() clears it.
     */
    private static MusicGmeOrRtcManager instance;

    /**
     * Public, so objects can also be built outside getInstance, each talking to the same
     * KtvEngineManager.getInstance().
     */
    public MusicRtcCompanyManager() {
    }

    public static MusicGmeOrRtcManager getInstance() {
        if (instance == null) {
            synchronized (MusicGmeOrRtcManager.class) {
                if (instance == null) {
                    instance = new MusicRtcCompanyManager();
                }
            }
        }
        return instance;
    }

    private void startRtcFuckMusic(boolean isRecord) {
        startRtcPlayMusic(isRecord);
    }

    /**
     * Unlike the GME path, this opens no mic and starts no playback; only recording can begin
     * here.
     */
    private void startRtcPlayMusic(boolean isRecord) {
        openSpeaker();
        switchLoopBack(false);

        try {
            // playUrl is handed to the engine as the record source, tagged with the uid found for
            // MusicCompanyConfig.singerId.
            startRtcMusicCompany(MusicCompanyConfig.playUrl, isRecord,
                    LantaRenDataSourceManager.getInstance().findUserById(MusicCompanyConfig.singerId).uid);
        } catch (Error error) {
            error.printStackTrace();
            ToastUtils.show(R.string.str_music_tip_not_support);
            Logger.log(TAG, "error occur when start company:" + error.getMessage());
        }
    }

    @Override
    public void changeCompanyVolume(int vol) {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().changeAccompanyVolume(vol);
        }
    }

    @Override
    public void changeMicVolume(int agoraVoice) {
        if (KtvEngineManager.getInstance() != null) {
            // The incoming level is doubled for this engine, so the restore value 100 is sent as
            // 200.
            KtvEngineManager.getInstance().changeMicVolume(agoraVoice * 2);
        }
    }

    public void closeMic() {
        if (KtvEngineManager.getInstance() != null) {
            Logger.log(TAG, "closeMic in MusicCompanyManager ");
            KtvEngineManager.getInstance().setMicEnabled(false);
        }
    }

    public void clsoeSpeaker() {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().setSpeakerEnabled(false);
        }
    }

    @Override
    public void destroy() {
        instance = null;
    }

    @Override
    public void exitGme(Runnable exitAction) {
        // Only the mic is closed here; exitAction is not called and the room stays joined.
        closeMic();
    }

    @Override
    public boolean exitMusicCompany() {
        try {
            if (KtvEngineManager.getInstance() != null) {
                KtvEngineManager.getInstance().stop(false);
            }
        } catch (Exception e) {
            Logger.log(TAG, "error occur when gme stop, error is: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public long getCurrentPosition() {
        // No null check here, unlike most other methods.
        return KtvEngineManager.getInstance().getCurrentPosition();
    }


    @NonNull
    @Override
    public String getManagerType() {
        return "volc";
    }

    @Override
    public boolean isSwitchLoopBack() {
        // Always false, whatever setLoopBack was last given.
        return false;
    }

    @Override
    public void leadLeave(String currentSinger) {
        try {
            if (KtvEngineManager.getInstance() != null) {
                // Stops only the accompaniment; currentSinger is not read.
                KtvEngineManager.getInstance().stopAccompany();
            }
        } catch (Exception e) {
            Logger.log(TAG, "error occur when gme stop, error is: " + "leadLeave" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void openMic() {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().setMicEnabled(true);
        }
    }

    public void openSpeaker() {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().setSpeakerEnabled(true);
        }
    }

    @Override
    public void pause() {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().pause();
        }
    }

    @Override
    public void resume() {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().resume();
        }
    }

    @Override
    public boolean setKey(int keyValue) {
        // Always false; key changes on this engine go through tuningTone.
        return false;
    }

    @Override
    public void startFuckMusic(boolean isRecord) {
        // Creates and starts the room first when needed and continues in its callback; otherwise
        // it starts immediately.
        if (!KtvEngineManager.getInstance().isInRoom()) {
            String roomID = LantaRenDataSourceManager.getInstance().getAudioConfig().roomId;
            OrbitEngineManager.INSTANCE.createAndStart(roomID, () -> startRtcFuckMusic(isRecord));
        } else {
            startRtcFuckMusic(isRecord);
        }
    }

    @Override
    public void startMusicCompany(int rawID, boolean isloop) {
        // The same raw-to-file copy as the GME manager, but skipped entirely when there is no
        // engine.
        if (KtvEngineManager.getInstance() != null) {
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
    }

    public void startRtcMusicCompany(String path, boolean isRecord, int uid) {
        // Does nothing unless isRecord is true.
        if (isRecord) {
            KtvEngineManager.getInstance().startRecord(path, uid, MusicCompanyConfig.songName);
        }
    }

    public void switchLoopBack(boolean onOrOff) {
        if (KtvEngineManager.getInstance() != null) {
            KtvEngineManager.getInstance().setLoopBack(onOrOff);
        }
    }

    @Override
    public void toRestore() {
        EnterGmeParams.micVolume = 100;
        EnterGmeParams.companyVolume = 100;
        changeMicVolume(EnterGmeParams.micVolume);
        changeCompanyVolume(EnterGmeParams.companyVolume);
        tuningTone(0);
        switchLoopBack(false);
    }

    @Override
    public void tuningTone(int toneUp) {
        if (KtvEngineManager.getInstance() != null) {
            // Clamps the tone to -5..5; for example, 8 becomes 5. setTone is skipped when the
            // engine already reports that tone.
            if (toneUp > 5) {
                toneUp = 5;
            }
            if (toneUp < -5) {
                toneUp = -5;
            }
            if (toneUp != KtvEngineManager.getInstance().getTone()) {
                KtvEngineManager.getInstance().setTone(toneUp);
            }
        }
    }

    @Override
    public void updateSong(String userId) {

    }

    public void startMusicCompany(String path, boolean isRecord, int loop_time) {
        // isRecord is ignored here. Play and the two events run 300 ms later on mainHandler, with
        // the length taken from the engine after playMusic.
        mainHandler.postDelayed(() -> {
            KtvEngineManager.getInstance().playMusic(path, loop_time);
            EventBus.getDefault().post(new DownloadEvents.MusicLengthEvent(KtvEngineManager.getInstance().getMusicMaxLength()));
            EventBus.getDefault().post(new DownloadEvents.MusicStartedEvent());
        }, 300);
    }
}
