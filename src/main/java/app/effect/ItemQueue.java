package app.effect;

/**
 * Queue of QueueItems that can drop an item by id and hand out the next one.
 */
public interface ItemQueue {

    void addItem(QueueItem queueItem);

    void removeItem(int id);

    QueueItem next();
}
