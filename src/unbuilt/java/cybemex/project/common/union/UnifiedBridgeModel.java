/*
 * Defines the message that crosses the bridge and the plain payload beans carried with it.
 * TurnToUnifiedBridgeModel parses an incoming JSON string into action, type, params and options,
 * filling in defaults when type or options are missing. toJson writes action, params and options
 * back out. UnifiedBridgeTask reads the options' timeout and schedules a timeout only when it is
 * above zero. The nested bean classes hold only public fields, with defaults where a payload may
 * leave a value out.
 */
package cybemex.project.common.union;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bean.BaseBean2;

import cybemex.project.common.family.model.FamilyInfoApiResult;
import cybemex.project.common.tool.GsonUtils;

import org.json.JSONObject;

public class UnifiedBridgeModel {

    /**
     * Shared default used whenever options are missing or unreadable: sync is false, needcallback
     * is false and timeout is 0, so UnifiedBridgeTask skips its timeout. Every such model is
     * handed this same instance, so changing a field on one parsed model's options changes it for
     * all later ones.
     */
    public static final UnifiedBridgeModelOption default_options_without_callback = new UnifiedBridgeModelOption(false, false, 0);
    /**
     * Identical to the default above except that needcallback is true.
     */
    public static final UnifiedBridgeModelOption default_options_with_callback = new UnifiedBridgeModelOption(false, true, 0);

    public String action;
    public String type;

    /**
     * Null when the incoming JSON has no params key or its value is not an object; toJson then
     * writes an empty object instead.
     */
    public JSONObject params;
    public UnifiedBridgeModelOption options;


    /**
     * Per-call options. The postIntoUIThread constructor argument is stored in sync, and toString
     * prints it under that argument name. A positive timeout becomes the delay UnifiedBridgeTask
     * waits before ending a running task.
     */
    public static class UnifiedBridgeModelOption {

        public boolean sync;
        public boolean needcallback;
        public long timeout;

        /**
         * Used when Gson builds an instance in TurnToUnifiedBridgeModel; keys absent from the JSON
         * leave the fields false or 0.
         */
        public UnifiedBridgeModelOption() {

        }

        public UnifiedBridgeModelOption(boolean postIntoUIThread, boolean needcallback) {
            this.sync = postIntoUIThread;
            this.needcallback = needcallback;
        }

        public UnifiedBridgeModelOption(boolean postIntoUIThread, boolean needcallback, long timeout) {
            this.sync = postIntoUIThread;
            this.needcallback = needcallback;
            this.timeout = timeout;
        }


        @Override
        public String toString() {
            return "UnifiedBridgeModelOption{" +
                    "postIntoUIThread=" + sync +
                    ", needcallback=" + needcallback +
                    ", timeout=" + timeout +
                    '}';
        }
    }


