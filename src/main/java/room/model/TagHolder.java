/*
 * Immutable wrapper around one tag string set at construction.
 */
package room.model;

public class TagHolder {
    private final String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
