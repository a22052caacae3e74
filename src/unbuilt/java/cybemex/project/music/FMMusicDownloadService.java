/*
 * Android service that turns a download request for a song into a queued byte download and keeps
 * the song's state in sync as it runs. Each start command reads the song, list position and event
 * tag from the intent and registers a callback with FMMusicDownLoader. Every callback step updates
 * the song's state or progress, pushes it to MusicStock, posts a MusicDownloadEvent on EventBus
 * carrying the position and tag, and saves state and progress for the current user through the
 * song repository. Finished or failed downloads are also reported to MusicDownloadManager, and a
 * successful one is written to a file and stored in the music database.
 */
package cybemex.project.music;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.R;
import com.garteria.FileUtils2;
import com.garteria.ThreadUtils;
import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;

import cybemex.project.MainApplication;
import cybemex.project.common.db.MusicInfoDaoHelper;
import cybemex.project.common.room.database.SongDataBase;
import cybemex.project.common.utils.NetworkUtils;
import com.cybemex.lib_datasource.bean.MusicInfo;
import cybemex.project.music.musiccompany.concrete.DownloadStates;
import cybemex.project.music.musiccompany.download.MusicDownloadManager;
import cybemex.project.music.repository.SongRepository;

import org.greenrobot.eventbus.EventBus;

import events.AppStateListener;

public class FMMusicDownloadService extends Service{

    private static final String TAG = "FMMusicDownloadService";

    /**
     * Intent extra keys used by FMMusicDownLoader when it starts this service.
     */
    public static final String PARCEL_KEY = "fm_downloadParcel";
    public static final String POSITION_KEY = "FM_POSITION";
    public static final String EVENT_TAG_KEY = "FM_EVENT_TAG";

    private final SongRepository repository = SongRepository.Companion.getInstance(SongDataBase.getInstance(MainApplication.getInstance()).songDao());
    /**
     * Fetched from the application on the first successful download.
     */
    public MusicInfoDaoHelper daoHelper;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Reads the song under the literal key that equals PARCEL_KEY. Position defaults to
            // -1, and tag is null when the one-argument download form started the service.
            MusicInfo downloadParcel = (MusicInfo) intent.getSerializableExtra("fm_downloadParcel");
            int position = intent.getIntExtra(POSITION_KEY, -1);
            String tag = intent.getStringExtra(EVENT_TAG_KEY);
            if (downloadParcel != null) {
                startDownload(downloadParcel, position, tag);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(MusicInfo downloadParcel, int position, String tag) {
        // Downloads the song's play URL. The position is passed both to the queue, which echoes it
        // in progress updates, and to every event this callback posts.
        FMMusicDownLoader.download(downloadParcel.getPlay_url(), new FMMusicDownLoader.DownloadCallback() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onError(String errorMsg) {
                downloadParcel.setState(DownloadStates.StateValues.failed());
                downloadParcel.progress = 0;
                // Without a connection, the song is only marked failed and saved, and
                // MusicDownloadManager is told the network was lost instead of being told this
                // song finished. No event is posted in that case.
                if (NetworkUtils.isConnected()) {
                    Logger.log(TAG, "onError:" + downloadParcel.song_name);
                    MusicStock.INSTANCE.update(downloadParcel);
                    postEvent(new AppStateListener.MusicDownloadEvent(downloadParcel, position, tag));
                    MusicDownloadManager.INSTANCE.onDownloadFinished(downloadParcel);
                } else {
                    MusicDownloadManager.INSTANCE.onNetworkLost();
                }
                updateRecord(downloadParcel);
            }

            @Override
            public void onFailure(String errorMsg) {
                Logger.log(TAG, "onFailure:" + downloadParcel.song_name);
                downloadParcel.setState(DownloadStates.StateValues.failed());
                downloadParcel.progress = 0;
                MusicStock.INSTANCE.update(downloadParcel);
                postEvent(new AppStateListener.MusicDownloadEvent(downloadParcel, position, tag));
                MusicDownloadManager.INSTANCE.onDownloadFinished(downloadParcel);
                updateRecord(downloadParcel);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onStart() {
                Logger.log(TAG, "onStart:" + downloadParcel.song_name);
                downloadParcel.setState(DownloadStates.StateValues.downloading());
                MusicStock.INSTANCE.update(downloadParcel);
                postEvent(new AppStateListener.MusicDownloadEvent(downloadParcel, position, tag));
                updateRecord(downloadParcel);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onProgress(int currentProgress, int position) {
                downloadParcel.setProgress(currentProgress);
                MusicStock.INSTANCE.update(downloadParcel);
                postEvent(new AppStateListener.MusicDownloadEvent(downloadParcel, position, tag));
                updateRecord(downloadParcel);
            }

            @Override
            public void onSuccess(byte[] result) {
                // File writing and the database insert run on a ThreadUtils worker, off the main
                // thread where onSuccess is delivered. The song is marked downloaded only when the
                // write succeeds. Otherwise it is reset to failed with zero progress, and a
                // low-memory toast is shown.
                ThreadUtils.execute(()->{
                    if (FileUtils2.writeMusicFile(downloadParcel.getPlay_url(), result)) {
                        downloadParcel.setState(DownloadStates.StateValues.downloaded());
                        if (daoHelper == null) {
                            daoHelper = MainApplication.getInstance().getMusicInfoDaoHelper();
                        }
                        // The insert is skipped when uniqueId returns true for the song's id.
                        if (!daoHelper.uniqueId(downloadParcel.obtainOnlyId())) {
                            daoHelper.insert(downloadParcel);
                        }
                        MusicStock.INSTANCE.addDownloaded(downloadParcel);
                    } else {
                        downloadParcel.setState(DownloadStates.StateValues.failed());
                        downloadParcel.progress = 0;
                        ToastUtils.show(R.string.string_memory_not_enough);
                    }
                    Logger.log(TAG, "onSuccess:" + downloadParcel.song_name);
                    MusicStock.INSTANCE.update(downloadParcel);
                    postEvent(new AppStateListener.MusicDownloadEvent(downloadParcel, position, tag));
                    MusicDownloadManager.INSTANCE.onDownloadFinished(downloadParcel);
                    updateRecord(downloadParcel);
                });
            }
        }, position);
    }

    private void postEvent(AppStateListener.MusicDownloadEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Stores the song's current state and progress under the current user's id. Every callback
     * path except onWaiting and onPause ends here.
     */
    private void updateRecord(MusicInfo download) {
        if (repository != null) {
            repository.updateSongCreate(GlobalUserState.INSTANCE.getUserId(),download.music_id,download.state,download.progress);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
