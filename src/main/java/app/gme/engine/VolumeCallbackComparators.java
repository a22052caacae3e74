/*
 * Static comparison helpers for VolumeCallback; both order higher priority first, and compareTo
 * casts its Object argument.
 */
package app.gme.engine;

import androidx.annotation.NonNull;

public final class VolumeCallbackComparators {

    // Higher priority sorts first.
    public static int compare(VolumeCallback left, @NonNull VolumeCallback right) {
        // Example: left 1 and right 10 give 10 - 1 = 9, so left sorts after right.
        return right.priority() - left.priority();
    }

    public static int compareTo(VolumeCallback left, @NonNull Object o) {
        // A null argument throws NullPointerException inside comparePriority; a non-VolumeCallback
        // argument fails the cast.
        return left.comparePriority((VolumeCallback) o);
    }
}
