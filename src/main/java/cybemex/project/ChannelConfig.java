package cybemex.project;

import java.util.Collections;
import java.util.Set;

import com.R;
import com.cybemex.lib_common.AppBuildConfig;

import app.gme.engine.GmeConfig;
import config.AppConfig;

/**
 * What this build's channel (the store it ships to, its flavor) sets: its names, the share
 * provider it uses, its icons, and the share state the share screens keep between calls. This
 * build is the international flavor on Google Play.
 */
public final class ChannelConfig {

    /** The flavor, which also names its share provider. */
    public static final String FLAVOR = AppBuildConfig.FLAVOR;

    /** The store channel ("huawei" changes some pages). */
    public static final String CHANNEL = AppConfig.STORE_CHANNEL;
    public static final String channel = CHANNEL;

    /** The share provider of this flavor, under the names the share callers use. */
    public static final String SHARE_TYPE = FLAVOR;
    public static final String SHARE = FLAVOR;
    public static final String VOICE_ROOM = FLAVOR;
    public static final String shareProvider = FLAVOR;

    /** The voice service's app id, which the music accompaniment is set up with too. */
    public static final String APP_ID = GmeConfig.defaultAppId;

    public static final int APP_ICON = R.drawable.ic_notification_icon;
    public static final int SHARE_THUMB_RES = R.drawable.app_share_icon;
    public static final int shareIcon = R.drawable.app_share_icon;
    /** The images stamped on a shared picture, top and bottom. */
    public static final int watermarkPrimary = R.drawable.app_share_icon;
    public static final int watermarkSecondary = R.drawable.app_share_icon;

    public static final boolean debugMode = AppBuildConfig.DEBUG;

    /**
     * Accounts whose avatar opens no profile, accounts that chat as the system, and chats without
     * an input bar: this channel lists none.
     */
    public static final Set<String> NO_PROFILE_USER_IDS = Collections.emptySet();
    public static final Set<String> SYSTEM_USER_IDS = Collections.emptySet();
    public static final Set<String> UNSUPPORTED_CHAT_IDS = Collections.emptySet();

    /** Whether the current share was asked for by a page's JS, its source, and the code it got. */
    public static boolean isJsShare = false;
    public static String miniGameShareSource = "";
    public static String shareCode = "";

    private ChannelConfig() {
    }

    /** The Chinese mainland builds; this one is international. */
    public static boolean isChina() {
        return false;
    }

    public static boolean isDomesticChannel() {
        return isChina();
    }
}
