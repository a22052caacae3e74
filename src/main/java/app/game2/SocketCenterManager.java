package app.game2;

import com.cybemex.lib_common.AppBuildConfig;

/**
 * The base URLs that request paths are joined to (UrlBuilder.pathForType): linkUrl for default
 * requests, audioUrl for "type_audio" ones. Both start at AppBuildConfig.BASE_URL.
 */
public class SocketCenterManager {

    public static volatile String linkUrl = AppBuildConfig.BASE_URL;
    public static volatile String audioUrl = AppBuildConfig.BASE_URL;

    public static void setUrls(String link, String audio) {
        linkUrl = link;
        audioUrl = audio;
    }
}
