package cybemex.project.common.effect.vap;

import android.text.TextUtils;

/**
 * Where the bundled VAP videos lie in the app's assets: "vap/" + type + ".mp4". An empty type has
 * no video (null). The file is not checked for.
 */
public class VapAssets {

    public static String getAssetPath(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return "vap/" + type + ".mp4";
    }
}
