/*
 * Resizes an activity's main content view so it sits above the soft keyboard. A global-layout
 * listener on the first child of the content FrameLayout measures the visible window frame on each
 * layout pass. It sets the child's height to the space left above the keyboard, or restores the
 * height recorded on the first layout once the keyboard is gone. previousVisibleHeight suppresses
 * repeat work when the visible height has not changed.
 */
package app.util6;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizer {
    public View contentView;
    public int previousVisibleHeight;
    public FrameLayout.LayoutParams contentParams;
    public int originalHeight;
    /**
     * Makes the first layout callback record originalHeight before any resizing.
     */
    public boolean firstLayout = true;
    /**
     * Starts at 0. On KitKat and later it is added to the height used while the keyboard is shown.
     */
    public int topInset;

    public static void attach(Activity activity) {
        // The registered listener keeps the new instance reachable, so the reference can be
        // dropped.
        new KeyboardResizer(activity);
    }

    public KeyboardResizer(Activity activity) {
        // If the content view is not a FrameLayout or has no child, the failure is printed and no
        // resizing happens.
        try{
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);

            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(firstLayout){
                        originalHeight = contentView.getHeight();
                        firstLayout = false;
                    }
                    adjustContentHeight();
                }
            });

            contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public final int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The visible display frame excludes the area covered by the soft keyboard.
        return r.bottom - r.top;
    }

    public final void adjustContentHeight() {
        // calculate keyboard height according to current Window Visible height
        // Current Window Visible height already does not include the soft-input keyboard height
        int visibleHeight = getVisibleHeight();
        // requestLayout below triggers another global layout. This early return stops that pass
        // from resizing again.
        if (visibleHeight == previousVisibleHeight) {
            return;
        }
        int screenHeight = contentView.getRootView().getHeight();

        int keyboardHeight = screenHeight - visibleHeight;
        // keyboard is treated as shown when it covers more than a quarter of the screen
        boolean visible = keyboardHeight > screenHeight / 4;

        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                contentParams.height = screenHeight - keyboardHeight + topInset;
            } else {
                contentParams.height = screenHeight - keyboardHeight;
            }
        }else{
            contentParams.height = originalHeight;
        }

        contentView.requestLayout();
        // Recorded after the resize so the next unchanged pass returns early.
        previousVisibleHeight = visibleHeight;
    }

}
