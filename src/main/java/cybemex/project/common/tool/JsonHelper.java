package cybemex.project.common.tool;

/**
 * JSON text to a bean (see json.JsonHelper): null when it does not parse.
 */
public class JsonHelper {

    public static <T> T fromJson(String text, Class<T> clazz) {
        return json.JsonHelper.fromJson(text, clazz);
    }
}
