/*
 * Value is a non-static inner class, so creating one needs a Wrapper instance, as in wrapper.new
 * Value(s).
 */
package app.wrapper;

public class Wrapper {

    public class Value {
        public final String value;

        public Value(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
