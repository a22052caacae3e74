package cybemex.project.common.tool;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One shared Gson. Text that does not parse, and null or empty text, gives null (or an empty
 * list) rather than an exception.
 */
public class GsonUtils {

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

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    /** Each element of a JSON array as clazz; an element that does not parse is left out. */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return list;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement element : array) {
                try {
                    T item = GSON.fromJson(element, clazz);
                    if (item != null) {
                        list.add(item);
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static JSONObject toJsonObject(Object object) throws JSONException {
        return new JSONObject(GSON.toJson(object));
    }

    public static String mapToJson(Map<?, ?> map) {
        return GSON.toJson(map);
    }
}
