package cybemex.project.music.musiccompany.concrete;

import cybemex.project.music.daoentity.MusicDataEntity;
import cybemex.project.music.musiccompany.tecent.music.MusicCompanyManager;

/**
 * The music stock's songs for the karaoke: a song picked from the stock is fetched to the phone
 * (MusicDownLoader, whose service keeps its progress and state in the music table), and the
 * accompaniment playing in the room is stopped.
 */
public class MusicManager {

    private static MusicManager instance;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    /** Downloads the song's file; position is its row in the list showing it. */
    public void orderSong(MusicDataEntity data, int position) {
        MusicCompanyDataSource.INSTANCE.switchMusic(data).switchToDownLoading();
        MusicDownLoader.download(data, position);
    }

    /** Stops the accompaniment that plays in the room. */
    public void stop() {
        MusicCompanyManager.getInstance().exitMusicCompany();
    }
}
