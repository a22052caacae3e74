/*
 * Listener for volume reports that carries a priority. compareTo delegates to comparePriority, so
 * a PriorityQueue of these keeps the highest priority at its head.
 */
package app.gme.engine;

import androidx.annotation.NonNull;

import app.gme.volume.VolumeChangeEvent;

/**
 * Extends the raw Comparable, and compareTo casts its argument, so comparing with a
 * non-VolumeCallback throws ClassCastException.
 */
public interface VolumeCallback extends Comparable {

    int PRIORITY_LOW = 1;
    int PRIORITY_HIGH = 10;

    void onGmeVolumeChange(VolumeChangeEvent changeEvent);

    int priority();

    // Higher priority sorts first.
    default int comparePriority(@NonNull VolumeCallback o) {
        // Example: this priority 10 against another of 1 gives 1 - 10 = -9, so this one sorts
        // first.
        return o.priority() - priority();
    }

    @Override
    default int compareTo(@NonNull Object o) {
        // Routed through VolumeCallbackComparators.compareTo, which casts the argument.
        return VolumeCallbackComparators.compareTo(this, o);
    }
}
