/*
 * Immutable spawn record: name, label, position, size, duration and count are all set once in the
 * constructor and read through getters.
 */
package room.model;

import android.graphics.PointF;

public class SpawnInfo {
    private final String name;
    private final String label;
    /**
     * The PointF is stored and returned as passed in, not copied, so its coordinates can still
     * change.
     */
    private final PointF position;
    private final int width, height;
    private final long duration;
    private final int count;


    public SpawnInfo(String name, String label, PointF position, int width, int height, long duration, int count) {
        this.name = name;
        this.label = label;
        this.position = position;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public PointF getPosition() {
        return position;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public int getCount() {
        return count;
    }
}
