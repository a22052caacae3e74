package app.game2;

/**
 * The request path that ApiManager.requestCurrentPath posts to; it stays "" (the base URL) until
 * setCurrent gives one.
 */
public class ApiPaths {

    private static volatile String current = "";

    public static String current() {
        return current;
    }

    public static void setCurrent(String path) {
        current = path;
    }
}
