package download;

import android.os.Handler;
import android.os.Looper;

import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import resourceloader.GameResourceLoader;
import resourcelistener.GameResourceCallback;

/**
 * Downloads a mini game's offline package (its zip) into the folder GameResourceLoader keeps for
 * the game type, and tells its listeners how the download goes, on the main thread. The game list
 * items handed in by updateGames follow their downloads (isDownloading, isFinish, progress).
 */
public class MiniGameDownloader {

    public static final MiniGameDownloader INSTANCE = new MiniGameDownloader();

    public interface DownloadListener {
        void onDownloadStart(@NonNull String type);

        void onDownloadProgress(@NonNull String type, int progress);

        void onDownloadFinish(@NonNull String type);

        void onDownloadError(@NonNull String type, @NonNull Exception e);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Map<String, Integer> running = new HashMap<>();
    private final Map<String, MiniGameItem> games = new HashMap<>();

    private MiniGameDownloader() {
    }

    public synchronized void updateGames(List<MiniGameItem> items) {
        games.clear();
        if (items != null) {
            for (MiniGameItem item : items) {
                games.put(item.type, item);
                Integer progress = running.get(item.type);
                item.isDownloading = progress != null;
                item.isFinish = progress == null && isDownloaded(item.type, item.download);
                item.progress = progress == null ? -1 : progress;
            }
        }
    }

    public synchronized boolean isDownloading(String type) {
        return running.containsKey(type);
    }

    /**
     * The package of this type is unpacked (the download url is the one the list gives for it).
     */
    public boolean isDownloaded(String type, String url) {
        File dir = GameResourceLoader.instance.getGameDir(type);
        return dir != null && new File(dir, ".complete").exists();
    }

    public synchronized int getProgress(String type) {
        Integer progress = running.get(type);
        return progress == null ? -1 : progress;
    }

    public synchronized void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized void startDownload(String type, String url) {
        if (running.containsKey(type)) {
            return;
        }
        running.put(type, 0);
        GameResourceLoader.instance.load(type, url, new GameResourceCallback() {
            @Override
            public boolean isDestroyed() {
                return false;
            }

            @Override
            public void onStart() {
                notifyListeners(type, 0, null, false);
            }

            @Override
            public void onSuccess(String resourcePath) {
                notifyListeners(type, 100, null, true);
            }

            @Override
            public void onError(String message) {
                notifyListeners(type, -1, new Exception(message), true);
            }
        });
    }

    private void notifyListeners(String type, int progress, Exception error, boolean done) {
        handler.post(() -> {
            List<DownloadListener> copy;
            synchronized (this) {
                if (done) {
                    running.remove(type);
                } else {
                    running.put(type, progress);
                }
                MiniGameItem item = games.get(type);
                if (item != null) {
                    item.isDownloading = !done;
                    item.isFinish = done && error == null;
                    item.progress = progress;
                }
                copy = new ArrayList<>(listeners);
            }
            for (DownloadListener listener : copy) {
                if (error != null) {
                    listener.onDownloadError(type, error);
                } else if (done) {
                    listener.onDownloadProgress(type, progress);
                    listener.onDownloadFinish(type);
                } else {
                    listener.onDownloadStart(type);
                }
            }
        });
    }
}
