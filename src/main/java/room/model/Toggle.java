/*
 * Mutable wrapper around one boolean flag.
 */
package room.model;

public class Toggle {
    public boolean enabled;

    public Toggle(boolean enabled) {
        this.enabled = enabled;
    }
}
