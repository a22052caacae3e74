package app.support2;

import com.cybemex.lib_common.AppBuildConfig;

/**
 * Keys and switches of the React Native host and the services it talks to. The API base URL is
 * the build's one (AppBuildConfig.BASE_URL), the setting that points the app at its server.
 */
public final class CodePushKeys {

    private CodePushKeys() {
    }

    /** The CodePush deployment the JS bundle updates come from. */
    public static final String deploymentKey = "YOUR_CODEPUSH_DEPLOYMENT_KEY";

    public static final String BASE_URL = AppBuildConfig.BASE_URL;

    public static final boolean debugEnabled = AppBuildConfig.DEBUG;

    /** The karaoke's voice-service account: a deployment setting, the one the rooms' voice uses. */
    public static final String MUSIC_APP_ID = app.gme.engine.GmeConfig.defaultAppId;

    public static final String MUSIC_APP_KEY = "YOUR_MUSIC_APP_KEY";

    /** The invite code of the current user, set once the server has sent it. */
    public static String shareCode = "";
}
