/*
 * Process-wide registry of Destroyable objects keyed by string, created lazily through
 * getInstance. Adding under an existing key destroys the old object before storing the new one;
 * removeAndDestroy destroys and forgets an entry, while removeDestroyable only forgets it and
 * hands it back. All map access is synchronized on the instance, and the map is created on the
 * first add.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Log;

import lifecycle.Destroyable;

import java.util.HashMap;
import java.util.Map;

/**
 * 可销毁对象管理
 */
public class DestroyableManager {

    public static final String TAG = "DestroyableManager";
    public static volatile DestroyableManager instance;
    public Map<String, Destroyable> destroyables;

    public static DestroyableManager getInstance() {
        if (instance == null) {
            synchronized (CancelableManager.class) {
                if (instance == null) {
                    instance = new DestroyableManager();
                }
            }
        }
        return instance;
    }


    public synchronized void addDestroyable(String key, Destroyable destroyable) {
        if (destroyables == null) {
            destroyables = new HashMap<>();
        }
        if (destroyables.containsKey(key)) {
            // The replaced object is destroyed here, before the new one takes its key.
            destroyables.remove(key).destroy();
        }
        destroyables.put(key, destroyable);
        Log.i(TAG, "addDestroyAble: add a destroyable key:" + key);
    }


    /**
     * 是否包含Destroyable对象
     *
     * @param key 键
     * @return 包含返回true，不包含返回false
     */
    public synchronized boolean containsDestroyable(String key) {
        if (destroyables == null) {
            return false;
        }
        // A null or empty key reports false without a map lookup.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return destroyables.containsKey(key);
    }

    /**
     * 移除Destroyable对象并且销毁
     *
     * @param key 键
     */
    public synchronized void removeAndDestroy(String key) {
        // Goes through removeDestroyable, so an empty key or a missing map does nothing; the
        // monitor is reentrant, so the nested synchronized call does not block.
        Destroyable destroyable = removeDestroyable(key);
        if (destroyable != null) {
            destroyable.destroy();
            Log.i(TAG, "removeAndDestroyDestroyAble: remove a destroyable key:" + key);
        }
    }

    /**
     * 移除Destroyable对象
     *
     * @param key 键
     * @return 移除掉的Destroyable对象
     */
    public synchronized Destroyable removeDestroyable(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (destroyables == null) {
            return null;
        }
        return destroyables.remove(key);
    }
}
