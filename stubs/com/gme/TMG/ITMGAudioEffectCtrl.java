/*
 * Stand-in for the Tencent GME voice SDK's effect control (com.gme.TMG.ITMGAudioEffectCtrl),
 * native code that cannot run here. Holds only the accompaniment members the project calls. It
 * keeps the accompaniment state the code sets (file, playing, paused, volume, key, voice type,
 * position) but decodes and plays nothing: the played time runs with the clock while it plays (from
 * where it was set), and the total time is the file's as constant-rate audio of 128 kbit/s (its
 * size / 16 ms). An accompaniment that ends (played to its end loopCount times; -1 loops for ever)
 * or is stopped reports ACCOMPANY_FINISH ("result", "file_path", "is_finished": whether it played
 * to its end) as the engine does.
 */
package com.gme.TMG;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

public class ITMGAudioEffectCtrl {

    private final ITMGContext context;
    private String accompanyPath;
    private boolean playing;
    private boolean paused;
    private int loopCount;
    private int accompanyVolume = 100;
    private long playedTimeMs;
    private long playedSince;
    private int effectsVolume = 100;
    private int accompanyKey;
    private int voiceType;
    private long totalTimeMs;
    private final Runnable ended = () -> finish(true);

    ITMGAudioEffectCtrl(ITMGContext context) {
        this.context = context;
    }

    /** Plays on from the played time: the end is due after what is left of loopCount plays. */
    private void scheduleEnd() {
        context.mainHandler.removeCallbacks(ended);
        if (loopCount > 0) {
            context.mainHandler.postDelayed(ended, Math.max(0, totalTimeMs * loopCount - playedTimeMs));
        }
    }

    private void finish(boolean finished) {
        context.mainHandler.removeCallbacks(ended);
        playing = false;
        paused = false;
        Intent data = new Intent();
        data.putExtra("result", ITMGContext.AV_OK);
        data.putExtra("file_path", accompanyPath);
        data.putExtra("is_finished", finished);
        context.post(ITMGContext.ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ACCOMPANY_FINISH, data);
    }

    /** Only in a room, for a file that exists. */
    public int StartAccompany(String filePath, boolean loopBack, int loopCount) {
        if (!context.IsRoomEntered()) return ITMGContext.AV_ERR_NOT_IN_ROOM;
        if (TextUtils.isEmpty(filePath) || !new File(filePath).isFile()) {
            return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        }
        accompanyPath = filePath;
        this.loopCount = loopCount;
        playing = true;
        paused = false;
        playedTimeMs = 0;
        playedSince = SystemClock.uptimeMillis();
        totalTimeMs = new File(filePath).length() / 16;
        scheduleEnd();
        return ITMGContext.AV_OK;
    }

    public int StopAccompany(int duckerTimeMs) {
        if (!playing) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        finish(false);
        return ITMGContext.AV_OK;
    }

    public int PauseAccompany() {
        if (!playing) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        playedTimeMs = GetAccompanyFileCurrentPlayedTimeByMs();
        paused = true;
        context.mainHandler.removeCallbacks(ended);
        return ITMGContext.AV_OK;
    }

    public int ResumeAccompany() {
        if (!playing || !paused) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        paused = false;
        playedSince = SystemClock.uptimeMillis();
        scheduleEnd();
        return ITMGContext.AV_OK;
    }

    public int SetAccompanyVolume(int volume) {
        if (volume < 0 || volume > ITMGAudioCtrl.MAX_VOLUME) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        accompanyVolume = volume;
        return ITMGContext.AV_OK;
    }

    public long GetAccompanyFileCurrentPlayedTimeByMs() {
        if (!playing) return 0;
        return paused ? playedTimeMs : playedTimeMs + SystemClock.uptimeMillis() - playedSince;
    }

    public long GetAccompanyFileTotalTimeByMs() {
        return totalTimeMs;
    }

    public int SetAccompanyFileCurrentPlayedTimeByMs(long timeMs) {
        if (!playing || timeMs < 0) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        playedTimeMs = timeMs;
        playedSince = SystemClock.uptimeMillis();
        if (!paused) {
            scheduleEnd();
        }
        return ITMGContext.AV_OK;
    }

    public int SetEffectsVolume(int volume) {
        if (volume < 0 || volume > ITMGAudioCtrl.MAX_VOLUME) return ITMGContext.AV_ERR_INVALID_ARGUMENT;
        effectsVolume = volume;
        return ITMGContext.AV_OK;
    }

    public int SetAccompanyKey(int key) {
        accompanyKey = key;
        return ITMGContext.AV_OK;
    }

    public int SetVoiceType(int type) {
        voiceType = type;
        return ITMGContext.AV_OK;
    }

    /** Leaving the room ends the accompaniment without a finish report. */
    void onLeaveRoom() {
        context.mainHandler.removeCallbacks(ended);
        playing = false;
        paused = false;
    }
}
