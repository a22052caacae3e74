package app.share;

import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import wxapi.WxUtils;

/**
 * Hands a share picture or view from the screen that builds it to the share screen, keyed by the
 * share's source type (FROM_*). take removes what it returns.
 */
public final class ShareCache {

    /* What is shared (ShareData.shareType) */
    public static final String SHARE_LINK = "link";
    public static final String SHARE_IMG = "img";
    public static final String SHARE_VIEW = "view";

    /* Share type reported with a share */
    public static final String TYPE_SHARE_LINK = "link";
    public static final String TYPE_SHARE_IMG = "image";

    /* Where the share comes from (ShareData.type) */
    public static final String FROM_APP = "app";
    public static final String FROM_WEB = "web";
    public static final String FROM_GAME = "game";
    public static final String FROM_VOICE = "voice";
    public static final String FROM_FM = "fm";
    public static final String FROM_SING = "sing";
    public static final String FROM_WEEDING = "wedding";

    public static final String WECHAT_APP_ID = WxUtils.APP_ID;
    /**
     * Token of a share made without a signed-in user.
     */
    public static final String WECHAT_CREDENTIAL = "";

    private static final Map<String, Bitmap> BITMAPS = new HashMap<>();
    private static final Map<String, View> VIEWS = new HashMap<>();

    private ShareCache() {
    }

    public static synchronized void putBitmap(String type, Bitmap bitmap) {
        BITMAPS.put(type, bitmap);
    }

    public static synchronized Bitmap takeBitmap(String type) {
        return BITMAPS.remove(type);
    }

    public static synchronized void putView(String type, View view) {
        VIEWS.put(type, view);
    }

    public static synchronized View takeView(String type) {
        return VIEWS.remove(type);
    }
}
