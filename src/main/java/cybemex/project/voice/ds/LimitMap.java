/*
 * Keeps key-value pairs in a LinkedHashMap, whose insertion order lets put drop the earliest
 * entries first. Before each insert, put checks whether the map already holds more entries than
 * the limit and, if so, removes up to 150 of the oldest. With the default limit of 300, the map
 * reaches 301 entries without trimming; the next put sees 301 > 300, keeps 151 and inserts, giving
 * 152. Every put and removeByValue writes a log line.
 */
package cybemex.project.voice.ds;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.toolkit.LogUtils;

/**
 * 限制 map 长度的数据结构
 */

public final class LimitMap<AnyKey, AnyValue> {

    public static final String TAG = "LimitMap";


    private static final int SLAP_SIZE = 150;
    private static final int DEFAULT_SIZE = 300;

    private int size = DEFAULT_SIZE;
    private final LinkedHashMap<AnyKey, AnyValue> limitMap = new LinkedHashMap<>();

    public LimitMap(int size) {
        this.size = size;
    }

    public LimitMap() {
        this.size = DEFAULT_SIZE;
    }


    /**
     * 移除最早加入的一部分元素
     */
    private void recycleSlap() {
        // Iterates in insertion order and removes through the iterator, which avoids a
        // ConcurrentModificationException.
        Iterator<Map.Entry<AnyKey, AnyValue>> iterator = limitMap.entrySet().iterator();
        int count = 0;
        while (iterator.hasNext()) {
            if (count >= SLAP_SIZE) {
                LogUtils.error(TAG, "clear message over");
                break;
            }
            iterator.next();
            iterator.remove();
            count++;
        }
    }

    public void clear() {
        limitMap.clear();
    }

    public AnyValue get(AnyKey key) {
        return limitMap.get(key);
    }

    public AnyValue put(AnyKey key, AnyValue value) {

        // Strictly greater, so the map can hold one entry beyond the limit before trimming starts.
        if (limitMap.size() > size) {
            try {
                recycleSlap();
            } catch (Exception e) {
                LogUtils.error(TAG, "put exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        LogUtils.error(TAG, "put value, key is " + key + ", value is " + value);
        // Putting an existing key replaces its value but keeps its original insertion position.
        return limitMap.put(key, value);
    }

    public AnyValue remove(AnyKey key) {
        return limitMap.remove(key);
    }

    public AnyValue removeByValue(AnyValue value) {
        AnyKey removeKey = null;
        // Scans in insertion order and stops at the first value that equals the argument; a stored
        // null value makes the equals call throw.
        for (AnyKey key : limitMap.keySet()) {
            AnyValue tempValue = limitMap.get(key);
            if (tempValue.equals(value)) {
                removeKey = key;
                break;
            }
        }
        LogUtils.error(TAG, "remove by value, key is " + removeKey + ", value is " + value);
        return limitMap.remove(removeKey);
    }

    public void setSize(int size) {
        this.size = size;
    }


    public int size() {
        return limitMap.size();
    }


    public Collection<AnyValue> values() {
        // This is the map's live values view, not a copy.
        return limitMap.values();
    }
}
