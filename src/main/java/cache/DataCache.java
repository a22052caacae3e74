package cache;

import android.content.Context;

import storage.CacheStore;

/**
 * The pet manifests' store: a storage.CacheStore opened by name.
 */
public class DataCache extends CacheStore {

    private DataCache(Context context, String name) {
        super(context, name);
    }

    public static DataCache get(Context context, String name) {
        return new DataCache(context, name);
    }
}
