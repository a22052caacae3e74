package parser;

import java.util.Map;

import text.TextUtil;

/**
 * A link's query parameters, name to value (a map the caller may add to), as TextUtil reads them.
 */
public final class UrlParser {

    private UrlParser() {
    }

    public static Map<String, String> parseParams(String url) {
        return TextUtil.parseParams(url);
    }

    public static Map<String, String> parseQuery(String url) {
        return TextUtil.parseParams(url);
    }
}
