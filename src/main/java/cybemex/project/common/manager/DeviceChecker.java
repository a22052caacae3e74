/*
 * Written from its caller (AnonymousThrowableManagerImpl): whether the screen has a cutout (a
 * notch), as the system's display configuration declares it.
 */
package cybemex.project.common.manager;

import android.content.res.Resources;
import android.text.TextUtils;

public class DeviceChecker {

    public static boolean isNotchScreen() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !TextUtils.isEmpty(resources.getString(id));
    }
}
