/*
 * Static nested event payloads: two empty markers, one holding a string tag, and one holding an
 * int kind with three named constants.
 */
package com.cybemex.lib_common.old.common.exhibition;

public class ExhibitionEvents {

    public static class UnusedPlaceholder {
    }

    public static class ExhibitionTag {
        public final String tag;

        public ExhibitionTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class ExhibitionKind {
        public static final int KIND_ONE = 1;
        public static final int KIND_TWO = 2;
        public static final int KIND_THREE = 3;
        public final int kind;

        /**
         * Any int is stored as given; the constructor does not restrict it to the three constants.
         */
        public ExhibitionKind(int kind) {
            this.kind = kind;
        }

        public int getKind() {
            return kind;
        }
    }

    /** Asks the FM room to open its gift screen (FMUIWatcher). */
    public static class OpenSendGiftEvent {
    }

}
