package app.callback2;

import java.util.Iterator;

/**
 * Takes one item together with the iterator that gave it, so the item can be removed while looping.
 */
public interface IteratorConsumer<T> {
    void accept(Iterator<T> iterator, T item);
}
