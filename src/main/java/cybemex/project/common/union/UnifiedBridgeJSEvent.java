package cybemex.project.common.union;

/**
 * A bridge command for the JS of the showing game or web page (posted by UnifiedBridge on the
 * app's event bus; the page hands it to its JS).
 */
public class UnifiedBridgeJSEvent {

    private final String commend;

    public UnifiedBridgeJSEvent(String commend) {
        this.commend = commend;
    }

    public String getCommend() {
        return commend;
    }

    /** A share's outcome for the page's JS, as JSON. */
    public static class SendJsCommend {

        private final String json;

        public SendJsCommend(String json) {
            this.json = json;
        }

        public String getJson() {
            return json;
        }
    }
}
