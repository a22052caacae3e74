/*
 * FIFO queue keyed by item id. itemsById holds the items and order holds ids by first insertion.
 * next() polls the oldest id and removes its item, returning null when empty.
 */
package app.effect;

import java.util.HashMap;
import java.util.LinkedList;

public class LinkedItemQueue implements ItemQueue {

    public HashMap<Integer, QueueItem> itemsById = new HashMap<>();

    public LinkedList<Integer> order = new LinkedList<>();

    @Override
    public void addItem(QueueItem queueItem) {
        // Adding an id again replaces the item but keeps its first place in order.
        QueueItem ref = itemsById.put(queueItem.id, queueItem);
        if (ref == null) {
            order.add(queueItem.id);
        }
    }

    @Override
    public void removeItem(int id) {
        QueueItem ref = itemsById.remove(id);
        if (ref != null) {
            // The cast makes LinkedList remove the value, not the element at index id.
            order.remove((Integer) id);
        }
    }

    @Override
    public QueueItem next() {
        Integer next = order.poll();
        if (next != null) {
            return itemsById.remove(next);
        }
        return null;
    }
}
