package net;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a folder, on the calling thread.
 */
public class FileDownloader {

    /**
     * Told how far a download is, in percent (0 to 100; 0 while the length is unknown).
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    /**
     * Saves url's body in dir under fileName (null: the URL's last path segment) and returns the
     * file, or null when the download fails (nothing is left behind then).
     */
    public static File download(String url, String dir, ProgressListener listener, String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir)) {
            return null;
        }
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File target = new File(folder, name);
        File part = new File(folder, name + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            ConnectionConfigurer.configure(connection);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            long length = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onProgress(length > 0 ? done * 100f / length : 0f);
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            return part.renameTo(target) ? target : null;
        } catch (Exception e) {
            e.printStackTrace();
            part.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
