package storage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A key-value store of strings kept as one file per key in a folder, so values survive a restart.
 * get returns null for a key that was never put or was removed.
 */
public class CacheStore {

    private final File dir;

    public CacheStore(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    private File fileOf(String key) {
        return new File(dir, key);
    }

    public synchronized String get(String key) {
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        try (OutputStream out = new FileOutputStream(fileOf(key))) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }
}
