package cybemex.project.common.exception;

/**
 * A request the server answered with a failure: carries the server's code (0 when only a message
 * is known) and its message.
 */
public class ApiFailedException extends Exception {

    private final int code;

    public ApiFailedException(String message) {
        this(0, message);
    }

    public ApiFailedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
