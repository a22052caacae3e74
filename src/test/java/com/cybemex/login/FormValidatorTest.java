package com.cybemex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.toolkit.AppContext;
import validation.ValidationResult;

/**
 * The rules the login, register and password forms check their fields by, with the message each
 * failure shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    @Before
    public void setUp() {
        AppContext.setContext(RuntimeEnvironment.getApplication());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void passwordMustBeSixToSixteenLettersOrDigits() {
        assertTrue(FormValidator.validatePassword("abc123").isValid());
        assertTrue(FormValidator.validatePassword("A1b2C3d4E5f6G7h8").isValid());

        ValidationResult empty = FormValidator.validatePassword("");
        assertFalse(empty.isValid());
        assertEquals(text(R.string.str_please_input_password), empty.getMessage());

        for (String bad : new String[]{"abc12", "A1b2C3d4E5f6G7h8i", "abc_123", "abc 123"}) {
            ValidationResult result = FormValidator.validatePassword(bad);
            assertFalse(bad, result.isValid());
            assertEquals(bad, text(R.string.str_password_invalid), result.getMessage());
        }
    }

    @Test
    public void requiredFieldsAndMatchingPasswords() {
        assertFalse(FormValidator.validateUid("").isValid());
        assertEquals(text(R.string.str_please_input_uid), FormValidator.validateUid(null).getMessage());
        assertTrue(FormValidator.validateUid("100001").isValid());
        assertEquals(text(R.string.str_please_input_phone), FormValidator.validatePhone("").getMessage());
        assertEquals(text(R.string.str_please_input_verification_code), FormValidator.validateVerifyCode("").getMessage());
        assertEquals(text(R.string.str_please_confirm_password), FormValidator.validateConfirmPassword("").getMessage());

        assertTrue(FormValidator.validatePasswordMatch("abc123", "abc123").isValid());
        ValidationResult differ = FormValidator.validatePasswordMatch("abc123", "abc124");
        assertFalse(differ.isValid());
        assertEquals(text(R.string.str_password_not_same), differ.getMessage());
    }
}
