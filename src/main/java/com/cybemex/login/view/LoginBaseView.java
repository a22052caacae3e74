/*
 * Base for login screens. A subclass builds the request, and this class sends it through the
 * presenter's contract, adding values from the app's login context, and shows loading. On the
 * posted reply it either saves the session and opens the main page, or shows the error and the
 * login panel again. The subclass's request builders set loginId and password, and the reply
 * handler reads them back, so a request must be built before its reply is handled.
 */
package com.cybemex.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.login.LoginActivity;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.model.LoginResponse;
import com.qiniu.android.utils.Json;

import java.util.ArrayList;
import java.util.List;

import app.login2.LoginRequest;

import app.login3.LoginCallbacks;
import app.login3.LoginPresenter;

import app.toolkit.ToastUtils;

import storage.MmkvStore;

public abstract class LoginBaseView extends BaseView<LoginPresenter, LoginCallbacks.LoginResponseCallback> {

    /**
     * These are set while a request is built and saved to storage on success. An empty countryCode
     * selects the ID-list branch of onLoginResponse.
     */
    public String loginId = "";
    public String password = "";
    public String countryCode = "";

    public LoginBaseView(Context context) {
        super(context);
    }

    public LoginBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView2(Context context) {
    }

    /**
     * Fills token, nickname and avatar from the login context's user name, device id and user id,
     * in that order. Only the failure branch of onLoginResponse dismisses the loading shown here.
     */
    public void login() {
        LoginRequest request = getLoginRequest();
        request.setToken(LoginApplication.getLoginContext().getUserName());
        request.setNickname(LoginApplication.getLoginContext().getDeviceId());
        request.setAvatar(LoginApplication.getLoginContext().getUserId());
        presenter.getContract().onCheckFailed(request);
        showLoading();
    }

    public void fastLogin() {
        // Rebinds this view if the presenter holds none, so the reply has a view to reach. login
        // does not do this.
        if(presenter.getView() == null){
            presenter.bindView(LoginBaseView.this);
        }
        LoginRequest request = getFastLoginRequest();
        request.setToken(LoginApplication.getLoginContext().getUserName());
        request.setNickname(LoginApplication.getLoginContext().getDeviceId());
        request.setAvatar(LoginApplication.getLoginContext().getUserId());
        presenter.getContract().onCheckFailed(request);
        showLoading();
    }

    public void onLoginResponse(LoginResponse response) {
        // A null getE() is treated as success.
        if(response.getE() == null){
            LoginApplication.getLoginContext().setUser(response.userBean);
            LoginApplication.getLoginContext().setUserId(response.userBean.getId());
            if(TextUtils.isEmpty(countryCode)){
                MmkvStore.getInstance().putString(LoginEvent.LOGIN_WAY, "LOGIN_1");
                String orderListStr = MmkvStore.getInstance().getString(LoginEvent.LOGIN_NAME_LIST);
                Gson gson = new Gson();
                // Current id first, then up to five earlier ones without duplicates
                ArrayList<String> orderList = new ArrayList<>();
                // Example: stored ["b","a","c"] with loginId "a" gives ["a","b","c"]. Only the
                // first five stored entries are read, so the list holds at most six.
                orderList.add(loginId);
                if (!TextUtils.isEmpty(orderListStr)) {
                    List<String> arrayList = gson.fromJson(orderListStr, new TypeToken<List<String>>() {
                    }.getType());
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (i < 5) {
                            if (!TextUtils.equals(loginId, arrayList.get(i)))
                                orderList.add(arrayList.get(i));
                        }
                    }
                }
                String jsonStr = Json.encodeList(orderList);
                MmkvStore.getInstance().putString(LoginEvent.LOGIN_NAME_LIST, jsonStr);
            }else {
                MmkvStore.getInstance().putString(LoginEvent.LOGIN_WAY, "LOGIN_2");
                MmkvStore.getInstance().putString(LoginEvent.LOGIN_COUNTRY_CODE_NEW, countryCode);
            }
            // getFastLoginRequest in the subclass reads LOGIN_ID and LOGIN_PASSWORD back from
            // here.
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_ID, loginId);
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_PASSWORD, password);
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_NAME, response.userBean.getName());
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_HEAD, response.userBean.getImage());
            startPage("/app/activity_main");
            finishActivity();
        }else {
            if(response.msg()){
                ToastUtils.enqueueIfNotEmpty(response.getMsg());
            }
            // Dropping the stored password means a later fast login cannot resend it.
            MmkvStore.getInstance().remove(LoginEvent.LOGIN_PASSWORD);
            ((LoginActivity)getActivity()).showLoginPanel();
            dismissLoading();
        }
    }


    @Override
    public LoginCallbacks.LoginResponseCallback getContract() {
        // Each call builds a new callback. It hands the reply to the view's postTask instead of
        // handling it inline.
        return new LoginCallbacks.LoginResponseCallback() {
            @Override
            public void onLoginResponse(LoginResponse response) {
                runOnView(LoginBaseView.this, () -> applyResponse(response));
            }

            private void applyResponse(LoginResponse response) {
                LoginBaseView.this.onLoginResponse(response);
            }

        };
    }

    @Override
    public LoginPresenter getPresenter() {
        // Returns a new presenter on every call.
        return new LoginPresenter();
    }

    public abstract LoginRequest getLoginRequest();

    public abstract LoginRequest getFastLoginRequest();

    private static void runOnView(final LoginBaseView view, Runnable task) {
        view.postTask(task);
    }
}
