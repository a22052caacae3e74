package app.config2;

/**
 * The app's own settings. APP_KEY is the key the app names itself by to the server (the "app"
 * header of app.game2.RequestFactory); a guest uses it in place of a user token.
 */
public class AppConfig {
    public static final String APP_KEY = "werewolf_en";
}
