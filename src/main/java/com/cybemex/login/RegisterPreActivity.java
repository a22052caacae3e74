package com.cybemex.login;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.register.RegisterPreView;

/**
 * First register step (route /login/activity_register): hosts RegisterPreView, which sends the
 * phone's code, checks it and hands the request on to RegisterActivity.
 */
@Route(path = "/login/activity_register")
public class RegisterPreActivity extends BaseMvpActivity {

    public static void Launch(Context context) {
        context.startActivity(new Intent(context, RegisterPreActivity.class));
    }

    @Override
    public BaseView createView() {
        return new RegisterPreView(this);
    }
}
