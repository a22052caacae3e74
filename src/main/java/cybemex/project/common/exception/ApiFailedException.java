package cybemex.project.common.exception;

/**
 * A request the server answered with a failure: carries the server's code (0 when only a message
 * is known) and its message.
 * It is an IOException, so a Retrofit converter can throw it.
 */
public class ApiFailedException extends java.io.IOException {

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
