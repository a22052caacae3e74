/*
 * Downloads a song's audio for a started request and reports each state change as an event.
 * onStartCommand reads the MusicDataEntity and list position from the intent and passes them to
 * startDownload. If a file for the play URL already exists, the download is skipped. Otherwise the
 * downloader's callbacks update the same entity, write or remove its database record, and post a
 * DownloadUpdate. daoHelper must be set before any download runs; it comes from the application
 * object.
 */
package cybemex.project.music.musiccompany.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.R;
import com.garteria.FileUtils2;
import com.garteria.ToastUtils;

import event.DownloadEvents;

import java.io.File;

import cybemex.project.MainApplication;
import cybemex.project.common.db.MusicDataEntityDaoHelper;
import cybemex.project.music.daoentity.MusicDataEntity;
import cybemex.project.music.musiccompany.concrete.DownloadStates;
import cybemex.project.music.musiccompany.concrete.MusicDownLoader;

import org.greenrobot.eventbus.EventBus;

public class MusicDownloadService extends Service {

    /**
     * Intent extra keys that the caller must use when it starts this service.
     */
    public static final String POSITION_KEY = "POSITION";
    public static final String DOWNLOAD_PARCEL_KEY = "downloadParcel";
    private static final String TAG = "MusicDownloadService";
    /**
     * Filled lazily from MainApplication. Both onCreate and onStartCommand try to set it, because
     * the application instance may be null when onCreate runs.
     */
    public MusicDataEntityDaoHelper daoHelper;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started with an intent, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (daoHelper == null && MainApplication.getInstance() != null) {
            daoHelper = MainApplication.getInstance().getMusicDataEntityDaoHelper();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (daoHelper == null && MainApplication.getInstance() != null) {
            daoHelper = MainApplication.getInstance().getMusicDataEntityDaoHelper();
        }
        // The service may be restarted with a null intent, and the helper may still be missing; in
        // either case the request is dropped and the default start result is returned.
        if (intent == null || daoHelper == null) return super.onStartCommand(intent, flags, startId);
        MusicDataEntity parcelableExtra = intent.getParcelableExtra(DOWNLOAD_PARCEL_KEY);
        // Defaults to -1 when the caller gives no position; the value is passed into the events
        // unchanged.
        int position = intent.getIntExtra(POSITION_KEY, -1);
        if (parcelableExtra != null) {
            startDownload(parcelableExtra, position);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(final MusicDataEntity entity, final int position) {
        // The local file is found from the play URL. A file that already exists counts as a
        // finished download: its record is stored and one Downloaded update is posted, with no
        // network call.
        File file = FileUtils2.getFileForUrl(entity.getPlay_url());
        if (file != null && file.exists()) {
            //已存在则直接更新目标UI
            entity.setState(DownloadStates.Companion.getStateDownloaded());
            daoHelper.insert(entity);
            postEvent(new DownloadEvents.DownloadUpdate(entity, position));
            return;
        }
        // 不存在则开始下载
        MusicDownLoader.download(entity.getPlay_url(), new MusicDownLoader.DownloadCallback() {
            @Override
            public void onWaiting() {
                entity.setState(DownloadStates.Companion.getStateWaiting());
                postEvent(new DownloadEvents.DownloadUpdate(entity, position));
            }

            @Override
            public void onProgress(int current, int callbackPosition) {
                entity.setProgress(current);
                // Progress events carry the position returned by the downloader, while the other
                // events use the position from the intent.
                postEvent(new DownloadEvents.DownloadUpdate(entity, callbackPosition));
            }

            @Override
            public void onFailure(String strMsg) {
                entity.setState(DownloadStates.Companion.getStateFailed());
                // On failure the stored record is deleted, so a broken download is not listed as
                // downloaded.
                daoHelper.delete(entity);
                postEvent(new DownloadEvents.DownloadUpdate(entity, position));
            }

            @Override
            public void onPause() {
                entity.setState(DownloadStates.Companion.getStatePaused());
                postEvent(new DownloadEvents.DownloadUpdate(entity, position));
            }

            @Override
            public void onStart() {
                entity.setState(DownloadStates.Companion.getStateDownloading());
                postEvent(new DownloadEvents.DownloadUpdate(entity, position));
            }

            @Override
            public void onSuccess(byte[] binaryData) {
                // A record is written only when the bytes are saved; if saving fails, the state
                // becomes SaveFailed and a toast shows. Both branches post the final state.
                if (FileUtils2.saveFile(entity.getPlay_url(), binaryData)) {
                    entity.setState(DownloadStates.Companion.getStateDownloaded());
                    daoHelper.insert(entity);
                } else {
                    entity.setState(DownloadStates.Companion.getStateSaveFailed());
                    ToastUtils.show(R.string.string_memory_not_enough);
                }
                postEvent(new DownloadEvents.DownloadUpdate(entity, position));
            }
        }, position);
    }

    /**
     * Sends each update through the EventBus instance returned by f(); subscribers receive the
     * entity together with its position.
     */
    private void postEvent(DownloadEvents.DownloadUpdate event) {
        EventBus.getDefault().post(event);
    }
}
