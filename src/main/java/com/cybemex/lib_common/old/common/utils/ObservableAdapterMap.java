/*
 * Keeps an insertion-ordered list of key/value pairs in two parallel lists, found by linear key
 * search, and tells each registered listener the list position of every add, removal, update, trim
 * or clear so an adapter can mirror the list. Keys and values share an index, so every mutation
 * changes both lists at the same position. Growth is capped by dropping the oldest TRIM_COUNT
 * entries in one block.
 */
package com.cybemex.lib_common.old.common.utils;

import java.util.ArrayList;
import java.util.List;

public final class ObservableAdapterMap<AnyKey, AnyValue> {
    public static final String TAG = "ObservableAdapterMap";

    public int maxSize = DEFAULT_MAX_SIZE;
    public static final int DEFAULT_MAX_SIZE = 300;
    public static final int TRIM_COUNT = 100;

    public List<AnyValue> values = new ArrayList<>();
    public List<AnyKey> keys = new ArrayList<>();
    public final List<MapListener<AnyValue>> listeners = new ArrayList<>();

    public interface MapListener<AnyValue> {
        void onMessageAdded(int position, AnyValue anyValue);

        void onMessageRemoved(int position, AnyValue anyValue);

        void onMessageUpdated(int position, AnyValue anyValue);

        void onMessageRemovedRange(int position, int removedCount);

        void onMessageClear();
    }

    public ObservableAdapterMap() {
        maxSize = DEFAULT_MAX_SIZE;
    }

    public ObservableAdapterMap(int maxSize) {
        this.maxSize = maxSize;
    }

    public void put(AnyKey anyKey, AnyValue anyValue) {
        // The check runs before adding, so the lists reach maxSize + 1 before trimming; with 300
        // that means 301 entries, then the next put trims to 201 and adds to reach 202. If the
        // trim throws, the error is printed and the add still happens.
        if (values.size() > maxSize) {
            try {
                trimOldest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        keys.add(anyKey);
        values.add(anyValue);

        for (MapListener<AnyValue> listener : listeners) {
            listener.onMessageAdded(values.size() - 1, anyValue);
        }
    }

    public final void trimOldest() {
        int removeStartIndex = 0;
        // Copies the tail into new lists instead of keeping subList views; listeners are then told
        // that TRIM_COUNT positions starting at index 0 are gone.
        keys = new ArrayList<>(keys.subList(TRIM_COUNT, keys.size()));
        values = new ArrayList<>(values.subList(TRIM_COUNT, values.size()));

        for (MapListener<AnyValue> listener : listeners) {
            listener.onMessageRemovedRange(removeStartIndex, TRIM_COUNT);
        }
    }

    public void clearEntries() {
        keys.clear();
        values.clear();

        for (MapListener<AnyValue> listener : listeners) {
            listener.onMessageClear();
        }
    }

    public int size() {
        return keys.size();
    }

    public void addListener(MapListener<AnyValue> listener) {
        listeners.add(listener);
    }

    public void removeListener(MapListener<AnyValue> listener) {
        listeners.remove(listener);
    }

    // Clears everything without notifying the listeners.
    public void clearAll() {
        keys.clear();
        values.clear();
        listeners.clear();
    }

    public void remove(AnyKey request) {
        // indexOf uses equals and finds the first match, and put never rejects a duplicate key, so
        // remove, update and get all act on the earliest entry for that key.
        int index = keys.indexOf(request);
        if (index >= 0) {
            keys.remove(index);
            AnyValue old = values.remove(index);
            for (MapListener<AnyValue> listener : listeners) {
                listener.onMessageRemoved(index, old);
            }
        }
    }

    public void update(AnyKey request, AnyValue newValue) {
        int index = keys.indexOf(request);
        if (index >= 0) {
            values.set(index, newValue);
            for (MapListener<AnyValue> listener : listeners) {
                listener.onMessageUpdated(index, newValue);
            }
        }
    }

    public AnyValue get(AnyKey key) {
        int index = keys.indexOf(key);
        if (index >= 0) {
            return values.get(index);
        }
        return null;
    }

    public AnyValue getValueAt(int index) {
        return values.get(index);
    }
}
