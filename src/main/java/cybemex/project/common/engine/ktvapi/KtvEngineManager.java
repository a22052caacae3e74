package cybemex.project.common.engine.ktvapi;

import app.gme.engine.EnterRoomCallback;
import cybemex.project.music.daoentity.MusicDataEntity;

/**
 * The room's RTC voice engine (the engine OrbitEngineManager tags VOLC) with its karaoke player:
 * joins a room, opens mic and speaker, plays the accompaniment and records the song. The RTC SDK
 * it drives is native and not here, so this keeps the state its callers set and read (room, mic,
 * speaker, volumes, tone, the playing file and its position) and plays no sound. The rooms here run
 * on GME (OrbitEngineManager's default), so nothing joins this engine in a run.
 */
public class KtvEngineManager {

    private static KtvEngineManager instance;

    private boolean inRoom;
    private String roomId;
    private boolean micOpen;
    private boolean speakerOpen;
    private boolean coHost;
    private boolean singEnabled;
    private boolean recordEnabled;
    private boolean loopBack;
    private int tone;
    private int accompanyVolume = 100;
    private int micVolume = 100;
    private String playingPath;
    private boolean paused;
    private long startedAt;
    private long pausedPosition;
    private String recordPath;

    /** The song being recorded, saved when the server reports the recording's end. */
    private MusicDataEntity currentRecord;

    public static synchronized KtvEngineManager getInstance() {
        if (instance == null) {
            instance = new KtvEngineManager();
        }
        return instance;
    }

    public MusicDataEntity getCurrentRecord() {
        return currentRecord;
    }

    public void setCurrentRecord(MusicDataEntity currentRecord) {
        this.currentRecord = currentRecord;
    }

    public void reset() {
        stop(false);
        inRoom = false;
        roomId = null;
    }

    public void initialize() {
        micOpen = false;
        speakerOpen = true;
    }

    public void joinRoom(String roomId, EnterRoomCallback callback) {
        this.roomId = roomId;
        inRoom = true;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void release() {
        reset();
        instance = null;
    }

    public void setMicOpen(boolean open) {
        micOpen = open;
    }

    public void setMicEnabled(boolean enabled) {
        micOpen = enabled;
    }

    public void setSpeakerOpen(boolean open) {
        speakerOpen = open;
    }

    public void setSpeakerEnabled(boolean enabled) {
        speakerOpen = enabled;
    }

    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public void setSingEnabled(boolean enabled) {
        singEnabled = enabled;
    }

    public void setRecordEnabled(boolean enabled) {
        recordEnabled = enabled;
    }

    public void setLoopBack(boolean on) {
        loopBack = on;
    }

    public void changeAccompanyVolume(int volume) {
        accompanyVolume = volume;
    }

    public void changeMicVolume(int volume) {
        micVolume = volume;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public void playMusic(String path, int loopTimes) {
        playingPath = path;
        paused = false;
        pausedPosition = 0;
        startedAt = System.currentTimeMillis();
    }

    public void pause() {
        if (playingPath != null && !paused) {
            pausedPosition = getCurrentPosition();
            paused = true;
        }
    }

    public void resume() {
        if (playingPath != null && paused) {
            startedAt = System.currentTimeMillis() - pausedPosition;
            paused = false;
        }
    }

    /** Played time in ms of the accompaniment, 0 when none plays. */
    public long getCurrentPosition() {
        if (playingPath == null) return 0;
        return paused ? pausedPosition : System.currentTimeMillis() - startedAt;
    }

    /** Nothing is decoded, so the length is unknown: 0. */
    public long getMusicMaxLength() {
        return 0;
    }

    public void stopAccompany() {
        playingPath = null;
        paused = false;
    }

    public void startRecord(String path, int uid, String songName) {
        if (recordEnabled) {
            recordPath = path;
        }
    }

    /** Stops the accompaniment and the recording; keepRecord keeps the recorded file's path. */
    public void stop(boolean keepRecord) {
        stopAccompany();
        if (!keepRecord) {
            recordPath = null;
        }
    }

    /**
     * Whether the singer hears their own voice in the headset (the loop back).
     */
    public boolean isEarBackEnable() {
        return loopBack;
    }

    public void setEarBackEnable(boolean enable) {
        setLoopBack(enable);
    }
}
