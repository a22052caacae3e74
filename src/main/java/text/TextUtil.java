package text;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Text helpers for app links and message texts.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * The query parameters of an app link such as "app://goto?type=1&action=enterRoom&room_id=7"
     * (or of a bare "type=1&action=..." string), decoded. A key without "=" maps to "", a later
     * duplicate key wins, and null or empty input gives an empty map.
     */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null || url.isEmpty()) {
            return params;
        }
        String query = url;
        int question = url.indexOf('?');
        if (question >= 0) {
            query = url.substring(question + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            if (!key.isEmpty()) {
                params.put(decode(key), decode(value));
            }
        }
        return params;
    }

    /**
     * Text ready for display in a message: null becomes "" and surrounding whitespace is removed.
     */
    public static String format(String text) {
        if (text == null) {
            return "";
        }
        return text.trim();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
