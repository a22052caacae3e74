/*
 * Groups member-less marker classes, told apart only by type, with two single-string holders,
 * Title and Caption, that differ only in class name.
 */
package app.model3;

public class LabelHolders {
    public static class EmptyOne {}

    public static class EmptyTwo {}
    public static class EmptyThree {}
    public static class EmptyFour {}
    public static class EmptyFive {}
    public static class EmptySix {}

    public static class Title {
        public final String text;

        public Title(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class Caption {
        public final String text;

        public Caption(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

}
