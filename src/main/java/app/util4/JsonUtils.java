package app.util4;

import com.google.gson.Gson;

/**
 * JSON to objects and back with one shared Gson. Text that does not parse gives null rather
 * than an exception, as does null or empty text.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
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
        return GSON.toJson(object);
    }

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }
}
