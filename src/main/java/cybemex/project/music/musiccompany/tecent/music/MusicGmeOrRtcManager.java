package cybemex.project.music.musiccompany.tecent.music;

/**
 * What a karaoke accompaniment manager does for the room, on whichever voice engine the room uses
 * (MusicGmeCompanyManager on GME, MusicRtcCompanyManager on the RTC engine). MusicCompanyManager
 * hands out the one that matches the current engine.
 */
public interface MusicGmeOrRtcManager {

    void changeCompanyVolume(int vol);

    void changeMicVolume(int vol);

    void destroy();

    void exitGme(Runnable action);

    boolean exitMusicCompany();

    long getCurrentPosition();

    String getManagerType();

    boolean isSwitchLoopBack();

    void leadLeave(String currentSinger);

    void pause();

    void resume();

    boolean setKey(int keyValue);

    /** Enters the engine's room when needed, then plays MusicCompanyConfig's song for its singer. */
    void startFuckMusic(boolean isRecord);

    void startMusicCompany(int rawID, boolean isloop);

    void toRestore();

    void tuningTone(int toneUp);

    void updateSong(String userId);
}
