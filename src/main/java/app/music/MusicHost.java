package app.music;

import androidx.lifecycle.LiveData;

import com.cybemex.lib_datasource.bean.MusicInfo;

/**
 * The room that plays music: it owns the {@link MusicPlayManager}, hears from it when a song is
 * picked, starts and halts, and tells the song card, the rename dialog and the list rows what is
 * playing and who plays it.
 */
public interface MusicHost {

    /**
     * The room's player of songs.
     */
    MusicPlayManager getMusicPlayManager();

    /**
     * Same player as {@link #getMusicPlayManager()}, for the list rows.
     */
    MusicPlayManager playManager();

    /**
     * True when the local user is the one playing music in the room.
     */
    boolean isSelfPlayer();

    /**
     * Whether the song card is shown; the value is null until it is first set.
     */
    LiveData<Boolean> getCardVisible();

    /**
     * Whether the song now playing was started by the local user; null until first set.
     */
    LiveData<Boolean> getIsMyPlay();

    /**
     * Name of the song now playing, "" when none.
     */
    String getSongName();

    /**
     * Id and type of the song list the current song was picked from.
     */
    String getListId();

    String getListType();

    void onMusicSelected(MusicInfo music);

    void onMusicStarted(String songName, String songId, Boolean cardVisible, String authorName, String image);

    void onMusicHalted();

    /**
     * The user renamed the song with the given id; the room passes the new name on.
     */
    void changeSongName(String name, String songId, boolean isMyPlay, String listId, String listType);

    /**
     * The song the room's player holds now, null when none.
     */
    default MusicInfo getCurrentMusic() {
        MusicPlayManager manager = getMusicPlayManager();
        return manager == null ? null : manager.currentMusic;
    }
}
