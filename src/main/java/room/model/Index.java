/*
 * Mutable box around one int, so it can be shared and updated by reference.
 */
package room.model;

public class Index {
    public int value;

    public Index(int value) {
        this.value = value;
    }
}
