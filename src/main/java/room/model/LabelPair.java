/*
 * Mutable key and value string pair, both set in the constructor.
 */
package room.model;

public class LabelPair{
    public String key;
    public String value;

    public LabelPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
