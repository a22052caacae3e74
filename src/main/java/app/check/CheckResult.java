package app.check;

/**
 * Outcome of a local check of a form's fields: whether it passed and, when it did not, the text
 * that tells the user why.
 */
public class CheckResult {
    private final boolean success;
    private final String message;

    public CheckResult(boolean success) {
        this(success, null);
    }

    public CheckResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
