package event;

import cybemex.project.music.daoentity.MusicDataEntity;

/** The events of the music stock's downloads, recordings and accompaniment (greenrobot EventBus). */
public class DownloadEvents {

    /** A song's download changed (state or progress); progress is the row it stands on (-100: none). */
    public static class DownloadUpdate {
        public final MusicDataEntity data;
        public final int progress;

        public DownloadUpdate(MusicDataEntity data, int progress) {
            this.data = data;
            this.progress = progress;
        }
    }

    /** A downloaded song was removed. */
    public static class DownloadRemove {
        public final int position;
        public final MusicDataEntity data;

        public DownloadRemove(int position, MusicDataEntity data) {
            this.position = position;
            this.data = data;
        }
    }

    /** A recording of a song was made and is to be kept. */
    public static class RecordSavedEvent {
        public final MusicDataEntity data;

        public RecordSavedEvent(MusicDataEntity data) {
            this.data = data;
        }
    }

    /** The accompaniment started; its length in ms. */
    public static class MusicLengthEvent {
        public final long length;

        public MusicLengthEvent(long length) {
            this.length = length;
        }
    }

    public static class MusicStartedEvent {
    }
}
