/*
 * Declares the outgoing side of the bridge: JS and RN send forms, from the bare-action versions up
 * to the full versions with UI-thread, callback and timeout options, plus a raw command path.
 */
package com.cybemex.lib_common.old.common.union;

import org.json.JSONObject;

public interface UnifiedBridgeSender {

    void sendToJS(String action, JSONObject params);

    void sendToJSAction(String action);

    void sendToJSFlagged(String action, boolean needCallback);

    void sendToJSFull(String action, JSONObject params, boolean postIntoUIThread, boolean needCallback, long timeout);

    void sendToRNFlagged(String action, boolean needCallback);

    void sendToRNFull(String action, JSONObject data, boolean postIntoUIThread, boolean needCallback, long timeout);

    void sendToRNWithData(String action, JSONObject data);

    void sendToRN(String action);

    void sendRNCommand(String command);

    /**
     * The router's implementation returns false and does nothing.
     */
    boolean dispatch(String action, JSONObject response);
}