    /**
     * 将json字符串转换为JSONBridge模型
     *
     * @param json
     * @return UnifiedBridgeModel
     */
    public static UnifiedBridgeModel TurnToUnifiedBridgeModel(String json) {
        // Stays null, and is returned as null, when the string is not valid JSON, because new
        // JSONObject then throws into the outer catch; a message without an action key also yields
        // null.
        UnifiedBridgeModel result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.has("action")) {
                return null;
            }
            result = new UnifiedBridgeModel();
            result.action = jsonObject.optString("action");
            // A message with no type key is treated as RN_Native; an explicit type is kept as
            // given, even when empty.
            if (!jsonObject.has("type")) {
                result.type = "RN_Native";
            } else {
                result.type = jsonObject.optString("type");
            }
            result.params = jsonObject.optJSONObject("params");
            // If options holds something other than an object, optJSONObject gives null and
            // toString throws; that failure and any Gson failure both fall back to the shared
            // default. So a returned model never has null options.
            if (jsonObject.has("options")) {
                try {
                    JSONObject optionsJson = jsonObject.optJSONObject("options");
                    result.options = GsonUtils.getGson().fromJson(optionsJson.toString(), UnifiedBridgeModelOption.class);
                } catch (Exception ex) {
                    result.options = default_options_without_callback;
                    ex.printStackTrace();
                }
            } else {
                result.options = default_options_without_callback;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * type is not written out. Missing params become {}, and Gson serializes options; for example
     * action share with no params gives {"action":"share","params":{},"options":...} with the
     * options object filled in by Gson.
     */
    public String toJson() {
        String result = "{" +
                "\"action\":\"" + action + "\"" +
                ",\"params\":" + (params == null ? "{}" : params.toString()) +
                ",\"options\":" + GsonUtils.getGson().toJson(options) + "}";
        return result;
    }

    @Override
    public String toString() {
        return "UnifiedBridgeModel{" +
                "action='" + action + '\'' +
                ", type='" + type + '\'' +
                ", params=" + params +
                ", option=" + options +
                '}';
    }


    /**
     * The constructor's argument names differ from the fields: local_id goes to voice_id,
     * file_path to url and length to time.
     */
    public static class RNRecordBean implements BaseBean2, Serializable {
        public int time;
        public String url;
        public String voice_id;

        public RNRecordBean(String local_id, String file_path, int length) {
            this.voice_id = local_id;
            this.url = file_path;
            this.time = length;
        }
    }

    /**
     * Every string defaults to empty except share_type and title, which stay null unless set; sex
     * defaults to 0 and both flags to false.
     */
    public static class RNShowNativePage implements BaseBean2 {
        public String pageName = "";
        public String url = "";
        public String id = "";
        public String name = "";
        public String avatar = "";
        public String gid = "";
        public String room_id = "";
        public String room_password = "";
        public String room_type = "";
        public String child_type = "";
        public String current = "";
        public String from = "";
        public String type = "";
        public String webType = "";
        public String share_type;
        public int sex = 0;
        public boolean needToken = false;
        public boolean noTitleBar = false;
        public String title;
    }

    /**
     * result starts false, so it reads true only when a sender sets it.
     */
    public static class RNImageUploadResult implements BaseBean2 {
        public boolean result = false;
        public int code;
        public String message;
        public String file_id;
        public String file_path;
        public String file_url;
        public String file_hash;
    }

    public static class RNUploadResult implements BaseBean2 {
        public String local_id;
        public String url;
        public String hash;
        public int status = 0;
        public String message;
    }

    public static class RNUploadProgress implements BaseBean2 {
        public String local_id;
        public float progress;
    }

    /**
     * status starts at 1 when not set.
     */
    public static class RNRecordMusicBean implements BaseBean2 {
        public String file_path;
        public String local_id;
        public String music_id;
        public String song_name;
        public String room_id;
        public String avater;
        public int length;
        public long size;
        public long creat_time;
        public int status = 1;

        @NonNull
        @Override
        public String toString() {
            return "RNRecordMusicBean{" +
                    ", local_id='" + local_id + '\'' +
                    ", file_path='" + file_path + '\'' +
                    ", avater='" + avater + '\'' +
                    ", music_id='" + music_id + '\'' +
                    ", song_name='" + song_name + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", creat_time='" + creat_time + '\'' +
                    ", length='" + length + '\'' +
                    ", size='" + size + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    public static class UnifiedBridgeGifts implements BaseBean2 {
        public ArrayList<UnifiedBridgeGiftsItem> datas;
    }

    /**
     * params reuses the group model from FamilyInfoApiResult instead of a generic JSON object.
     */
    public static class RNShowNativeDialog implements BaseBean2 {
        public String action = "";
        public FamilyInfoApiResult.FamilyInfoApiResultGroup params;
    }


    public static class UnifiedBridgeGiftsItem implements BaseBean2 {
        public HashMap<String, String> gift_name_i18n;
        public String gift_image;
        public String gift_name;
        public String type;
        public String main_type;
        public String child_type;
        public int gift_pop;
        public int cat_type;
    }


    /**
     * The reply is nested one level under data; Data starts with status 1 and an empty message.
     */
    public static class RNRecordMusicDeleteBean implements BaseBean2 {
        public Data data;

        public static class Data implements BaseBean2 {
            public int status = 1;
            public String local_id;
            public String message = "";
        }
    }

    public static class RNJumpType implements BaseBean2 {
        public HashMap<String, String> square;
    }

    /**
     * maxVolume defaults to 100 and roomType to anonymous when not set.
     */
    public static class RNSelfRealVolume implements BaseBean2 {
        public int realVolume;
        public int maxVolume = 100;
        public String roomType = "anonymous";
    }

    public static class RNOpenHtml implements BaseBean2 {
        public RNOpenHtml() {

        }

        public RNOpenHtml(String url, String from) {
            this.url = url;
            this.from = from;
        }

        public String url;
        public String from;
    }

    public static class RNGotoGameList implements BaseBean2 {
        public int type = 1;
        public boolean needLogin = true;
        public String from;
        public String child;
    }

    public static class RNGetFriendsList implements BaseBean2 {
        public List<String> userIds;
    }

    public static class RNGetLocation implements BaseBean2 {
        public double latitude;
        public double longitude;
    }

    public static class RNRgoto implements BaseBean2 {

        public String url = "";

    }

    /**
     * Wraps the token string in a Token object, so the value sits one level down at
     * token.tokenString rather than directly under token.
     */
    public static class LoginResult implements BaseBean2 {

        public LoginResult(String token) {
            this.token = new Token(token);
        }

        public Token token;

        public static class Token implements BaseBean2 {

            public Token(String token) {
                tokenString = token;
            }

            public String tokenString;

        }
    }

    public static class JSBillData implements BaseBean2 {
        public String id = "";
        public String price = "";
    }

    public static class RNChangeVoiceTypeResult implements BaseBean2 {
        public int type;
        public boolean success;
    }

}
