/*
 * Holds counter events: Counter carries an int value, and the other three signal reset, increment
 * or decrement by their class alone.
 */
package app.event;

public class Counters {

    public static class Counter {
        public int value;


        public Counter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class ResetCounter {}

    public static class IncrementCounter {}

    public static class DecrementCounter {}

}
