/*
 * Drives song playback and voice-room entry through a GmeEngineManager, keeping the current song
 * and the playing and paused flags in step with the engine's return codes (0 means success).
 * playMusic resolves a local file, notifies the host, registers a finish handler and starts
 * playback. When a song ends, onMusicFinished marks it finished in MusicStock, posts a stop event
 * and plays the next song, which chains until MusicStock has no next song. stop and stopMusic
 * clear the finish handlers first so that stopping does not trigger that advance.
 */
package app.music;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.gme.engine.AudioExitCallback;
import app.gme.engine.EnterRoomCallback;
import app.gme.engine.GmeConfig;
import app.gme.engine.GmeEngineManager;
import app.toolkit.FileToolKit;
import app.toolkit.ToastUtils;

import logging.Logger2;

import com.cybemex.lib_common.R;
import com.cybemex.lib_datasource.bean.MusicInfo;

import java.io.File;

public class MusicPlayManager {

    public static final String TAG = "MusicPlayManager";
    public final GmeEngineManager player;
    public final boolean ready = true;
    public final MusicHost callback;
    public static MusicPlayManager instance;

    /**
     * Set by playMusic before playback starts; playFile and replay read its name, id, author and
     * image for the host.
     */
    public MusicInfo currentMusic;
    public boolean playing;
    public boolean paused;

    public MusicPlayManager(GmeEngineManager player, MusicHost callback) {
        this.player = player;
        this.callback = callback;
    }

