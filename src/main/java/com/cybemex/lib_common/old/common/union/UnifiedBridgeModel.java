/*
 * Envelope for bridge messages between JS and native code: an action name, a type, a JSON params
 * object and an UnifiedBridgeOption. parseModel turns incoming JSON text into the envelope,
 * filling defaults for a missing type or options, and toJsonString writes one back out. The nested
 * classes are payload shapes whose public field names match the JSON keys Gson maps to and from.
 * UnifiedBridgeTask reads UnifiedBridgeOption, and its time-out schedule depends on the timeout
 * there.
 */
package com.cybemex.lib_common.old.common.union;

import com.cybemex.lib_common.country_code.CountryCode;
import com.cybemex.lib_common.old.family.model.FamilyInfoApiResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback2.ActionModel;

import app.toolkit.LogUtils;

import org.json.JSONObject;

import app.util4.JsonUtils;

public class UnifiedBridgeModel {

    public static class RNRgoto implements ActionModel {
        public String url = "";
    }

    public static class RNShowLoading implements ActionModel {
        public String status = "";

        /**
         * Only the exact string "show" counts; "hide", an empty status or any other value gives
         * false, and so does a null status, since equals is called on the literal.
         */
        public boolean show() {
            return "show".equals(status);
        }
    }

    public static class RNShowNativeDialog implements ActionModel {
        public String type = "";
        public FamilyInfoApiResult.FamilyInfoApiResultGroup group;
    }

    /**
     * roomId and room_id are separate fields, each filled from its own JSON key; nothing copies
     * one into the other. Unset string fields start as "", except the share_* fields and title,
     * which start as null.
     */
    public static class RNShowNativePage implements ActionModel {
        public String pageName = "";
        public String id = "";
        public String name = "";
        public String avatar = "";
        public int sex = 0;
        public String gid = "";
        public String roomId = "";
        public String room_id = "";
        public String share_source;
        public String share_type;
        public String share_id;
        public String room_password = "";
        public String room_type = "";
        public String child_type = "";
        public String current = "";

        public String from = "";
        public String type = "";
        public String title;
        public String url = "";
    }

    public static class RNCountryCode implements ActionModel {
        public CountryCode.CodeInfo country;
        public String from;
    }

    public static class RNGetFriendsList implements ActionModel {
        public List<String> userIds;
    }

    /**
     * type is private and final, but Gson still serialises private fields, so every JSON form of
     * this class carries "type":"remark".
     */
    public static class RNRemark implements ActionModel {
        private final String type = "remark";
        public String userId = "";
        public String remark = "";

        public RNRemark(String uid, String remark) {
            this.userId = uid;
            this.remark = remark;
        }
    }

    /**
     * Same pattern with a fixed "inTop" type; inTop is the int flag the caller passes in.
     */
    public static class RNInTop implements ActionModel {
        private final String type = "inTop";
        public String userId = "";
        public int inTop = 0;

        public RNInTop(String uid, int flag) {
            this.userId = uid;
            this.inTop = flag;
        }
    }

    /**
     * Defaults before any value is set: roomType "anonymous", maxVolume 100, realVolume 0.
     */
    public static class RNSelfRealVolume implements ActionModel {
        public String roomType = "anonymous";
        public int maxVolume = 100;
        public int realVolume;
    }

    public static class RNGotoGameList implements ActionModel {
        public int type = 1;
        public String child;
        public String from;
        public boolean needLogin = true;
    }

    public static class RNOpenHtml implements ActionModel {
        /**
         * The no-arg constructor lets Gson create instances; the two-argument one fills url and
         * from for code that builds one directly.
         */
        public RNOpenHtml() {
        }

        public RNOpenHtml(String url, String from) {
            this.url = url;
            this.from = from;
        }

        public String url;
        public String from;
    }

    public static class RNChangeVoiceTypeResult implements ActionModel {
        public int type;
        public boolean success;
    }

    public static class RNImageUploadResult implements ActionModel {
        public String file_url;
        public String file_id;
        public String file_path;
        public String file_hash;
        public int code;
        public String message;
        public boolean result = false;
    }

    public static class RNRecordMusicBean implements ActionModel {
        public String music_id;
        public String file_path;
        public String room_id;
        public int length;
        public String song_name;
        public String avater;
        public String local_id;
        public int status = 1;
        public long size;
        public long creat_time;
    }

    public static class RNRecordMusicDeleteBean implements ActionModel {
        public Data data;

        public static class Data implements ActionModel {
            public String local_id;
            public int status = 1;
            public String message = "";
        }
    }

    public static class RNUploadResult implements ActionModel {
        public String local_id;
        public String url;
        public String hash;
        public int status = 0;
        public String message;
    }

    public static class RNUploadProgress implements ActionModel {
        public String local_id;
        public float progress;
    }

    public static class JSBillData implements ActionModel {
        public String id = "";
        public String price = "";
    }

