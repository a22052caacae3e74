/*
 * Serializable carrier for one share request: text, link, media URLs, image sources, origin tags
 * and an optional on-screen rectangle. Callers fill it through one of several constructors, from a
 * JSON string in the (from, userName, json) constructor, or from a JSON object with
 * inflateDataFromJS; share code then reads the fields and getters. Static helpers append a room
 * code to a URL and request transports for a fixed set of content-view keys.
 */
package cybemex.project.common.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.R;
import com.garteria.ImageUtils;
import com.garteria.transport.TransportHelper;

import app.callback2.ActionModel;
import app.share.ShareCache;
import app.toolkit.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBridgeData implements Serializable, ActionModel {

    public static final String TAG = "ShareBridgeData";

    public static final String SHARE_FROM_RN = "share_from_rn";
    public static final String SHARE_FROM_JS = "share_from_js";
    public static final String SHARE_FROM_GANE = "share_from_game";
    public static final String SHARE_FROM_VOICE = "share_from_voice";
    public static final String SHARE_FROM_SPY_ROOM = "share_from_spy";
    public static final String SHARE_FROM_FM = "share_from_fm";
    public static final String SHARE_FROM_PRIVATE = "share_from_private";
    public static final String SHARE_FROM_LOBBY = "share_from_lobby";
    public static final String SHARE_FROM_DEED = "share_from_deed";
    public static final String SHARE_FROM_CUSTOM = "share_from_custom";
    public static final String SHARE_ONLY_IMAGE = "share_only_image";

    //小游戏分享
    public static final String SHARE_FROM_MINIGAME = "share_from_mini_game";
    public static final String SHARE_FROM_FLIGHT = "share_from_flight";
    //红包
    public static final String SHARE_RED_PACKET = "share_red_packet";

    public static final String SHARE_FROM_SETTING = "share_from_setting";
    public static final String SHARE_COMMON_SINGLE = "data";
    public static final String SHARE_COMMON_DEED = "deed";

    public String title;
    public String url;
    public String message;
    public String type;
    public String roomId;

    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has a null bitmap.
     */
    public transient Bitmap bitmap;
    public String videoDataUrl;
    public String musicDataUrl;
    public String shareContentType;
    public String share_view;

    public String share_from = "";
    public String share_link;
    public String shareIcon = "";
    public String share_type;
    public String child_type;
    public String image;

    public String fromType = "";
    public String shareType;
    /**
     * Stays -1 until the JSON constructor sets it to the comment icon resource.
     */
    public int shareIconId = -1;
    public String shareOrigin;

    public String userName;
    public String avatar;

    /**
     * JSON text kept by the six-argument constructor; empty by default.
     */
    public String json = "";
    public static final String $ROOMID = "$roomid";
    public static final String $PASSWORD = "$password";
    /**
     * Three groups: a run of whitespace, any text, then the literal $password placeholder.
     */
    public static final String REGEX_PASSWORD = "(\\s+)(.*)(\\$password)";
    public String share_source;
    public String share_channel;
    public MeasureData measureData;
    public String password;

    public ShareBridgeData(String from) {
        shareOrigin = from;
    }

    public ShareBridgeData(String from, String userName) {
        shareOrigin = from;
        this.userName = userName;
    }

    public ShareBridgeData(String from, String title, String url, String message) {
        shareOrigin = from;
        this.title = title;
        this.url = url;
        this.message = message;
    }

    public ShareBridgeData(String from, String title, String url, String message, String type) {
        shareOrigin = from;
        this.title = title;
        this.url = url;
        this.message = message;
        this.type = type;
    }

    public ShareBridgeData(String from, String title, String url, String message, String type, String json) {
        shareOrigin = from;
        this.title = title;
        this.url = url;
        this.message = message;
        this.type = type;
        this.json = json;
    }


    /**
     * optString yields "" for a missing key, so absent values become empty strings rather than
     * null, and the "image" key feeds both shareIcon and image. Only parsing the string can throw
     * JSONException here, so on bad JSON only shareOrigin, userName and shareIconId are set.
     */
    public ShareBridgeData(String from, String userName, String json) {
        LogUtils.error(TAG, "json = " + json);
        shareOrigin = from;
        this.userName = userName;
        shareIconId = R.mipmap.ico_share_comment;
        try {
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.optString("title");
            message = jsonObject.optString("message");
            url = jsonObject.optString("url");
            musicDataUrl = jsonObject.optString("music_data_url");
            share_source = jsonObject.optString("share_source");
            share_type = jsonObject.optString("share_type");
            share_channel = jsonObject.optString("share_channel");
            shareIcon = jsonObject.optString("image");
            child_type = jsonObject.optString("child_type");
            image = jsonObject.optString("image");
            // measureData stays null unless a measure_data object is present; missing coordinates
            // inside it read as 0.
            JSONObject measure_data = jsonObject.optJSONObject("measure_data");
            if (measure_data != null) {
                measureData = new MeasureData();
                measureData.pageX = measure_data.optInt("pageX");
                measureData.pageY = measure_data.optInt("pageY");
                measureData.width = measure_data.optInt("width");
                measureData.height = measure_data.optInt("height");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error(TAG, "error occur when ShareBridgeData(,,), error is " + e.getMessage());
        }
    }

    public ShareBridgeData() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return url;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getShareID() {
        return share_from;
    }


    /**
     * Overwrites every listed field, using "" for missing keys. The key mapping differs from the
     * field names: share_type comes from "share_resource", while shareType comes from "shareType".
     * Returns this so the call can be chained after construction.
     */
    public ShareBridgeData inflateDataFromJS(JSONObject jsonObject) {
        title = jsonObject.optString("title");
        url = jsonObject.optString("url");
        message = jsonObject.optString("message");
        shareType = jsonObject.optString("shareType");
        share_from = jsonObject.optString("share_from");
        shareIcon = jsonObject.optString("shareIcon");
        share_type = jsonObject.optString("share_resource");
        musicDataUrl = jsonObject.optString("music_data_url");
        image = jsonObject.optString("image");
        videoDataUrl = jsonObject.optString("video_data_url");
        share_link = jsonObject.optString("share_link");
        share_view = jsonObject.optString("share_view");

        // Starts an asynchronous load for each non-empty image URL; the callbacks only log, so the
        // method returns before loading ends and the bitmap field is not set here.
        if (!TextUtils.isEmpty(shareIcon)) {
            ImageUtils.loadCachedUrlBitmapAsync(shareIcon,
                    bitmap -> LogUtils.error(TAG, "inflateDataFromJS load shareIcon finished, url is: " + shareIcon)
            );
        }
        if (!TextUtils.isEmpty(image)) {
            ImageUtils.loadCachedUrlBitmapAsync(image,
                    bitmap -> LogUtils.error(TAG, "inflateDataFromJS load image finished, url is: " + image)
            );
        }
        return this;
    }

    public String getReportType() {
        return getType();
    }

    //字符串拼装
    public static String concatShareUrl(String url, String roomId) {
        // With url "page?id=7" and roomId "42" the result is "page?id=7&code=42"; with "page" it
        // is "page?code=42". A null url takes the else branch, and Java concatenation turns it
        // into "null?code=42".
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url += "&code=" + roomId;
        } else {
            url += "?code=" + roomId;
        }
        return url;
    }


    /**
     * Requests the transport for each of six content-view keys in turn; the returned values are
     * not kept.
     */
    public static void clearShareScreen() {
        TransportHelper.getTransport("game_content_view");
        TransportHelper.getTransport("voice_content_view");
        TransportHelper.getTransport("spy_content_view");
        TransportHelper.getTransport("fm_content_view");
        TransportHelper.getTransport("private_content_view");
        TransportHelper.getTransport("lobby_content_view");
    }

    /**
     * True only when share_link equals ShareCache.SHARE_IMG; null or any other value gives false.
     */
    public boolean isImg() {
        return TextUtils.equals(ShareCache.SHARE_IMG, share_link);
    }

    public boolean isView() {
        return TextUtils.equals(ShareCache.SHARE_VIEW, share_view);
    }

    /**
     * Position and size of an on-screen element, read from measure_data; every value defaults to
     * 0.
     */
    public static class MeasureData implements ActionModel {
        public int pageX;
        public int pageY;
        public int width;
        public int height;

        @Override
        public String toString() {
            return "MeasureData{" +
                    "pageX=" + pageX +
                    ", pageY=" + pageY +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }
}
