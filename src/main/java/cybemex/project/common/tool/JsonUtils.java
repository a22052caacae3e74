package cybemex.project.common.tool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON to objects and back with the shared Gson of GsonUtils. Text that does not parse gives
 * null.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils.fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return GsonUtils.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }

    public static JSONObject toJSONObject(Object object) throws JSONException {
        return new JSONObject(GsonUtils.toJson(object));
    }
}
