/*
 * Message-kind events: TextMessage carries an optional text, and the others are told apart by
 * class alone.
 */
package app.event;

public class Messages {

    public static class TextMessage {
        public String text;


        /**
         * Leaves text null, so a receiver must allow for that.
         */
        public TextMessage() {
        }

        public TextMessage(String text) {
            this.text = text;
        }
    }

    public static class ImageMessage {}

    public static class VoiceMessage {}

    public static class VideoMessage {}

    public static class FileMessage {}

    public static class SystemMessage {}

}
