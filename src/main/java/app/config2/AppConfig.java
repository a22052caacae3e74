package app.config2;

import com.cybemex.lib_common.R;

/**
 * The app's own settings. APP_KEY is the key the app names itself by to the server (the "app"
 * header of app.game2.RequestFactory); a guest uses it in place of a user token.
 */
public class AppConfig {
    public static final String APP_KEY = "werewolf_en";

    /**
     * The app's icon, shown in its own notifications (the update download).
     */
    public static final int revision = R.mipmap.ic_launcher;
}
