/*
 * Converts between Java objects and JSON through one lazily built Gson instance that every method
 * obtains from getGson, with HTML escaping turned off. toJsonObject serializes to a string and
 * then reparses it as an org.json JSONObject. Each method catches failures, logs the message under
 * TAG and returns null, so callers must treat null as failure.
 */
package json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonParser {
    public static Gson gson;
    public static final String TAG = "GsonParser";

    public static JSONObject toJsonObject(Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException while reparsing yields null, not the empty object created above.
            jsonObject = new JSONObject(toJsonString(data));
        } catch (JSONException e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
            jsonObject = null;
        }
        return jsonObject;
    }

    public static String toJsonString(Object data) {
        String jsonObject = null;
        try {
            jsonObject = getGson().toJson(data);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
        return jsonObject;
    }

    public static Gson getGson() {
        if (gson == null) {
            // Created on the first call and reused after that; with HTML escaping disabled,
            // characters such as < and > are written literally.
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    public static <T> T fromJson2(String json, Class<T> cls) {
        try {
            return getGson().fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
        return null;
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
        try {
            // Parses into raw JsonObject elements first and then maps each one to cls, because a
            // generic ArrayList<T> type is erased at runtime. Input that parses to null, such as
            // an empty string, makes the loop throw, and elements that are not objects fail
            // conversion; both cases end in a null return.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();

            ArrayList<JsonObject> jsonObjects = getGson().fromJson(json, type);

            ArrayList<T> arrayList = new ArrayList<>();
            for (JsonObject jsonObject : jsonObjects) {
                arrayList.add(getGson().fromJson(jsonObject, cls));
            }
            return arrayList;
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
        return null;
    }

    public static <T> Map<String, T> fromJsonMap(String json) {
        try {
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            return getGson().fromJson(json, type);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
        return null;
    }

    public static <T> List<Map<String, T>> fromJsonMapList(String json) {
        try {
            Type type = new TypeToken<List<Map<String, T>>>() {
            }.getType();
            return getGson().fromJson(json, type);
        } catch (Exception e) {
            Log.d(TAG, String.valueOf(e.getMessage()));
        }
        return null;
    }

}
