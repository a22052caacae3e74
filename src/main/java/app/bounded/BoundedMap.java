/*
 * Wraps a LinkedHashMap, whose iteration follows insertion order, so trimming from the start of
 * its entry set drops the oldest keys first. put trims before storing once the map already holds
 * more than maxSize entries, and logs every stored pair. The trim count is DEFAULT_REMOVE_COUNT,
 * while maxSize comes from the constructor or setMaxSize.
 */
package app.bounded;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.toolkit.LogUtils;

public final class BoundedMap<AnyKey, AnyValue> {

    public static final String TAG = "LimitMap";
    public static final int DEFAULT_REMOVE_COUNT = 150;
    public static final int DEFAULT_MAX_SIZE = 300;

    public int maxSize = DEFAULT_MAX_SIZE;

    public BoundedMap() {
    }

    public BoundedMap(int maxSize) {
        this.maxSize = maxSize;
    }

    public final LinkedHashMap<AnyKey, AnyValue> map = new LinkedHashMap<>();

    public void clear() {
        this.map.clear();
    }

    public AnyValue get(AnyKey key) {
        return this.map.get(key);
    }

    public AnyValue put(AnyKey key, AnyValue value) {
        // With maxSize 300, a put onto 300 entries does not trim; one onto 301 entries removes the
        // oldest 150 and leaves 152 after storing a new key.
        if (this.map.size() > maxSize) {
            try {
                this.trimOldest();
            } catch (Exception e) {
                LogUtils.error(TAG, "put exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        LogUtils.error(TAG, "put value, key is " + key + ", value is " + value);
        return this.map.put(key, value);
    }

    public final void trimOldest() {
        int count = 0;
        // Deleting through the entry iterator avoids a ConcurrentModificationException during the
        // walk.
        Iterator<Map.Entry<AnyKey, AnyValue>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (count >= DEFAULT_REMOVE_COUNT) {
                LogUtils.error(TAG, "clear message over");
                break;
            } else {
                iterator.next();
                iterator.remove();
                count++;
            }
        }
    }

    public AnyValue remove(AnyKey key) {
        return this.map.remove(key);
    }

    /**
     * Scans keys in insertion order for the first whose value equals the argument, treating two
     * nulls as equal, then removes that key and returns its value.
     */
    public AnyValue removeByValue(AnyValue value) {
        Object key = null;
        Iterator<AnyKey> iterator = this.map.keySet().iterator();
        while (iterator.hasNext()) {
            AnyKey temp = iterator.next();
            if (this.map.get(temp) == null ? value == null : this.map.get(temp).equals(value)) {
                key = temp;
                break;
            }
        }
        LogUtils.error(TAG, "remove by value, key is " + key + ", value is " + value);
        return this.map.remove(key);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int size() {
        return map.size();
    }

    public Collection<AnyValue> values() {
        return this.map.values();
    }
}
