/*
 * Hosts a LoginPhoneView created in createBaseView and forwards every activity result to it once
 * it exists, so the view can handle results from screens it starts.
 */
package app.login;

import android.content.Intent;

import androidx.annotation.Nullable;

import base.BaseMvpFragment;

import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.view.LoginPhoneView;

public class LoginByPhoneFragment extends BaseMvpFragment {

    public static final String TAG8 = "LoginByPhoneFragment";
    public LoginPhoneView loginPhoneView;
    @Override
    public BaseView createBaseView() {
       loginPhoneView = new LoginPhoneView(getActivity());
       return loginPhoneView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The view is null until createBaseView runs, so results that arrive earlier are dropped.
        if (loginPhoneView != null) {
            loginPhoneView.onActivityResult(requestCode, resultCode, data);
        }
    }
}
