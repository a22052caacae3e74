/*
 * Lets a signed-in user set a new password from a two-field form. A tap on the confirm button runs
 * the form checks in a fixed order, and the first failure is shown as a toast. When every check
 * passes, it shows the loading state and sends the trimmed password to the server. The server's
 * reply is moved onto the UI thread, which clears the loading state and either closes the screen
 * or shows the error. The three check methods are public and static, so they carry no screen
 * state.
 */
package com.cybemex.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garteria.ToastUtils;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityChangePasswordBinding;

import com.cybemex.lib_common.mvp.BaseBean;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import cybemex.project.LanguageUtils;
import cybemex.project.common.manager.ApiRequestManager;
import app.check.CheckResult;
import cybemex.project.common.utils.MessageUtils;

@Route(path = "/login/activity_change_password")
public class ChangePasswordActivity extends BaseMvpActivity {

    /**
     * Set up in onCreate before init wires the click listeners, so every handler can assume it is
     * not null.
     */
    private ActivityChangePasswordBinding binding;

    public static void Launch(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    private void onCloseClick(View v) {
        finish();
    }


    private void onSubmitClick(View v) {
        submitNewPassword();
    }

    private void init() {
        binding.backView.setOnClickListener(this::onCloseClick);
        binding.confirmButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * The password is read and trimmed again here rather than passed out of validateForm, so the
     * value sent is exactly the one that was just checked.
     */
    private void submitNewPassword() {
        CheckResult result = validateForm();
        if (!result.isSuccess()) {
            ToastUtils.showMessage(result.getMessage());
            return;
        }
        showLoading();
        ApiRequestManager.changePassword(LanguageUtils.getTrimmedText(binding.passwordEdit.getText()), this::postChangeResult);
    }

    /**
     * The checks run in order: format, then a non-empty confirmation, then equality. The first
     * failing result is returned, so the user sees one message at a time, always for the earliest
     * problem.
     */
    private CheckResult validateForm() {
        String password = LanguageUtils.getTrimmedText(binding.passwordEdit.getText());
        String confirmPassword = LanguageUtils.getTrimmedText(binding.confirmPasswordEdit.getText());

        CheckResult r = checkPasswordFormat(password);
        if (!r.isSuccess()) {
            return r;
        }
        r = checkConfirmNotEmpty(confirmPassword);
        if (!r.isSuccess()) {
            return r;
        }
        return checkPasswordsMatch(password, confirmPassword);
    }

    public static CheckResult checkPasswordsMatch(String password, String confirmPassword) {
        // TextUtils.equals compares content and treats two nulls as equal. Both values have
        // already been trimmed, so "abc123 " and "abc123" count as the same.
        boolean same = TextUtils.equals(password, confirmPassword);
        if (!same) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_password_not_same));
        }

        return new CheckResult(true);
    }

    public static CheckResult checkPasswordFormat(String password) {
        if (TextUtils.isEmpty(password)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_input_password));
        }

        // The length range 6 to 16 includes both ends. For example, "abc12" (5 characters) fails
        // and "abc123" (6) passes.
        boolean isPwdLenOk = password.length() >= 6 && password.length() <= 16;
        // Only ASCII letters and digits are allowed, so "abc_123" fails. The empty string would
        // match this pattern, but the isEmpty check above has already rejected it.
        boolean isPwdContentOk = password.matches("^[a-zA-Z0-9]*$");
        if (!isPwdLenOk || !isPwdContentOk) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_password_invalid));
        }
        return new CheckResult(true);
    }

    public static CheckResult checkConfirmNotEmpty(String confirmPassword) {
        if (TextUtils.isEmpty(confirmPassword)) {
            return new CheckResult(false, MessageUtils.getString(R.string.str_please_confirm_password));
        }
        return new CheckResult(true);
    }

    /**
     * Clears the loading state first so the spinner never stays up. A non-null data wins and
     * closes the screen with the server's message. If both arguments are null, only the loading
     * state is cleared.
     */
    private void handleChangeResult(BaseBean data, Exception e) {
        hideLoading();
        if (data != null) {
            ToastUtils.showMessage(data.getMsg());
            finish();
        } else if (e != null) {
            ToastUtils.showMessage(e.getMessage());
        }
    }

    /**
     * Moves the network callback onto the UI thread, because handleChangeResult touches views and
     * shows toasts.
     */
    private void postChangeResult(BaseBean data, Exception e) {
        runOnUiThread(() -> handleChangeResult(data, e));
    }

    @Override
    public BaseView createView() {
        // No MVP view is supplied; the layout comes from the view binding set in onCreate.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }
}
