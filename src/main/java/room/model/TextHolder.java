/*
 * Mutable wrapper around one text string.
 */
package room.model;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
