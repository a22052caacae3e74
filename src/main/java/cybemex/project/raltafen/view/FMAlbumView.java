package cybemex.project.raltafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.room2.LantaRenController3;

/**
 * The room's music CD: the song playing (name and artist) while the room plays music; hidden
 * otherwise. The master may edit it while a song plays.
 */
public class FMAlbumView extends LinearLayout {

    private final TextView songInfo;
    private LantaRenController3 musicPlayContext;
    private boolean editable;
    private boolean animating;

    public FMAlbumView(Context context) {
        this(context, null);
    }

    public FMAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        songInfo = new TextView(context);
        addView(songInfo);
    }

    public void setMusicPlayContext(LantaRenController3 musicPlayContext) {
        this.musicPlayContext = musicPlayContext;
    }

    public void refreshSongInfo(String name, String artist, String cover) {
        songInfo.setText(artist == null || artist.isEmpty() ? name : name + " - " + artist);
    }

    public void clearSongInfo() {
        songInfo.setText("");
    }

    public void showSongInfo() {
        songInfo.setVisibility(VISIBLE);
    }

    public void hideSongInfo() {
        songInfo.setVisibility(GONE);
    }

    public void editable(boolean editable) {
        this.editable = editable;
        setClickable(editable);
    }

    public void startMusicAnim() {
        animating = true;
    }

    public void stopMusicAnim() {
        animating = false;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
