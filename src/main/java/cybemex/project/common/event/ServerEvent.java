/*
 * Events about the app's servers. AudioServerEvent tells the rooms that the audio server
 * connection went down (action 0) or came up (action 1).
 */
package cybemex.project.common.event;

public class ServerEvent {

    public static class AudioServerEvent {
        private final int action;

        public AudioServerEvent(int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }
    }
}
