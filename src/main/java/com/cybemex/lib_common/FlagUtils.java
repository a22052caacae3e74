/*
 * Tests single bits of an int flag word, one method per bit value; each returns true only when
 * that bit is set, whatever the other bits hold.
 */
package com.cybemex.lib_common;

public class FlagUtils {
    public static boolean hasFlag128(int state) {
        // Example: for state 131 (128 + 2 + 1), hasFlag128 and hasFlag1 are true and hasFlag64 is
        // false.
        return (state & 128) == 128;
    }

    public static boolean hasFlag64(int state) {
        return (state & 64) == 64;
    }

    public static boolean hasFlag32(int state) {
        return (state & 32) == 32;
    }

    public static boolean hasFlag16(int state) {
        return (state & 16) == 16;
    }

    public static boolean hasFlag8(int state) {
        return (state & 8) == 8;
    }

    public static boolean hasFlag4(int state) {
        return (state & 4) == 4;
    }

    public static boolean hasFlag1(int state) {
        return (state & 1) == 1;
    }
}
