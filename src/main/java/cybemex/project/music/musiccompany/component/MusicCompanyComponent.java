package cybemex.project.music.musiccompany.component;

import cybemex.project.music.daoentity.MusicDataEntity;

/**
 * A holder of the music stock's songs that follows one song's download and play state: a caller
 * picks the song (switchMusic) and then sets its state or progress; refresh takes an updated copy.
 */
public abstract class MusicCompanyComponent {

    public abstract MusicCompanyComponent switchMusic(MusicDataEntity musicDataEntity);

    public abstract void refresh(MusicDataEntity copy, int position);

    public abstract void switchProgress(int i);

    public abstract void switchToDownFailed();

    public abstract void switchToDownLoaded();

    public abstract void switchToDownLoading();

    public abstract void switchToDownPause();

    public abstract void switchToNon();

    public abstract void switchToOrder();

    public abstract void switchToPlayLoop();

    public abstract void switchToPlayPause();

    public abstract void switchToPlayStop();

    public abstract void switchToPlaying();
}
