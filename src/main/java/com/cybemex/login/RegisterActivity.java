package com.cybemex.login;

import android.content.Context;
import android.content.Intent;

import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.register.RegisterRequest;
import com.cybemex.login.register.RegisterView;

/**
 * Second register step: hosts RegisterView with the request the first step filled in (phone, code,
 * password), carried in the intent under EXTRA_REQUEST.
 */
public class RegisterActivity extends BaseMvpActivity {

    public static final String EXTRA_REQUEST = "REGISTER_REQUEST";

    public static void launch(Context context, RegisterRequest request) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        context.startActivity(intent);
    }

    @Override
    public BaseView createView() {
        RegisterView view = new RegisterView(this);
        view.setRequest((RegisterRequest) getIntent().getSerializableExtra(EXTRA_REQUEST));
        return view;
    }
}
