/*
 * Mutable pair of a string label and an enabled flag.
 */
package app.session;

public class TextFlag {

    public String label;

    public boolean enabled;

    public TextFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }
}
