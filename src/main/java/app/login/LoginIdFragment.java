/*
 * Hosts a LoginIDView created in createBaseView and forwards each activity result to it, skipping
 * results that arrive before the view exists.
 */
package app.login;

import android.content.Intent;

import androidx.annotation.Nullable;

import base.BaseMvpFragment;

import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.view.LoginIDView;

public class LoginIdFragment extends BaseMvpFragment {
    public static final String TAG7 = "LoginModelFragment";
    public LoginIDView loginIdView;
    @Override
    public BaseView createBaseView() {
        loginIdView = new LoginIDView(getActivity());
        return loginIdView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginIdView != null) {
            loginIdView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
