package validation;

import androidx.annotation.StringRes;

/**
 * Pairs a validity test with a string resource, so one object both checks an input and supplies
 * its error text.
 */
public interface InputValidator {
    /**
     * Tells whether a particular input (e.g. form field) is valid.
     * @param input the input to test validity of
     * @return whether a particular input (e.g. form field) is valid
     */
    boolean isValid(String input);

    /**
     * Returns a resource id for a localized string representing an error message that explains why input is invalid.
     * @return a resource id for a localized string representing an error message that explains why input is invalid
     */
    @StringRes
    int getErrorMessageResId();
}
