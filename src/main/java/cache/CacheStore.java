package cache;

import android.content.Context;

import java.io.File;

/**
 * The string store named by a name, kept under the app's files folder.
 */
public class CacheStore extends storage.CacheStore {

    public CacheStore(File dir) {
        super(dir);
    }

    public static CacheStore create(Context context, String name) {
        return new CacheStore(new File(context.getFilesDir(), name));
    }
}
