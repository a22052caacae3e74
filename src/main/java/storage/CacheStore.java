package storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A named on-disk store of string values (downloaded manifests, stored versions): one file per
 * key under files/<name>/, so values survive restarts. get returns null for a key never put or
 * removed.
 */
public class CacheStore {
    private final File dir;

    protected CacheStore(Context context, String name) {
        dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return new File(dir, sb.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String get(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }
}
