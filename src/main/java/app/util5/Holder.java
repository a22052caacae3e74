/*
 * Two small holder types: an empty Marker and Tagged, which pairs a label with a flag.
 */
package app.util5;

public class Holder {
    public static class Marker {
    }

    public static class Tagged {
        public String label;
        public boolean flag;

        public Tagged(String label, boolean flag) {
            this.label = label;
            this.flag = flag;
        }
    }
}
