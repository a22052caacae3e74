/*
 * Lets gesture-handler code detect a React root view as a view's parent and forward the start of a
 * native gesture to it.
 */
package cybemex.project.common.bridge.gestureHandler.modal;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.react.ReactRootView;

public class RNGHModalUtils {

    public static boolean isDialogRootViewGroup(ViewParent parent) {
        return parent instanceof ReactRootView;
    }

    /**
     * Callers must first confirm the parent with isDialogRootViewGroup, because the cast throws
     * ClassCastException for any other ViewGroup.
     */
    public static void dialogRootViewGroupOnChildStartedNativeGesture(ViewGroup parent, MotionEvent event) {
        ((ReactRootView) parent).onChildStartedNativeGesture(event);
    }
}