    public MusicPlayManager(Context context, MusicHost callback) {
        this.player = GmeEngineManager.getInstance(context);
        this.callback = callback;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns an empty string when no song has been selected yet.
     */
    public String getCurrentOId() {
        if (currentMusic == null) {
            return "";
        }
        return currentMusic.obtainOId();
    }

    public boolean isLoading() {
        return player.isInRoom();
    }

    public void pauseMusic() {
        player.openMic();
    }

    public void resumeMusic() {
        player.openSpeaker();
    }

    /**
     * Sets paused when the engine's pauseAccompany returns 0, sets playing to the opposite, tells
     * the host the music halted only on success, and returns whether the pause worked.
     */
    public boolean startMusic() {
        paused = player.pauseAccompany() == 0;
        playing = !paused;
        if (paused) {
            callback.onMusicHalted();
        }
        return paused;
    }

    public long getPosition() {
        return player.getAccompanyCurrentTimeMs();
    }

    public long getDuration() {
        return player.getAccompanyTotalTimeMs();
    }

    /**
     * Returns false for a null song or one whose file FileToolKit cannot find, the latter with a
     * toast.
     */
    public boolean playMusic(MusicInfo music) {
        if (music == null) {
            return false;
        }
        Logger2.d(TAG, "play music = " + music.getSong_name());
        File file = FileToolKit.loadFmMp3File(music.getPlay_url());
        if (file != null) {
            String path = file.getAbsolutePath();
            // An absolute path normally has no scheme; this only strips a "file:" prefix, so
            // "file:/a/b.mp3" becomes "/a/b.mp3".
            Uri uri = Uri.parse(path);
            if (TextUtils.equals("file", uri.getScheme())) {
                path = uri.getPath();
            }
            Logger2.d(TAG, "play music, path = " + path);
            try {
                // The host is told and currentMusic set before playFile, because playFile reports
                // currentMusic's details to the host when playback starts.
                if(callback != null) {
                    callback.onMusicSelected(music);
                }
                currentMusic = music;
                // The finish callback is registered before playback begins; earlier ones are
                // cleared first so only this song's handler remains.
                player.clearAccompanyFinishCallbacks();
                scheduleFinish(music);
                boolean started = playFile(path);
                Logger2.d(TAG, "play start = " + started);
                return started;
            } catch (Error error) {
                error.printStackTrace();
                ToastUtils.enqueueResId(R.string.str_music_tip_not_support);
                Logger2.d(TAG, "error occur when start company:" + error.getMessage());
                return false;
            }
        }
        ToastUtils.enqueueResId(R.string.str_file_wrong);
        return false;
    }

    /**
     * Captures the song so the handler knows which one ended, even after currentMusic has moved
     * on.
     */
    public final void scheduleFinish(MusicInfo info) {
        player.addAccompanyFinishCallback(() -> {
            onMusicFinished(info);
        });
    }

    private void onMusicFinished(MusicInfo music) {
        Logger2.d(TAG, "music company finish, music = " + music.getSong_name());
        // finished state
        music.state = 1048582;
        MusicStock.INSTANCE.updateState(music);
        EventBus.getDefault().post(MusicEvents.DownloadEvent.ofStop("all", -1, music));
        playing = false;
        paused = false;
        // The next song is looked up relative to the one that finished; playMusic registers a
        // fresh finish handler for it, which continues the chain.
        MusicInfo nextMusic = MusicStock.INSTANCE.getNextMusic(music.obtainOId());
        if (nextMusic != null) {
            if (playMusic(nextMusic)) {
                Logger2.d(TAG, "start play next music," + nextMusic.getSong_name());
                // playing state
                nextMusic.state = 2097153;
                MusicStock.INSTANCE.updateState(nextMusic);
                EventBus.getDefault().post(MusicEvents.DownloadEvent.ofPlay("all", -1, nextMusic));
            }
        } else {
            Log.e(TAG, "nextMusic is null, current music name is: " + music.getSong_name());
        }
    }

    public boolean playFile(String path) {
        // Accompaniment volume (PlayerConfig.maxSize, 160 by default) and speaker volume (200) are
        // applied whether or not playback started.
        boolean success = player.playAccompany(path) == 0;
        setPlayMode(PlayerConfig.maxSize);
        setSpeed(200);
        if(success){
            playing = true;
            paused = false;
            if(callback != null) {
                Boolean isCardVisible = callback.getCardVisible().getValue();
                // A null card-visibility value is reported to the host as false.
                if (isCardVisible == null) {
                    isCardVisible = false;
                }
                callback.onMusicStarted(currentMusic.getSong_name(), currentMusic.getId(), isCardVisible, currentMusic.getAuthor_name(), currentMusic.getImg());
            }
        }
        return success;
    }

    /**
     * Resumes through the engine and sets playing to the result and paused to its opposite. Unlike
     * playFile, this needs a non-null callback and currentMusic, and it passes card visibility on
     * unchanged, which may be null.
     */
    public boolean replay() {
        boolean success = player.resumeAccompany() == 0;
        playing = success;
        paused = !success;
        if(success){
            Boolean isCardVisible = callback.getCardVisible().getValue();
            callback.onMusicStarted(currentMusic.getSong_name(), currentMusic.getId(), isCardVisible, currentMusic.getAuthor_name(), currentMusic.getImg());
        }
        return  success;
    }

    /**
     * Replaces any pending finish handler with r, or with none when r is null, so stopping does
     * not advance to the next song; the host hears of the halt only when the engine reports
     * success.
     */
    public boolean stop(Runnable r) {
        player.clearAccompanyFinishCallbacks();
        if(r != null) {
            player.addAccompanyFinishCallback(r);
        }
        boolean success = player.stopAccompany() == 0;
        if(success) {
            playing = false;
            paused = false;
            if(callback != null) {
                callback.onMusicHalted();
            }
        }
        return  success;
    }

    /**
     * Three cases: a client request while this user is the player is ignored and returns true; a
     * server request while this user is the player stops the engine, marks the song finished and
     * posts a stop; when this user is not the player, only a UI stop event is posted, with
     * currentMusic possibly null, and true is returned.
     */
    public boolean stopMusic(boolean isServer) {
        boolean success;
        if(!isServer && callback.isSelfPlayer()) {
            Logger2.d(TAG, "stop by client and self is player, return");
            return true;
        } else {
            if(callback.isSelfPlayer()) {
                Logger2.d(TAG, "stop by server and self is player, stop music");
                player.clearAccompanyFinishCallbacks();
                success = player.stopAccompany() == 0;
                if(success) {
                    playing = false;
                    paused = false;
                    if (currentMusic != null) {
                        // finished state
                        currentMusic.state = 1048582;
                        MusicStock.INSTANCE.updateState(currentMusic);
                        EventBus.getDefault().post(MusicEvents.DownloadEvent.ofStop("all", -1, currentMusic));
                    }
                }
                return  success;
            } else {
                Logger2.d(TAG, "stop by server and self is't player, refresh UI");
                EventBus.getDefault().post(MusicEvents.DownloadEvent.ofStop("all", -1, currentMusic));
                return true;
            }
        }
    }

    /**
     * Enters the room with a mix count of 10 and no room type set on the config.
     */
    public void play(String uid, String remark) {
        GmeConfig config = new GmeConfig();
        config.identifier = remark;
        config.maxMixCount = 10;
        player.enterRoom(uid ,config);
    }

    public void playWithCallback(String uid, String remark, int roomType, int maxMixCount, EnterRoomCallback listener) {
        GmeConfig config = new GmeConfig();
        config.identifier = remark;
        config.maxMixCount = maxMixCount;
        config.roomType = roomType;
        // The listener is added before enterRoom so it is in place before the room entry can
        // report back.
        player.addEnterRoomCallback(listener);
        player.enterRoom(uid ,config);
    }

    public void playWithListener(String uid, String remark, EnterRoomCallback listener) {
        GmeConfig config = new GmeConfig();
        config.identifier = remark;
        config.maxMixCount = 10;
        player.addEnterRoomCallback(listener);
        player.enterRoom(uid, config);
    }

    public void clear() {
        player.exitRoom();
    }

    /**
     * Registers the exit listener, then leaves the room at once, so the listener observes this
     * exit.
     */
    public void setListener(AudioExitCallback r) {
        player.addExitRoomListener(r);
        player.exitRoom();
    }

    public void pausePlayer() {
        player.closeMic();
    }

    public void resumePlayer() {
        player.closeSpeaker();
    }

    /**
     * setVolume, setSpeed and setPlayMode map to the engine's mic, speaker and accompaniment
     * volumes respectively.
     */
    public void setVolume(int v) {
        player.setMicVolume(v);
    }

    public void setSpeed(int v) {
        player.setSpeakerVolume(v);
    }

    public void setPlayMode(int value) {
        player.setAccompanyVolume(value);
    }

    public void seek(long time) {
        player.seekAccompany(time);
    }

    public GmeEngineManager getPlayer() {
        return player;
    }
}
