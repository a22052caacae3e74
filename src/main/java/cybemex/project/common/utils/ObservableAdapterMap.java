/*
 * Keeps key-value pairs in insertion order in two parallel lists and reports each change to
 * registered observers by list position, suited to adapter-style notifications. Lookups scan
 * keyList with indexOf, so put never replaces an existing key. A duplicate key is appended, and
 * get, update and remove act on its first occurrence.
 */
package cybemex.project.common.utils;

import java.util.ArrayList;
import java.util.List;

public final class ObservableAdapterMap<AnyKey, AnyValue> {

    public static final String TAG = "ObservableAdapterMap";
    /**
     * Number of oldest entries dropped at once when put finds the list over capacity. With the
     * default capacity of 300, the put that finds 301 entries trims them to 151 and adds one to
     * reach 152. It reports onMessageRemovedRange(0, 150), then onMessageAdded(151).
     */
    private static final int SLAP_SIZE = 150;
    private List<AnyValue> valueList = new ArrayList<>();
    private List<AnyKey> keyList = new ArrayList<>();
    private List<Observer<AnyValue>> observers = new ArrayList<>();
    private int size;

    public ObservableAdapterMap() {
        this.size = 300;
    }

    public ObservableAdapterMap(int size) {
        this.size = size;
    }

    private void recycleSlap() {
        keyList = new ArrayList<>(keyList.subList(SLAP_SIZE, keyList.size()));
        valueList = new ArrayList<>(valueList.subList(SLAP_SIZE, valueList.size()));
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onMessageRemovedRange(0, SLAP_SIZE);
        }
    }

    public void clear() {
        keyList.clear();
        int nOld = valueList.size();
        valueList.clear();
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onMessageClear(nOld);
        }
    }

    public AnyValue get(AnyKey key) {
        int position = keyList.indexOf(key);
        if (position >= 0) {
            return valueList.get(position);
        } else {
            return null;
        }
    }

    public AnyValue getIndex(int index) {
        return valueList.get(index);
    }

    public void put(AnyKey key, AnyValue value) {
        // Trimming runs before the add. If it throws, for instance because a capacity below 149
        // leaves fewer than SLAP_SIZE entries, the exception is printed and the add still happens
        // untrimmed.
        if (valueList.size() > size) {
            try {
                recycleSlap();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        keyList.add(key);
        valueList.add(value);
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onMessageAdded(valueList.size() - 1, value);
        }
    }

    public void register(Observer<AnyValue> o) {
        observers.add(o);
    }

    /**
     * Unlike clear, this drops the observers without notifying them.
     */
    public void release() {
        keyList.clear();
        valueList.clear();
        observers.clear();
    }

    public void remove(AnyKey key) {
        int position = keyList.indexOf(key);
        if (position >= 0) {
            AnyValue value = valueList.get(position);
            keyList.remove(position);
            valueList.remove(position);
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onMessageRemoved(position, value);
            }
        }
    }

    public int size() {
        return keyList.size();
    }

    public void unregister(Observer<AnyValue> o) {
        observers.remove(o);
    }

    public void update(AnyKey anyKey, AnyValue newValue) {
        int position = keyList.indexOf(anyKey);
        if (position >= 0) {
            valueList.set(position, newValue);
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onMessageUpdated(position, newValue);
            }
        }
    }

    public interface Observer<AnyValue> {

        void onMessageAdded(int position, AnyValue anyValue);

        void onMessageRemoved(int position, AnyValue anyValue);

        void onMessageRemovedRange(int positionStart, int itemCount);

        void onMessageUpdated(int position, AnyValue anyValue);

        void onMessageClear(int nOld);
    }

}
