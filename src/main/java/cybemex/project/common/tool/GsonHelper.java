package cybemex.project.common.tool;

import com.google.gson.Gson;

/**
 * The shared Gson (see GsonUtils).
 */
public class GsonHelper {

    public static Gson getGson() {
        return GsonUtils.getGson();
    }
}
