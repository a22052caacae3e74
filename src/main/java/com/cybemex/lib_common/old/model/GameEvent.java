package com.cybemex.lib_common.old.model;

/**
 * Events of a game room posted on the app's event bus.
 */
public class GameEvent {

    /**
     * Text of a socket message the app sent, shown by the debug panel.
     */
    public static class SendMessageEvent {
        private final String message;

        public SendMessageEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
