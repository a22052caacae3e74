package validation;

/**
 * The outcome of checking a form: valid, or not with a message to show.
 */
public class ValidationResult {

    private final boolean valid;
    private final String message;

    public ValidationResult(boolean valid) {
        this(valid, "");
    }

    public ValidationResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
