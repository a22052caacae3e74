/*
 * Wraps one mutable String and exposes it through a getter.
 */
package app.holder2;

public class TextValue {
    public String value;

    public TextValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
