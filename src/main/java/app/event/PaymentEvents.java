/*
 * Holds one event with a numeric result code and a message; its setters let a receiver rewrite
 * both after the event is posted.
 */
package app.event;

public class PaymentEvents {

    /**
     * H5支付事件 返回
     */
    public static class PayResultEvent {
        public int code;
        public String message;


        public PayResultEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "WebViewPayResultEvent{" + "code=" + code + ", message='" + message + '\'' + '}';
        }
    }

}
