package com.cybemex.login.forget;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;

/**
 * Forgotten password (route /login/activity_forget_password): hosts ForgetPasswordView, which
 * sends the phone's code and sets the new password with it.
 */
@Route(path = "/login/activity_forget_password")
public class ForgetPasswordActivity extends BaseMvpActivity {

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    public BaseView createView() {
        return new ForgetPasswordView(this);
    }
}
