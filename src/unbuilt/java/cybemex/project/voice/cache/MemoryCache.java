/*
 * A process-wide singleton that holds two in-memory LRU caches keyed by URL: one for Bitmaps and
 * one for raw byte arrays. Both caches measure their budgets and entry sizes in KB. The put
 * methods ignore null input and log the cache usage after storing. recycle removes a key from both
 * caches, trimToSize cuts each cache to half its budget, and destroy empties both while the
 * instance stays usable.
 */
package cybemex.project.voice.cache;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.collection.LruCache;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

public class MemoryCache implements Destroyable {

    private static final String TAG = "MemoryCache";

    /**
     * The budget is one twentieth of the maximum heap, in KB. For example, a 256 MB heap gives
     * 262144 KB / 20 = 13107 KB.
     */
    private static final int GIFT_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 20);

    /**
     * This is 5120 KB, so at most 5 MB of byte arrays.
     */
    private static final int EMOTION_CACHE_SIZE = 5 * 1024;

    private final LruCache<String, Bitmap> mMemoryGiftCache = new LruCache<String, Bitmap>(GIFT_CACHE_SIZE) {
        @Override
        public int sizeOf(String key, Bitmap value) {
            // The size is returned in KB to match the budget's units. For example, a 100x100
            // ARGB_8888 bitmap of 40000 bytes counts as 39. Integer division means a bitmap under
            // 1024 bytes counts as 0.
            return ((Build.VERSION.SDK_INT >= 19) ? value.getAllocationByteCount() : value.getByteCount()) / 1024;
        }
    };

    private final LruCache<String, byte[]> mMemoryEmotionCache = new LruCache<String, byte[]>(EMOTION_CACHE_SIZE) {
        @Override
        public int sizeOf(String key, byte[] value) {
            // Sizes are rounded up to whole KB, so every array costs at least 1.
            return Math.max(1, (value.length + 1023) / 1024);
        }
    };

    private static MemoryCache ourInstance;

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        if (ourInstance == null) {
            synchronized (MemoryCache.class) {
                if (ourInstance == null) {
                    ourInstance = new MemoryCache();
                }
            }
        }
        return ourInstance;
    }

    @Override
    public void destroy() {
        // The singleton field is not cleared, so getInstance later returns this same instance, now
        // empty.
        mMemoryGiftCache.evictAll();
        mMemoryEmotionCache.evictAll();
    }

    public Bitmap getBitmapFromMemory(String key) {
        return mMemoryGiftCache.get(key);
    }

    public byte[] getBytesFromMemory(String key) {
        return mMemoryEmotionCache.get(key);
    }

    public void putBitmapToMemoryCache(String url, Bitmap bitmap) {
        // A null key or value returns silently here; androidx LruCache.put would otherwise throw
        // NullPointerException.
        if (url == null || bitmap == null) {
            return;
        }
        mMemoryGiftCache.put(url, bitmap);
        LogUtils.info(TAG, "After put [" + url + "] into the GiftCache, cache " +
                mMemoryGiftCache.size() + "KB, still left" + (mMemoryGiftCache.maxSize() - mMemoryGiftCache.size()) + "KB");
    }

    public void putBytesToMemoryCache(String url, byte[] bytes) {
        if (url == null || bytes == null) {
            return;
        }
        mMemoryEmotionCache.put(url, bytes);
        LogUtils.info(TAG, "After put [" + url + "] into the EmotionCache, cache " +
                mMemoryEmotionCache.size() + "KB, still left" + (mMemoryEmotionCache.maxSize() - mMemoryEmotionCache.size()) + "KB");
    }

    public boolean recycle(String url) {
        try {
            // 两个缓存都处理
            mMemoryGiftCache.remove(url);
            mMemoryEmotionCache.remove(url);
            return true;
        } catch (Exception e) {
            LogUtils.error(TAG, "error when recycle from Cache, info: " + e.getMessage());
            return false;
        }
    }

    public void trimToSize() {
        try {
            // Each cache is trimmed to half its budget by evicting least recently used entries;
            // for example, the byte cache goes down to 2560 KB. The maximum sizes do not change,
            // so both caches can grow back.
            mMemoryGiftCache.trimToSize(GIFT_CACHE_SIZE >> 1);
            mMemoryEmotionCache.trimToSize(EMOTION_CACHE_SIZE >> 1);
            LogUtils.info(TAG, "After trimToSize, EmotionCache " + mMemoryEmotionCache.size() + "KB, still left"
                    + (mMemoryEmotionCache.maxSize() - mMemoryEmotionCache.size()) + "KB");
            LogUtils.info(TAG, "After trimToSize, GiftCache " + mMemoryGiftCache.size() + "KB, still left"
                    + (mMemoryGiftCache.maxSize() - mMemoryGiftCache.size()) + "KB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
