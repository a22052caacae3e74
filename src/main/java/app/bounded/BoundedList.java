/*
 * Keeps a Vector that trims itself as items arrive: once the size reaches maxSize, add drops up to
 * removeCount items from the front before appending. Items are appended at the end, so a trim
 * removes the oldest and keeps the newest. The limits are public fields set by the constructors or
 * setMaxSize, and getItems returns the Vector itself rather than a copy.
 */
package app.bounded;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.toolkit.LogUtils;

public final class BoundedList<T> {

    public static final String TAG = "LimitList";
    public static final int DEFAULT_REMOVE_COUNT = 150;
    public static final int DEFAULT_MAX_SIZE = 300;

    public int removeCount = DEFAULT_REMOVE_COUNT;
    public int maxSize = DEFAULT_MAX_SIZE;

    public final Vector<T> items = new Vector<>();

    public BoundedList() {
    }

    public BoundedList(int maxSize) {
        this.maxSize = maxSize;
    }

    public BoundedList(int maxSize, int removeCount) {
        this.maxSize = maxSize;
        this.removeCount = removeCount;
    }

    public T get(int position) {
        return this.items.get(position);
    }

    public List<T> getItems() {
        return this.items;
    }

    public boolean add(T item) {
        // With the defaults, the 301st add sees size 300, removes the first 150 items and leaves
        // 151 after appending.
        if (this.items.size() >= this.maxSize) {
            try {
                this.trimOldest();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this.items.add(item);
    }

    public void addAll(Collection<? extends T> collection) {
        this.items.addAll(collection);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int size() {
        return this.items.size();
    }

    public void clear() {
        this.items.clear();
    }

    /**
     * Removes through the iterator, stopping after removeCount items or when the list runs out, so
     * an empty list is left as is.
     */
    public final void trimOldest() {
        int count = 0;
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            if (count >= removeCount) {
                LogUtils.error(TAG, "clear message over");
                break;
            } else {
                it.next();
                it.remove();
                count++;
            }
        }
    }

    public boolean remove(T item) {
        return this.items.remove(item);
    }
}
