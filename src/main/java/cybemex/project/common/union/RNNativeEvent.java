/*
 * Groups plain holder classes for events passed between native code and a bridge layer; each
 * stores its constructor values in public mutable fields. The outer class carries an
 * AppStateListener callback. Only RNShowDialogEvent extends it, so dialog events are the only ones
 * here that carry a callback. The empty classes hold no data, and their type alone identifies the
 * event.
 */
package cybemex.project.common.union;
import com.cybemex.lib_common.old.common.union.UnifiedBridgeModel;

import cybemex.flutter.WritableMap;

import org.json.JSONObject;

import com.cybemex.lib_common.AppStateListener;

public class RNNativeEvent {
    public AppStateListener callback;

    public RNNativeEvent(AppStateListener callback) {
        this.callback = callback;
    }

    public static class RNShowPageEvent {
        public UnifiedBridgeModel.RNShowNativePage bean;

        public RNShowPageEvent(UnifiedBridgeModel.RNShowNativePage bean) {
            this.bean = bean;
        }
    }

    public static class RNShowWebEvent {

    }


    public static class RnUserInfo {
        public Boolean bean;

        /**
         * The primitive parameter is boxed into the Boolean field, so the field is never null
         * right after construction.
         */
        public RnUserInfo(boolean bean) {
            this.bean = bean;
        }
    }

    public static class RNReportFireBaseEvent {
        public String event;

        public RNReportFireBaseEvent(String event) {
            this.event = event;
        }
    }

    /**
     * No constructor is declared, so bean stays null until it is assigned directly.
     */
    public static class RNMiNiGame {
        public UnifiedBridgeModel.RNRgoto bean;
    }

    public static class RNWebRefreshEvent {
        public JSONObject event;

        public RNWebRefreshEvent(JSONObject event) {
            this.event = event;
        }
    }

    public static class RNLiteVideoEvent {
        public JSONObject data;

        public RNLiteVideoEvent(JSONObject data) {
            this.data = data;
        }
    }

    public static class RNOpenUploadVideoEvent {

    }

    public static class RNShowDialogEvent extends RNNativeEvent {
        public UnifiedBridgeModel.RNShowNativeDialog bean;

        public RNShowDialogEvent(UnifiedBridgeModel.RNShowNativeDialog bean, AppStateListener callback) {
            super(callback);
            this.bean = bean;
        }
    }

    public static class LogOutEvent {

    }

    /**
     * Each constructor leaves the fields it does not take as null: json alone, type with json, or
     * type with map.
     */
    public static class SendEvent {
        public String json;
        public String type;
        public WritableMap map;

        public SendEvent(String json) {
            this.json = json;
        }

        /**
         * Prints all three fields; any unset field shows as null.
         */
        @Override
        public String toString() {
            return "SendEvent{" +
                    "json='" + json + '\'' +
                    ", type='" + type + '\'' +
                    ", map=" + map +
                    '}';
        }

        public SendEvent(String type, String json) {
            this.type = type;
            this.json = json;
        }

        public SendEvent(String type, WritableMap map) {
            this.type = type;
            this.map = map;
        }

    }
}
