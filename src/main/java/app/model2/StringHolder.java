/*
 * Wraps one String that can be read and replaced through a getter and a setter.
 */
package app.model2;

public class StringHolder {

    public String value;

    public StringHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
