package com.garteria;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Files kept for URLs (downloaded music, shared images) and size / duration texts.
 * A URL's file lives in the app's files folder, "url_files/", named by the MD5 of the URL plus
 * the URL's own extension; an absolute path ("/...") names a file directly.
 */
public class FileUtils2 {

    public static final String URL_FILES_DIR = "url_files";
    public static final String SHOT_DIR = "shots";

    private static Context context() {
        return toolkit.ContextHolder.getContext();
    }

    // ----------------------------------------------------------------- names

    /** Lower-case hex MD5 of the text. */
    public static String md5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(String.valueOf(text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(String.valueOf(text).hashCode());
        }
    }

    /** The id a song is known by: the MD5 of its URL. */
    public static String toUniqueId(String url) {
        return md5(url);
    }

    /** ".mp3" for ".../a.mp3?x=1"; "" when the last path part has no short extension. */
    static String extensionOf(String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        String ext = name.substring(dot + 1);
        if (ext.length() > 5 || !ext.matches("[A-Za-z0-9]+")) {
            return "";
        }
        return "." + ext.toLowerCase(Locale.US);
    }

    public static File getUrlFilesDir() {
        return new File(context().getFilesDir(), URL_FILES_DIR);
    }

    /** The file for a URL (or the file of an absolute path), whether or not it exists yet. */
    public static File getFileForUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        return new File(getUrlFilesDir(), md5(url) + extensionOf(url));
    }

    /** The file for a URL when it exists, else null. */
    public static File getFile(String url) {
        File file = getFileForUrl(url);
        return file != null && file.isFile() ? file : null;
    }

    public static File findLocalFile(String url) {
        return getFile(url);
    }

    public static File findCachedFile(String url) {
        return getFile(url);
    }

    public static String getLocalFilePath(String url) {
        File file = getFile(url);
        return file != null ? file.getAbsolutePath() : null;
    }

    // ----------------------------------------------------------------- reading and writing

    /** The bytes kept for a URL or path, or null when there is no such file or it can't be read. */
    public static byte[] readBytes(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return StreamUtils.readBytes(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] toBytes(String url) {
        return readBytes(url);
    }

    private static boolean write(File file, byte[] data) {
        if (file == null || data == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        } catch (IOException e) {
            temp.delete();
            return false;
        }
        return temp.renameTo(file) || (file.delete() && temp.renameTo(file));
    }

    /** Keeps bytes for a URL (replacing what was there); false when nothing was written. */
    public static boolean saveFile(String url, byte[] data) {
        return write(getFileForUrl(url), data);
    }

    public static boolean writeBytes(String url, byte[] data) {
        return saveFile(url, data);
    }

    public static boolean writeMusicFile(String url, byte[] data) {
        return saveFile(url, data);
    }

    public static boolean saveImage(String url, byte[] data) {
        return saveFile(url, data);
    }

    /** Copies an image into the app's Pictures folder, named after its URL. */
    public static boolean saveToGallery(String url, byte[] data) {
        File dir = context().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        String ext = extensionOf(url);
        return write(new File(dir, md5(url) + (ext.isEmpty() ? ".jpg" : ext)), data);
    }

    /** Writes a bitmap as PNG into the app's "shots" folder; null when it could not be written. */
    public static File saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        File file = new File(new File(context().getFilesDir(), SHOT_DIR), "shot_" + System.currentTimeMillis() + ".png");
        return write(file, out.toByteArray()) ? file : null;
    }

    // ----------------------------------------------------------------- deleting

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Deletes the file of a URL or path. */
    public static boolean deleteFile(String url) {
        return deleteFile(getFileForUrl(url));
    }

    public static boolean deleteFileByUrl(String url) {
        return deleteFile(url);
    }

    public static boolean deleteCacheByUrl(String url) {
        return deleteFile(url);
    }

    public static boolean deleteFileCache(String url) {
        return deleteFile(url);
    }

    // ----------------------------------------------------------------- texts

    /**
     * A recording's local id, kept as its extra data (the id JS lists, uploads and deletes it by):
     * its file's name, which each recording gets new.
     */
    public static String buildExtraData(String path) {
        return new File(path).getName();
    }

    /** Seconds as m:ss ("3:07"), below zero as 0:00. */
    public static String formatDuration(int seconds) {
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public static String formatDuration(long seconds) {
        return formatDuration((int) seconds);
    }

    /** A byte count as B, KB, MB or GB with one decimal from KB up ("1.5MB"). */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return Math.max(0, bytes) + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static String formatFileSize(long bytes) {
        return formatSize(bytes);
    }

    /** A time in epoch milliseconds as yyyy-MM-dd HH:mm in the device's zone. */
    public static String formatTime(long time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }
}
