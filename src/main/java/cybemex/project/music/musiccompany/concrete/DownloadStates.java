package cybemex.project.music.musiccompany.concrete;

/**
 * The states a song of the music stock goes through (download, play list, play) and the music
 * types, as the music screens, the download services and the stored rows (MusicDataEntity.state,
 * MusicInfo.state) share them. The values are the ones the built music code already stores:
 * 0x100011 for a song not downloaded, 0x100002 downloaded, 0x100006 in the play list, 0x200001
 * playing. Callers of different versions name the same state differently; each name is kept here.
 */
public class DownloadStates {

    public static final int NOT_DOWNLOADED = 0x100011;
    public static final int DOWNLOADING = 0x100001;
    public static final int DOWNLOADED = 0x100002;
    public static final int DOWNLOAD_PAUSED = 0x100003;
    public static final int FAILED = 0x100004;
    public static final int WAITING = 0x100005;
    public static final int POSTED = 0x100006;
    public static final int SAVE_FAILED = 0x100007;
    public static final int PLAYING = 0x200001;
    public static final int PLAY_PAUSED = 0x200002;
    public static final int PLAY_STOPPED = 0x200003;
    public static final int PLAY_LOOP = 0x200004;

    /** The music type of the accompaniment songs of the stock, and of songs only on this phone. */
    public static final String MUSIC_TYPE = "ktv";
    public static final String ONLY_LOCAL = "local";

    public static class StateValues {
        public static int getDefault() { return NOT_DOWNLOADED; }
        public static int defaultValue() { return NOT_DOWNLOADED; }
        public static int getInitState() { return DOWNLOADED; }
        public static int getReturn() { return DOWNLOADED; }
        public static int getResetState() { return NOT_DOWNLOADED; }
        public static int downloading() { return DOWNLOADING; }
        public static int downloaded() { return DOWNLOADED; }
        public static int failed() { return FAILED; }
        public static String getMusicType() { return MUSIC_TYPE; }
        public static String getOnlyLocal() { return ONLY_LOCAL; }
        public static int stateNone() { return NOT_DOWNLOADED; }
        public static int stateDownLoading() { return DOWNLOADING; }
        public static int stateDownLoaded() { return DOWNLOADED; }
        public static int stateDownPause() { return DOWNLOAD_PAUSED; }
        public static int stateDownFailed() { return FAILED; }
        public static int stateOrder() { return POSTED; }
        public static int statePlaying() { return PLAYING; }
        public static int statePlayPause() { return PLAY_PAUSED; }
        public static int statePlayStop() { return PLAY_STOPPED; }
        public static int statePlayLoop() { return PLAY_LOOP; }
    }

    public static class Companion {
        public static int getStateWaiting() { return WAITING; }
        public static int getStateDownloading() { return DOWNLOADING; }
        public static int getStatePaused() { return DOWNLOAD_PAUSED; }
        public static int getStateFailed() { return FAILED; }
        public static int getStateSaveFailed() { return SAVE_FAILED; }
        public static int getStateDownloaded() { return DOWNLOADED; }
    }
}
