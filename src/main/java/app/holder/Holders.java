/*
 * Small mutable boxes for an int, a boolean, or a count, scale and offset triple, so a value can
 * be changed through a shared reference.
 */
package app.holder;

public class Holders {
    public static class IntHolder {
        public int value;

        public IntHolder(int value) {
            this.value = value;
        }
    }

    public static class BoolHolder {
        public boolean flag;

        public BoolHolder(boolean flag) {
            this.flag = flag;
        }
    }

    public static class MixedHolder {
        public MixedHolder(int count, double scale, int offset) {
            this.count = count;
            this.scale = scale;
            this.offset = offset;
        }

        public int count;
        public double scale;
        public int offset;
    }

    /**
     * Same as IntHolder, but with getter and setter accessors as well as the public field.
     */
    public static class MutableIntHolder {
        public int value;

        public MutableIntHolder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
