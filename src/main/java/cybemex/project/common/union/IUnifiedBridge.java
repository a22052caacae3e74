package cybemex.project.common.union;

import com.cybemex.lib_common.old.common.union.UnifiedBridgeSender;

import org.json.JSONObject;

/**
 * The bridge's sending side under the names this version calls: commands for the JS game or web
 * page (JS) and for React Native (RN). It is the router's sender too, so filters and handlers
 * that answer through the sender reach the same sends.
 */
public interface IUnifiedBridge extends UnifiedBridgeSender {

    void SendCommendIntoJS(String action);

    void SendCommendIntoJS(String action, boolean needcallback);

    void SendCommendIntoJS(String action, JSONObject params);

    void SendCommendIntoJS(String action, JSONObject params, boolean sync, boolean needcallback, long timeout);

    void SendCommendIntoRN(String action);

    void SendCommendIntoRN(String action, boolean needCallback);

    void SendCommendIntoRN(String action, JSONObject params);

    void SendCommendIntoRN(String action, JSONObject params, boolean synced, boolean needcallback, long timeout);

    void SendCommendIntoRNDirectly(String message);

    /** A share's outcome for the page's JS: {action, params: {ticket, success, message}}. */
    void SendJsCommend(String shareType, String ticket, boolean isSuccess, String message);

    /** Whether a socket message of this type and data is kept from React Native. */
    boolean filterByReactNative(String type, JSONObject data);

    @Override
    default void sendToJS(String action, JSONObject params) {
        SendCommendIntoJS(action, params);
    }

    @Override
    default void sendToJSAction(String action) {
        SendCommendIntoJS(action);
    }

    @Override
    default void sendToJSFlagged(String action, boolean needCallback) {
        SendCommendIntoJS(action, needCallback);
    }

    @Override
    default void sendToJSFull(String action, JSONObject params, boolean postIntoUIThread, boolean needCallback, long timeout) {
        SendCommendIntoJS(action, params, postIntoUIThread, needCallback, timeout);
    }

    @Override
    default void sendToRNFlagged(String action, boolean needCallback) {
        SendCommendIntoRN(action, needCallback);
    }

    @Override
    default void sendToRNFull(String action, JSONObject data, boolean postIntoUIThread, boolean needCallback, long timeout) {
        SendCommendIntoRN(action, data, postIntoUIThread, needCallback, timeout);
    }

    @Override
    default void sendToRNWithData(String action, JSONObject data) {
        SendCommendIntoRN(action, data);
    }

    @Override
    default void sendToRN(String action) {
        SendCommendIntoRN(action);
    }

    @Override
    default void sendRNCommand(String command) {
        SendCommendIntoRNDirectly(command);
    }

    @Override
    default boolean dispatch(String action, JSONObject response) {
        return false;
    }
}
