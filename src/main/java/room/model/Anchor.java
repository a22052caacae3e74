/*
 * Mutable layout holder: a position, gravity and size, all unset until assigned.
 */
package room.model;

import android.graphics.PointF;

public class Anchor {
    public PointF position;
    public int gravity;
    public int width;
    public int height;
}
