/*
 * Wraps a CacheStore and stores every value as a string, with int helpers on top. Disk cache
 * creation is forwarded to the shared DiskLruCacheManager.aCache instance.
 */
package app.manifest;

import android.content.Context;
import android.text.TextUtils;

import storage.CacheStore;
import cache.DiskLruCacheManager;
import androidx.annotation.NonNull;

public class ResourceCache {

    public final CacheStore cache;

    public ResourceCache(@NonNull CacheStore cache) {
        this.cache = cache;
    }


    /**
     * Both create methods go to the shared manager, not to the CacheStore held here. The sized
     * variant passes maxSize through.
     */
    public void createCache(Context context,String cacheName) {
        DiskLruCacheManager.aCache.createDiskLruCache(context, cacheName);
    }


    public void createCacheWithSize(Context context,String cacheName,long maxSize) {
        DiskLruCacheManager.aCache.createDiskLruCache(context,cacheName,maxSize);
    }

    public String getString(String key) {
        return cache.get(key);
    }

    /**
     * A missing, empty or non-numeric value reads as 0, so a stored 0 can't be told apart from an
     * absent key. Example: "12" gives 12 and "abc" gives 0.
     */
    public int getInt(String key) {
        String val = cache.get(key);
        if (TextUtils.isEmpty(val)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(val);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public void putString(String key, String value) {
        cache.put(key, value);
    }

    /**
     * Stored as decimal text so getInt can read it back; for example, 7 becomes "7".
     */
    public void putInt(String key, int value) {
        cache.put(key, Integer.toString(value));
    }

    public void remove(String key) {
        cache.remove(key);
    }
    
}
