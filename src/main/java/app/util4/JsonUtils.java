package app.util4;

import com.google.gson.Gson;

import cybemex.project.common.tool.GsonUtils;

/**
 * JSON to objects and back with the shared Gson of GsonUtils. Text that does not parse gives null
 * rather than an exception, as does null or empty text.
 */
public class JsonUtils {

    public static Gson getGson() {
        return GsonUtils.getGson();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonUtils.fromJson(json, clazz);
    }

    public static <T> T fromJson2(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T fromJson3(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GsonUtils.toJson(object);
    }

    public static String toJson2(Object object) {
        return GsonUtils.toJson(object);
    }
}
