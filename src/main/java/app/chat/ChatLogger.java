package app.chat;

import app.toolkit.LogUtils;

/**
 * One log tag for the conversation screens, so their trace can be filtered together.
 */
public final class ChatLogger {

    public static final String TAG = "Conversation";

    private ChatLogger() {
    }

    public static void logDebug(String msg) {
        LogUtils.debug(TAG, msg);
    }

    public static void log(String msg) {
        LogUtils.info(TAG, msg);
    }
}
