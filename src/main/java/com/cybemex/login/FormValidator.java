/*
 * Static checks for login and registration form fields. Each check returns a ValidationResult:
 * either valid, or invalid with a localized message from OnlineStatusFormatter. The checks are
 * independent and callers combine them, so a password confirmation is fully checked only when both
 * validateConfirmPassword and validatePasswordMatch are run.
 */
package com.cybemex.login;

import android.text.TextUtils;

import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import validation.ValidationResult;

public class FormValidator {

    // 验证验证码
    public static ValidationResult validateVerifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_please_input_verification_code));
        }
        return new ValidationResult(true);
    }

    // 验证密码是否一致
    public static ValidationResult validatePasswordMatch(String psw, String confirmPassword) {
        // TextUtils.equals treats two nulls as equal, so null against null passes here while null
        // against an empty string fails; emptiness is left to validateConfirmPassword.
        if (!TextUtils.equals(psw, confirmPassword)) {
            return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_password_not_same));
        }
        return new ValidationResult(true);
    }

    // 验证密码
    public static ValidationResult validatePassword(String psw) {
        // Emptiness is tested first, so an empty or null input gets the prompt message rather than
        // the generic invalid one.
        if (TextUtils.isEmpty(psw)) {
            return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_please_input_password));
        }
        // Length must be 6 to 16 inclusive and every character an ASCII letter or digit: "abc123"
        // passes, "abc12" is too short, and "abc 123" fails the pattern because of the space.
        boolean isLengthValid = psw.length() >= 6 && psw.length() <= 16;
        boolean isFormatValid = psw.matches("^[a-zA-Z0-9]*$");
        if (isLengthValid && isFormatValid) {
            return new ValidationResult(true);
        }
        return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_password_invalid));
    }

    // 验证确认密码
    public static ValidationResult validateConfirmPassword(String confirmPSW) {
        if (TextUtils.isEmpty(confirmPSW)) {
            return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_please_confirm_password));
        }
        return new ValidationResult(true);
    }

    // 验证手机号码
    public static ValidationResult validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_please_input_phone));
        }
        return new ValidationResult(true);
    }

    public static ValidationResult validateUid(String uId) {
        if (TextUtils.isEmpty(uId)) {
            return new ValidationResult(false, OnlineStatusFormatter.getLocalizedString(R.string.str_please_input_uid));
        }
        return new ValidationResult(true);
    }
}
