/*
 * A plain raw HashMap with typed put and get helpers. Each getter casts whatever is stored under
 * the key, so a value of another type fails with ClassCastException. copy() builds a fresh map and
 * merges this one into it with putAll, giving a shallow copy whose nested maps are shared with the
 * original.
 */
package cybemex.flutter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public class WritableMap extends HashMap {

    public WritableMap copy() {
        WritableMap map = new WritableMap();
        map.merge(this);
        return map;
    }

    /**
     * A missing key fails here, because the null from get is unboxed to boolean and throws
     * NullPointerException; getDouble and getInt fail the same way.
     */
    public boolean getBoolean(@NonNull String name) {
        return (boolean) get(name);
    }

    public double getDouble(@NonNull String name) {
        return ((Number) get(name)).doubleValue();
    }

    public int getInt(@NonNull String name) {
        return ((Number) get(name)).intValue();
    }

    public WritableMap getMap(int index) {
        return (WritableMap) get(index);
    }

    public String getString(String path) {
        return (String) get(path);
    }

    public boolean hasKey(@NonNull String name) {
        return containsKey(name);
    }

    public void merge(@NonNull WritableMap source) {
        putAll(source);
    }

    /**
     * Keeps the map under the next index (0, 1, ...), where getMap(index) reads it back.
     */
    public void pushMap(@Nullable WritableMap map) {
        if (map != null) {
            this.put(size(), map);
        }
    }

    public void putArray(@NonNull String key, @Nullable WritableMap value) {
        put(key, value);
    }

    public void putBoolean(String read, boolean isRead) {
        put(read, isRead);
    }

    public void putInt(String unread_count, int unReadCount) {
        put(unread_count, unReadCount);
    }

    public void putMap(@NonNull String key, @Nullable WritableMap value) {
        put(key, value);
    }

    public void putNull(@NonNull String key) {
        put(key, null);
    }

    public void putString(String userId, String tid) {
        put(userId, tid);
    }

    /**
     * This stores a Long, and getInt still reads it through Number.intValue, which truncates:
     * 5000000000L comes back as 705032704.
     */
    public void putInt(String unread_count, Long unReadCount) {
        put(unread_count, unReadCount);
    }
}
