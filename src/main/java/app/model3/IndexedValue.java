/*
 * Immutable pair of an int position and a boxed Long that may be null, readable through fields or
 * getters.
 */
package app.model3;

public class IndexedValue {
    public final int index;
    public final Long value;

    public IndexedValue(int index, Long value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Long getValue() {
        return value;
    }
}