    public static class RNFriendsRemarkList implements ActionModel {
        /**
         * Created empty, as is intops below, so a freshly constructed instance never holds a null
         * map.
         */
        public HashMap<String, String> remarks = new HashMap<>();
    }

    public static class RNFriendsTopList implements ActionModel {
        public HashMap<String, Integer> intops = new HashMap<>();
    }

    public static class RNJumpType implements ActionModel {
        public HashMap<String, String> square;
    }

    public static class UnifiedBridgeGiftsItem implements ActionModel {
        public String gift_image;
        public String gift_name;
        public String type;
        public HashMap<String, String> gift_name_i18n;
        public String main_type;
        public String child_type;
        public int gift_pop;
        public int cat_type;
    }

    public static class UnifiedBridgeGifts implements ActionModel {
        public ArrayList<UnifiedBridgeGiftsItem> datas;
    }

    public static class Copy implements ActionModel {
        public String str = "";
        public String from = "";
    }

    public String action;

    public String type; //RN_Native

    public JSONObject params;

    public UnifiedBridgeOption options;


    /**
     * Built by string concatenation: action is inserted between quotes as is, a null params
     * becomes {}, and options go through Gson, so a null options is written as null. Example:
     * action "A", params null and DEFAULT_OPTION give
     * {"action":"A","params":{},"options":{"postIntoUIThread":false,"needCallback":false,"timeout":0}}.
     */
    public String toJsonString() {
        return "{" +
                "\"action\":\"" + action + "\"" +
                ",\"params\":" + (params == null ? "{}" : params.toString()) +
                ",\"options\":" + JsonUtils.getGson().toJson(options) +
                '}';
    }

    /**
     * Shared instances with public mutable fields: changing a field on one changes it for every
     * model that holds it.
     */
    public static final UnifiedBridgeOption DEFAULT_OPTION = new UnifiedBridgeOption(false, false, 0L);
    /**
     * Same as DEFAULT_OPTION except that needCallback is true; neither sets a timeout.
     */
    public static final UnifiedBridgeOption NEED_CALLBACK_OPTION = new UnifiedBridgeOption(false, true, 0L);

    public static UnifiedBridgeModel parseModel(String json) {
        LogUtils.info("UnifiedBridge", "turn to mode [json=" + json + "]");
        try {
            JSONObject object = new JSONObject(json);
            // Without an action key the result is null, as it is for text that is not a JSON
            // object, since any Throwable is caught below.
            if (!object.has("action")) {
                return null;
            }
            UnifiedBridgeModel model = new UnifiedBridgeModel();
            model.action = object.optString("action");
            // An absent type defaults to "RN_Native"; a present type is taken as is, even if
            // empty.
            if (!object.has("type")) {
                model.type = "RN_Native";
            } else {
                model.type = object.optString("type");
            }
            // params is null when the key is missing or its value is not a JSON object.
            model.params = object.optJSONObject("params");
            if (object.has("options")) {
                try {
                    // If options holds something other than an object, optJSONObject gives null
                    // and toString throws; that is caught and DEFAULT_OPTION is used, as it is for
                    // a missing key. Keys absent from the object keep the class's field defaults
                    // through its no-arg constructor.
                    model.options = JsonUtils.getGson().fromJson(object.optJSONObject("options").toString(), UnifiedBridgeOption.class);
                } catch (Exception e) {
                    model.options = DEFAULT_OPTION;
                    e.printStackTrace();
                }
            } else {
                model.options = DEFAULT_OPTION;
            }

            return model;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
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
     * Gson creates this through the public no-arg constructor, so fields absent from the JSON stay
     * false, false and 0. A timeout above 0 makes UnifiedBridgeTask schedule a time-out with this
     * delay; 0 means none.
     */
    public static class UnifiedBridgeOption {
        public boolean postIntoUIThread = false;
        public boolean needCallback = false;//need to callback after action handled
        public long timeout = 0;

        public UnifiedBridgeOption() {

        }

        @Override
        public String toString() {
            return "UnifiedBridgeModelOption{" +
                    "postIntoUIThread=" + postIntoUIThread +
                    ", needcallback=" + needCallback +
                    ", timeout=" + timeout +
                    '}';
        }

        /**
         * Leaves timeout at 0.
         */
        public UnifiedBridgeOption(boolean postIntoUIThread, boolean needCallback) {
            this.postIntoUIThread = postIntoUIThread;
            this.needCallback = needCallback;
        }

        public UnifiedBridgeOption(boolean postIntoUIThread, boolean needCallback, long timeout) {
            this.postIntoUIThread = postIntoUIThread;
            this.needCallback = needCallback;
            this.timeout = timeout;
        }
    }

    /**
     * The constructor's argument names differ from the fields: local_id goes to voice_id,
     * file_path to url and length to time.
     */
    public static class RNRecordBean implements ActionModel, java.io.Serializable {
        public int time;
        public String url;
        public String voice_id;

        public RNRecordBean(String local_id, String file_path, int length) {
            this.voice_id = local_id;
            this.url = file_path;
            this.time = length;
        }
    }
}
