/*
 * An Android service that reads a MusicInfo, a list position and an event tag from its start
 * intent and passes the play URL to FMDownLoader. The download callback moves the item through
 * states in MusicStock, keeps it in the blocked set while downloading, and posts EventBus download
 * events that carry the tag and position. On success the bytes go to AsyncExecutor, which saves
 * the file, stores the item in the database and adds it to the download list.
 */
package cybemex.project.raltafen.music;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.R;
import com.cybemex.lib_datasource.bean.MusicInfo;

import app.database.MusicDaoHelper;
import app.dispatch2.AsyncExecutor;
import app.music.MusicEvents;
import app.music.MusicStock;
import app.toolkit.FileToolKit;
import app.toolkit.ToastUtils;

public class FMDownloadService extends Service {
    public static final String TAG = "FMDownloadService";
    public static final String EXTRA_DOWNLOAD_PARCEL = "fm_downloadParcel";
    public static final String EXTRA_POSITION = "FM_POSITION";
    public static final String EXTRA_EVENT_TAG = "FM_EVENT_TAG";

    /**
     * Used only after a successful save, to insert the downloaded MusicInfo.
     */
    public MusicDaoHelper musicStore = new MusicDaoHelper();


    /**
     * Every callback mutates the same info object, so the events posted carry its latest state and
     * progress.
     */
    public final void downloadMusic(final MusicInfo info, final int position, final String fmTag) {
        FMDownLoader.download(info.getPlay_url(), new FMDownLoader.DownloadCallback() {
            @Override
            public void onQueued() {
            }

            @Override
            public void onStart() {
                // Marks the item as downloading and adds it to the blocked set; onFailure and
                // saveDownloaded both remove it again.
                info.setState(1048576);
                MusicStock.INSTANCE.updateState(info);
                MusicStock.INSTANCE.addToBlocked(info);
                postEvent(MusicEvents.DownloadEvent.ofProgress(fmTag, position, info));
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int progress, int position) {
                info.setProgress(progress);
                MusicStock.INSTANCE.updateProgress(info);
                postEvent(MusicEvents.DownloadEvent.ofProgress(fmTag, position, info));
            }

            @Override
            public void onFailure(String errorMessage) {
                // The blocked entry is undone and the item leaves its downloading state.
                info.setState(1048593);
                MusicStock.INSTANCE.removeFromBlocked(info);
                MusicStock.INSTANCE.updateState(info);
                postEvent(MusicEvents.DownloadEvent.ofProgress(fmTag, position, info));
                postEvent(MusicEvents.DownloadEvent.ofDownloaded(fmTag, position, info));
            }

            // Runs off the main thread. A failed save sets the same state as onFailure and shows
            // the not-enough-memory toast. Either way the item leaves the blocked set and both
            // events are posted.
            private void saveDownloaded(MusicInfo info, byte[] data, String fmTag, int position) {
                if (FileToolKit.saveFmMp3(info.getPlay_url(), data)) {
                    info.setState(1048578);
                    musicStore.insertMusic(info);
                    MusicStock.INSTANCE.addToDownloadList(info);
                } else {
                    info.setState(1048593);
                    ToastUtils.enqueueResId(R.string.string_memory_not_enough);
                }
                MusicStock.INSTANCE.removeFromBlocked(info);
                MusicStock.INSTANCE.updateState(info);
                postEvent(MusicEvents.DownloadEvent.ofProgress(fmTag,position,info));
                postEvent(MusicEvents.DownloadEvent.ofDownloaded(fmTag, position, info));
            }

            @Override
            public void onSuccess(final byte[] data) {
                AsyncExecutor.execute(() -> {
                    saveDownloaded(info, data, fmTag, position);
                });
            }
        }, position);
    }

    /**
     * Posts to the default EventBus, so any subscriber registered for DownloadEvent receives it.
     */
    public final void postEvent(MusicEvents.DownloadEvent downloadEvent) {
        org.greenrobot.eventbus.EventBus.getDefault().post(downloadEvent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent or a missing parcel starts nothing, and a missing position becomes -1; the
     * return value is the base Service result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            MusicInfo downloadParcel = (MusicInfo) intent.getSerializableExtra(EXTRA_DOWNLOAD_PARCEL);
            int position = intent.getIntExtra(EXTRA_POSITION, -1);
            String eventTag = intent.getStringExtra(EXTRA_EVENT_TAG);
            if (downloadParcel != null) {
                downloadMusic(downloadParcel, position, eventTag);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
