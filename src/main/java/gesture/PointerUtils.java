package gesture;

import android.view.MotionEvent;

/**
 * Pointer helpers for the gesture detectors.
 */
public class PointerUtils {
    /** The index of the pointer that an ACTION_POINTER_DOWN/UP action is about. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
