/*
 * Minimal first-in first-out queue over an ArrayList: enqueue appends and poll takes from index 0,
 * returning null when empty, which is also what a stored null yields.
 */
package app.bounded;

import java.util.ArrayList;
import java.util.List;

public class SimpleQueue<AnyType> {

    public final List<AnyType> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    public AnyType poll() {
        if (size() > 0) {
            AnyType temp = items.get(0);
            items.remove(temp);
            return temp;
        }
        return null;
    }

    public boolean enqueue(AnyType type) {
        return items.add(type);
    }

    public void clear() {
        items.clear();
    }
}
