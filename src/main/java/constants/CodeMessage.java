/*
 * Plain holder that pairs a numeric code with a message string.
 */
package constants;

public class CodeMessage {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
