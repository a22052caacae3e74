/*
 * Keeps one process-wide registry of pending Cancelable tasks keyed by string, so that registering
 * a task under a key that is already taken cancels the earlier task. Callers get the shared
 * instance from getInstance, add tasks as they start and remove them when they finish; both map
 * operations are synchronized on the instance.
 */
package app.util2;

import android.util.Log;

import app.callback2.Cancelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消管理类
 */
public class CancelableManager {

    public static final String TAG = "RequestTask";
    /**
     * volatile lets the double-checked lazy creation in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile CancelableManager instance;
    public Map<String, Cancelable> cancelables;

    public static CancelableManager getInstance() {
        if (instance == null) {
            synchronized (CancelableManager.class) {
                if (instance == null) {
                    instance = new CancelableManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录请求任务，保证唯一性
     */
    public synchronized void addCancelable(String key, Cancelable cancelable) {
        if (cancelables == null) {
            cancelables = new HashMap<>();
        }
        if (cancelables.containsKey(key)) {
            cancelables.remove(key).cancel();

            Log.i(TAG, "recordUniqueCancelable: cancel a Cancelable from map");
        }
        cancelables.put(key, cancelable);
        Log.i(TAG, "recordUniqueCancelable: add a cancel key:" + key);
    }

    /**
     * 移除请求任务
     */
    public synchronized void removeCancelable(String key) {
        if (cancelables == null) {
            return;
        }
        // Removal only drops the entry; the task itself is not cancelled.
        cancelables.remove(key);

        Log.i(TAG, "removeUniqueCancelable: remove a cancel key:" + key);
    }
}
