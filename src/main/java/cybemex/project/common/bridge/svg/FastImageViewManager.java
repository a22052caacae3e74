/*
 * What the decoration views ask of the image view manager: whether Glide may load into a view of
 * this context (not when its activity is finishing or destroyed).
 */
package cybemex.project.common.bridge.svg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class FastImageViewManager {

    public static boolean isValidContextForGlide(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
