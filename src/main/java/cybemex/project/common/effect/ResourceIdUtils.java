package cybemex.project.common.effect;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's bundled drawables by name (an effect or icon that names a local image).
 */
public class ResourceIdUtils {

    /** The drawable of this name (a mipmap when no drawable has it), or 0 when there is none. */
    public static int getResourceId(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Context context = toolkit.ContextHolder.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }
}
