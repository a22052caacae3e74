/*
 * First-in, first-out queue over an ArrayList. poll returns null when empty, so a queued null
 * looks the same as an empty queue.
 */
package cybemex.project.voice.ds;

import java.util.ArrayList;
import java.util.List;

public class Queue<AnyType> {

    private final List<AnyType> contents = new ArrayList<>();

    public void clear() {
        contents.clear();
    }

    /**
     * 入队
     */
    public boolean enQueue(AnyType t) {
        return this.contents.add(t);
    }

    /**
     * 出队
     */
    public AnyType poll() {
        if (this.contents.size() > 0) {
            AnyType any = this.contents.get(0);
            // Removal by equality finds the head at index 0 and shifts every remaining element
            // down one slot.
            this.contents.remove(any);
            return any;
        } else {
            return null;
        }
    }

    public int size() {
        return this.contents.size();
    }
}
