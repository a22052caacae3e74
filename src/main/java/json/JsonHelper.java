/*
 * Thin JSON facade: parsing goes through GsonParser.fromJson2, serialization uses the Gson
 * instance from JsonUtils, and errors only print a stack trace.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.JsonUtils;

/**
 * gson 工具
 *
 * 已接入更为底层的 json 工具
 * @see {@link JsonUtils}
 */
public class JsonHelper {

    public static <T> T fromJson(String json, Class<T> cls) {
        return GsonParser.fromJson2(json, cls);
    }

    public static JSONObject toJsonObject(Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(toJsonString(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static String toJsonString(Object data) {
        // Starts empty, so a failed serialization returns "", and toJsonObject then fails to parse
        // that and keeps its empty JSONObject.
        String jsonStr = "";
        try {
            jsonStr = JsonUtils.getGson().toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

}
