/*
 * Immutable holder of two Strings, readable through final fields or getters; neither is checked
 * for null.
 */
package app.model3;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second){
        this.first = first;
        this.second = second;
    }
    public String getSecond(){
        return second;
    }
    public String getFirst(){
        return first;
    }
}
