package resourceloader;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.garteria.transport.HttpClientProvider;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import resourcelistener.GameResourceCallback;

import cybemex.project.MainApplication;

/**
 * Keeps the offline pages of each mini game. A game's zip is downloaded once from its download
 * url and unpacked into files/minigame/TYPE/; later loads use that folder at once. Only one load
 * runs at a time: a new load or cancel() stops the one before.
 */
public class GameResourceLoader {

    public static final GameResourceLoader instance = new GameResourceLoader();

    private static final String ROOT = "minigame";
    private static final String DONE_MARK = ".complete";

    private Thread worker;
    private Call call;

    private GameResourceLoader() {
    }

    public synchronized void load(String type, String downloadUrl, GameResourceCallback callback) {
        cancel();
        if (callback != null && !callback.isDestroyed()) {
            callback.onStart();
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(downloadUrl)) {
            deliverError(callback, "no resource");
            return;
        }
        File dir = getGameDir(type);
        if (dir != null && new File(dir, DONE_MARK).exists()) {
            deliverSuccess(callback, dir);
            return;
        }
        if (dir == null) {
            deliverError(callback, "no storage");
            return;
        }
        worker = new Thread(() -> download(downloadUrl, dir, callback), "GameResourceLoader");
        worker.start();
    }

    public synchronized void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    /**
     * The unpacked folder of a game, or null when there is no application context yet.
     */
    public File getGameDir(String type) {
        Context context = MainApplication.getApplicationInstance();
        if (context == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), ROOT), type);
    }

    /**
     * Every game folder that is completely unpacked.
     */
    public File[] getLoadedDirs() {
        Context context = MainApplication.getApplicationInstance();
        if (context == null) {
            return new File[0];
        }
        File[] dirs = new File(context.getFilesDir(), ROOT).listFiles(f -> new File(f, DONE_MARK).exists());
        return dirs == null ? new File[0] : dirs;
    }

    private void download(String url, File dir, GameResourceCallback callback) {
        Call thisCall;
        synchronized (this) {
            if (worker != Thread.currentThread()) {
                deliverError(callback, "cancelled");
                return;
            }
            thisCall = HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build());
            call = thisCall;
        }
        try (Response response = thisCall.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("download failed: " + response.code());
            }
            deleteRecursively(dir);
            if (!dir.mkdirs() && !dir.isDirectory()) {
                throw new IOException("cannot create " + dir);
            }
            unzip(response.body().byteStream(), dir);
            if (!new File(dir, DONE_MARK).createNewFile() && !new File(dir, DONE_MARK).exists()) {
                throw new IOException("cannot mark " + dir);
            }
            deliverSuccess(callback, dir);
        } catch (Exception e) {
            synchronized (this) {
                if (worker == Thread.currentThread()) {
                    deleteRecursively(dir);
                }
            }
            deliverError(callback, e.getMessage());
        } finally {
            synchronized (this) {
                if (call == thisCall) {
                    call = null;
                }
            }
        }
    }

    private static void unzip(InputStream in, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("cancelled");
                }
                File out = new File(dir, entry.getName());
                // Entries that would land outside the game folder are refused.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private static void deliverSuccess(GameResourceCallback callback, File dir) {
        if (callback != null && !callback.isDestroyed()) {
            callback.onSuccess("file://" + dir.getAbsolutePath() + File.separator);
        }
    }

    private static void deliverError(GameResourceCallback callback, String message) {
        if (callback != null && !callback.isDestroyed()) {
            callback.onError(message);
        }
    }
}
