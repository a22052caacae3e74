/*
 * Stores elements in a Vector and caps its length on add: when add finds the count already at or
 * above the limit, it first drops up to 150 of the oldest elements from the front, then appends.
 * With the default limit of 300, the 301st add leaves 150 elements and then appends one, giving
 * 151.
 */
package cybemex.project.voice.ds;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import app.toolkit.LogUtils;

/**
 * 限制 list 长度的数据结构
 */

public final class LimitList<T> {

    public static final String TAG = "LimitList";

    /**
     * Elements dropped per trim, independent of the limit. With a limit of 0, every add empties
     * the list first.
     */
    private static final int SLAP_SIZE = 150;
    private static final int DEFAULT_SIZE = 300;

    private int size = DEFAULT_SIZE;
    private final Vector<T> messages = new Vector<>();

    public LimitList(int size) {
        this.size = size;
    }

    public LimitList() {
        super();
    }


    /**
     * 追加元素
     */
    public boolean add(T action) {
        // A failure while trimming is printed and the new element is still appended.
        if (messages.size() >= size) {
            try {
                recycleSlap();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return messages.add(action);
    }

    public void addAll(Collection<? extends T> collection) {
        messages.addAll(collection);
    }

    public void changeSize(int size) {
        this.size = size;
    }

    public void clear() {
        messages.clear();
    }

    /**
     * 获取元素
     */
    public T get(int position) {
        return messages.get(position);
    }


    /**
     * 获取真实的存储对象
     */
    public List<T> getRealMessages() {
        // Returns the backing Vector itself, so writes through it skip the length check.
        return this.messages;
    }

    /**
     * 移除元素
     */
    public boolean remove(T action) {
        return messages.remove(action);
    }


    /**
     * 获取容量
     */
    public int size() {
        return messages.size();
    }

    /**
     * 回收一部分内存
     */
    private void recycleSlap() {
        Iterator<T> iterator = messages.iterator();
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


}
