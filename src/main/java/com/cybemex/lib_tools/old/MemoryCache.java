/*
 * Keeps four in-memory LRU caches behind one lazily created singleton: gift bitmaps,
 * head-decoration bitmaps, label bitmaps and emotion byte arrays. Each cache measures capacity in
 * kilobytes, because every sizeOf override converts the entry's byte count to KB, so the size
 * constants are KB budgets. Callers get the instance from getInstance and store entries through
 * the put methods. Those methods skip null keys or values and log fill levels when logging is on.
 * Entries are read back by the matching getter. destroy empties all four caches but leaves the
 * instance usable.
 */
package com.cybemex.lib_tools.old;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import lifecycle.Destroyable;

import app.toolkit.LogUtils;

public class MemoryCache implements Destroyable {

    private static final String TAG = "MemoryCache";

    /**
     * Budgets in KB to match sizeOf: labels 512 KB, heads 50 × 1024 = 51,200 KB (50 MB), emotions
     * 2,048 KB (2 MB).
     */
    private static final int LABEL_CACHE_SIZE = 512;
    private static final int HEAD_CACHE_SIZE = 50 * 1024;
    private static final int EMOTION_CACHE_SIZE = 2 * 1024;
    /**
     * Gift budget is a twentieth of the heap limit, in KB; with a 256 MB maxMemory that is
     * 268,435,456 / 1024 / 20 = 13,107 KB.
     */
    private static final int GIFT_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024 / 20);

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile MemoryCache ourInstance = null;

    private LruCache<String , Bitmap> mMemoryGiftCache = new LruCache<String,Bitmap>(GIFT_CACHE_SIZE){
            @Override
            public int sizeOf(@NonNull String key, @NonNull Bitmap value) {
                // Integer division truncates, so a 1,500-byte allocation counts as 1 KB toward the
                // budget.
                int cacheSize = value.getAllocationByteCount() / 1024;
                return cacheSize;
            }
        };

    /**
     * Holds head decorations, including the mic and owner frames stored through
     * putMicBytesToMemoryCache and putOwnerBytesToMemoryCache, so getHeadBitmapFromMemory returns
     * those too.
     */
    private LruCache<String , Bitmap> mMemoryHeadCache = new LruCache<String,Bitmap>(HEAD_CACHE_SIZE){
            @Override
            public int sizeOf(@NonNull String key, @NonNull Bitmap value) {
                int cacheSize = value.getAllocationByteCount() / 1024;
                return cacheSize;
            }
    };

    private LruCache<String , byte[]> mMemoryEmotionCache = new LruCache<String,byte[]>(EMOTION_CACHE_SIZE){
        @Override
        public int sizeOf(@NonNull String key, @NonNull byte[] value) {
            // Sizes are rounded up to whole KB, so every array costs at least 1.
            int cacheSize = Math.max(1, (value.length + 1023) / 1024);
            return cacheSize;
        }
    };

    private LruCache<String, Bitmap> mMemoryLabelCache = new LruCache<String,Bitmap>(LABEL_CACHE_SIZE){
            @Override
            public int sizeOf(@NonNull String key, @NonNull Bitmap value) {
                int cacheSize = value.getAllocationByteCount() / 1024;
                return cacheSize;
            }
    };

    private MemoryCache(){

    }

    /**
     * The unsynchronised first check skips locking once the instance exists; the second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static MemoryCache getInstance(){

        if(ourInstance == null){
            synchronized (MemoryCache.class){
                if(ourInstance == null){
                    ourInstance = new MemoryCache();
                }
            }
        }
        return ourInstance;
    }


    @Override
    public void destroy() {
        // Only the cached entries are dropped; ourInstance is kept, so later puts refill these
        // same caches.
        mMemoryGiftCache.evictAll();
        mMemoryHeadCache.evictAll();
        mMemoryEmotionCache.evictAll();
        mMemoryLabelCache.evictAll();
    }

    public Bitmap getBitmapFromMemory(String key){
        return mMemoryGiftCache.get(key);
    }

    public byte[] getBytesFromMemory(String key){
        return mMemoryEmotionCache.get(key);
    }

    public Bitmap getHeadBitmapFromMemory(String key){
        return mMemoryHeadCache.get(key);
    }

    public Bitmap getLabelBitmapFromMemory(String key){
        return mMemoryLabelCache.get(key);
    }

    public void putBitmapToMemoryCache(String key , Bitmap data){
        // LruCache rejects null keys and values with an exception, so such calls are ignored here
        // instead.
        if(key != null && data != null){
            mMemoryGiftCache.put(key , data);
            if(LogUtils.enabled){
                // Remaining space is maxSize minus current size, both in KB.
                LogUtils.info(TAG , "After put ["+ key  + "] into the GiftCache, cache "
                        + mMemoryGiftCache.size() + "KB, still left" + (mMemoryGiftCache.maxSize() - mMemoryGiftCache.size()) + "KB");
            }
        }
    }

    public void putEmotionBytesToMemoryCache(String key , byte[] data){
        if(key != null && data != null){
            mMemoryEmotionCache.put(key , data);
            if(LogUtils.enabled){
                LogUtils.info(TAG , "After put ["+ key  + "] into the EmotionCache, cache "
                        + mMemoryEmotionCache.size() + "KB, still left" + (mMemoryEmotionCache.maxSize() - mMemoryEmotionCache.size()) + "KB");
            }
        }
    }

    public void putHeadBytesToMemoryCache(String key , Bitmap data){
        if(key != null && data != null){
            mMemoryHeadCache.put(key , data);
            if(LogUtils.enabled){
                LogUtils.info(TAG , "After put ["+ key  + "] into the HeadCache, cache "
                        + mMemoryHeadCache.size() + "KB, still left" + (mMemoryHeadCache.maxSize() - mMemoryHeadCache.size()) + "KB");
            }
        }
    }

    public void putLabelBitmapToMemoryCache(String key, Bitmap data){
        if(key != null && data != null){
            mMemoryLabelCache.put(key , data);
            if(LogUtils.enabled){
                LogUtils.info(TAG , "After put ["+ key  + "] into the LabelCache, cache "
                        + mMemoryLabelCache.size() + "KB, still left" + (mMemoryLabelCache.maxSize() - mMemoryLabelCache.size()) + "KB");
            }
        }
    }

    /**
     * A recoloured mic decoration frame (GpuRenderHelper); kept with the head decorations.
     */
    public void putMicBytesToMemoryCache(String key, Bitmap data) {
        putHeadBytesToMemoryCache(key, data);
    }

    /**
     * A recoloured room owner's head decoration frame (GpuRenderHelper); kept with the head decorations.
     */
    public void putOwnerBytesToMemoryCache(String key, Bitmap data) {
        putHeadBytesToMemoryCache(key, data);
    }
}
