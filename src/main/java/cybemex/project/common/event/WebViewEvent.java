/*
 * Events for the web pages. WebViewPayResultEvent carries a payment's result code (0 on success)
 * and message back to the page that started the payment.
 */
package cybemex.project.common.event;

public class WebViewEvent {

    public static class WebViewPayResultEvent {
        private final int code;
        private final String message;

        public WebViewPayResultEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
