/*
 * Screen that sets a new password. The confirm button validates the two password fields, then
 * sends the new password to LoginApi along with the user name, device id and user id from the
 * login context. The reply comes back through onChangeResult, which switches to the UI thread
 * before hiding the loading state and showing a toast. A returned bean toasts its message and
 * closes the screen; an exception toasts its message and keeps the screen open for another try.
 * The binding must be inflated in onCreate before init wires the listeners.
 */
package com.cybemex.login.forget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseBean;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.FormValidator;
import com.cybemex.login.LoginApplication;
import com.safedk.android.utils.Logger;

import app.login.LoginApi;
import app.login.binding.ChangePasswordBinding;
import app.LogicUtils;
import app.toolkit.ToastUtils;
import validation.ValidationResult;

@Route(path = "/login/activity_change_password")
public class ChangePasswordActivity extends BaseMvpActivity {

    public ChangePasswordBinding binding;


    /**
     * If both the bean and the exception are null, this only hides the loading state and shows
     * nothing.
     */
    private void showResult(BaseBean baseBean, Exception e) {
        hideLoading();
        if (baseBean != null) {
            ToastUtils.enqueueIfNotEmpty(baseBean.getMsg());
            finish();
        } else if (e != null) {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }


    public static void Launch(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        startActivitySafely(context, intent);
    }

    /**
     * Routes the result through runOnUi so that view updates and finish run on the UI thread.
     */
    private void onChangeResult(BaseBean bean, Exception e) {
        runOnUi(() -> showResult(bean, e));
    }


    private void onBackClick(View x) {
        finish();
    }

    private void onConfirmClick(View x) {
        submitChange();
    }

    public final void submitChange() {
        ValidationResult result = validateInput();
        if (result.isValid()) {
            showLoading();
            // The loading state stays visible until the callback reaches showResult.
            LoginApi.requestSetPassword(LogicUtils.toStringSafe(binding.etPsw.getText())
                    , LoginApplication.getLoginContext().getUserName(), LoginApplication.getLoginContext().getDeviceId(),
                    LoginApplication.getLoginContext().getUserId(), this::onChangeResult);
        } else {
            ToastUtils.enqueueIfNotEmpty(result.getMessage());
        }
    }

    /**
     * Checks the password, then the confirmation, then that they match, and returns the first
     * failure; for example, an invalid password returns its own result without checking the
     * confirmation.
     */
    public final ValidationResult validateInput() {
        String psw = LogicUtils.toStringSafe(binding.etPsw.getText());
        String confirmPsw = LogicUtils.toStringSafe(binding.etConfirmPsw.getText());
        ValidationResult pswResult = FormValidator.validatePassword(psw);
        if (!pswResult.isValid()) {
            return pswResult;
        }
        ValidationResult confirmResult = FormValidator.validateConfirmPassword(confirmPsw);
        if (!confirmResult.isValid()) {
            return confirmResult;
        }
        return FormValidator.validatePasswordMatch(psw, confirmPsw);
    }

    public final void init() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChangePasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }

    // Logs the startActivity call and skips it when there is no intent.
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
