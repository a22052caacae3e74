package cache;

import android.content.Context;

/**
 * The effects manifests' store: a storage.CacheStore opened by name.
 */
public class CacheStore extends storage.CacheStore {

    private CacheStore(Context context, String name) {
        super(context, name);
    }

    public static CacheStore create(Context context, String name) {
        return new CacheStore(context, name);
    }
}
