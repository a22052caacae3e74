package validation;

import app.check.CheckResult;

/**
 * Result of validating one input of a form (see com.cybemex.login.FormValidator): valid, or not
 * valid with the message to show.
 */
public class ValidationResult extends CheckResult {

    public ValidationResult(boolean valid) {
        super(valid);
    }

    public ValidationResult(boolean valid, String message) {
        super(valid, message);
    }

    public boolean isValid() {
        return isSuccess();
    }
}
