/*
 * Shows the agreement checkbox and the three third-party sign-in buttons, and turns each finished
 * sign-in into a call to the app's login API. Facebook sign-in is only launched here. Google
 * either reuses a cached account or goes through the sign-in intent and onActivityResult. WeChat
 * sends an auth request whose code comes back later as a WXEvent on the EventBus. Each API login
 * shows loading, posts its callback through postTask, dismisses loading, and on success stores the
 * user and opens the main page. initView2 must run first, since it registers with EventBus and
 * fills every view field.
 */
package com.cybemex.login.view;

import app.mvp.BasePresenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger2;

import storage.MmkvStore;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.login.LoginApplication;
import com.cybemex.login.R;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.event.WXEvent;
import com.safedk.android.utils.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.login.LoginApi;
import app.login.LoginConstants;

import app.share.ShareCache;

import java.util.Arrays;
import java.util.UUID;

import app.toolkit.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.web.WebUrlLauncher;

public class LoginOtherView extends BaseView{

    public static final String TAG = "LoginOtherView";

    /**
     * btnPhone holds the view with id btn_login_fb, and its click starts Facebook login. btnGoogle
     * and btnWeChat start Google and WeChat login.
     */
    public ViewGroup btnPhone, btnGoogle, btnWeChat;
    public CheckBox checkProtocol;
    public TextView tv_pro2;
    public TextView tv_pro1;
    /**
     * Created in initView2 with ShareCache.WECHAT_APP_ID and used only by loginWithWeChat to send
     * the auth request.
     */
    public IWXAPI api;
    /**
     * Set just before a WeChat auth request is sent. onWeChatAuthEvent ignores WXEvents while it
     * is false and clears it after handling one, so only the first event after a request is acted
     * on.
     */
    public boolean isWeChatLoginRequest = false;

    public LoginOtherView(@NonNull Context context) {
        super(context);
    }

    public LoginOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void doNothing() {

    }

    @Override
    public void initView2(@NonNull Context context) {
        // Registering here lets WXEvent and LoginEvent reach the subscriber methods; onDestroy and
        // onDetachedFromWindow unregister.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(getContext(), ShareCache.WECHAT_APP_ID, false);
        LayoutInflater.from(context).inflate(R.layout.layout_login_other, this, true);
        btnPhone = (ViewGroup) findViewById(R.id.btn_login_fb);
        btnGoogle = (ViewGroup) findViewById(R.id.btn_login_google);
        btnWeChat = (ViewGroup) findViewById(R.id.btn_login_wechat);
        checkProtocol = (CheckBox) findViewById(R.id.cb_login_protocol);
        // If the agreement was accepted in an earlier session, the box starts checked, the login
        // context flag is restored and initUmengSDK runs again. setChecked runs before the
        // listener below is attached, so the listener does not fire for this restore; that is why
        // these lines repeat its work.
        if (MmkvStore.getInstance().getBoolean("INIT_UMENG_SDK")){
            checkProtocol.setChecked(true);
            LoginApplication.getLoginContext().setLoggedIn(MmkvStore.getInstance().getBoolean("INIT_UMENG_SDK"));
            MainApplication.get().initUmengSDK();
        }
        // Every toggle persists the flag and copies it to the login context. initUmengSDK runs
        // only on checking, and nothing is undone on unchecking.
        checkProtocol.setOnCheckedChangeListener((v, isCheck)->{
            LoginApplication.getLoginContext().setLoggedIn(isCheck);
            MmkvStore.getInstance().putBoolean("INIT_UMENG_SDK",isCheck);
            if (isCheck){
                MainApplication.get().initUmengSDK();
            }
        });
        Log.e("Checked:",""+ checkProtocol.isChecked());
        tv_pro1 = (TextView) findViewById(R.id.cb_login_protocol1);
        tv_pro2 = (TextView) findViewById(R.id.tv_protocol_1);
        // This local refers to the same view as tv_pro2 (tv_protocol_1), so the HTML text and the
        // agreement click go there, while the field tv_pro1 stays on cb_login_protocol1.
        TextView   tv_pro1 = (TextView) findViewById(R.id.tv_protocol_1);
        tv_pro1.setText(Html.fromHtml(OnlineStatusFormatter.getLocalizedString(R.string.str_login_protocol_agree1)));
        tv_pro1.setOnClickListener(this::onUserAgreementClick);
        findViewById(R.id.tv_protocol_11).setOnClickListener(this::onPrivacyPolicyClick);
        bindClickListener();
    }

    public final void bindClickListener() {
        btnPhone.setOnClickListener(this::onFacebookClick);
        btnGoogle.setOnClickListener(this::onGoogleClick);
        btnWeChat.setOnClickListener(this::onWeChatClick);
    }

    /**
     * Assumes child 0 of each button is an ImageView; the cast fails otherwise. It swaps two icons
     * and turns both agreement texts white.
     */
    public void updateButtonStyles() {
        ((ImageView) btnPhone.getChildAt(0)).setImageResource(R.drawable.ic_phone);
        ((ImageView) btnGoogle.getChildAt(0)).setImageResource(R.drawable.ic_id);
        tv_pro1.setTextColor(Color.WHITE);
        tv_pro2.setTextColor(Color.WHITE);
    }

    public void showLoginButtons() {
        btnGoogle.setVisibility(VISIBLE);
        btnPhone.setVisibility(VISIBLE);
        btnWeChat.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the buttons' layout space, so the surrounding layout does not shift.
     */
    public void hideLoginButtons() {
        btnGoogle.setVisibility(INVISIBLE);
        btnPhone.setVisibility(INVISIBLE);
        btnWeChat.setVisibility(INVISIBLE);
    }

    public void showFacebookType() {
        findViewById(R.id.tv_fb_type).setVisibility(VISIBLE);
    }

    public void showGoogleType() {
        findViewById(R.id.tv_google_type).setVisibility(VISIBLE);
    }

    public void showWeChatType() {
        findViewById(R.id.tv_wei_type).setVisibility(VISIBLE);
    }

    /**
     * Returns the Google button, not a separate view.
     */
    public View getBtnID() {
        return btnGoogle;
    }

    public View getBtnPhone() {
        return btnPhone;
    }

    /**
     * setChecked fires the change listener only when the value differs; in that case the listener
     * writes the restored value back to MmkvStore.
     */
    public void restoreProtocolChecked() {
        checkProtocol.setChecked(LoginApplication.getLoginContext().isLoggedIn());
    }

    @Override
    public void onResume() {
        restoreProtocolChecked();
    }

    private void onFacebookClick(View item) {
        loginWithFacebook();
    }

    private void onGoogleClick(View item) {
        loginWithGoogle();
    }

    private void onWeChatClick(View item) {
        loginWithWeChat();
    }

    /**
     * Clears any current Facebook session before a new login. The analytics report is sent before
     * the agreement check, so taps are counted even when login is blocked.
     */
    public void loginWithFacebook() {
        LoginManager.getInstance().logOut();
        ReportRobot.robot.reportFBLogin();
        if (!isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        // LOGIN_3 is stored only once the agreement check has passed, before the Facebook login
        // screen opens.
        MmkvStore.getInstance().putString(LoginEvent.LOGIN_WAY, "LOGIN_3");
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile"));
    }

    public void loginWithGoogle() {
        ReportRobot.robot.reportGoogleLogin();
        if (!isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        startGoogleSignIn();
    }

    public void loginWithWeChat() {
        ReportRobot.robot.reportWeXinLogin();
        if (!isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        // Each request carries a fresh random state, and the scope asks for user info.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(UUID.randomUUID());
        Logger2.info("reqstate: " + req.state);
        isWeChatLoginRequest = true;
        // sendReq returning false means the request did not go out; a toast is shown and the flag
        // above stays set.
        boolean ok = api.sendReq(req);
        if (!ok) {
            ToastUtils.enqueueResId(com.cybemex.lib_share.R.string.share_error);
        }
    }

    /**
     * Sends account through LoginApi.loginWithFacebook together with the three login-context
     * values. Unlike the button paths, it does no agreement check and writes no LOGIN_WAY.
     */
    public void loginWithPhone(String account) {
        String channel = LoginApplication.getLoginContext().getUserName();
        String version = LoginApplication.getLoginContext().getDeviceId();
        String language = LoginApplication.getLoginContext().getUserId();
        showLoading();
        LoginApi.loginWithFacebook(account, channel, version, language, (user, e) -> {
            onPhoneLoginCallback(user, e);
        });
    }

    /**
     * A previously signed-in Google account is reused without showing UI. Otherwise the sign-in
     * intent is launched with REQUEST_CODE_GOOGLE_SIGN_IN, which onActivityResult matches.
     */
    public final void startGoogleSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getContext());
        if (account != null) {
            loginWithGoogleAccount(account);
        } else {
            GoogleSignInClient client = getGoogleSignInClient();
            Intent signIntent = client.getSignInIntent();
            startActivityForResultSafely(getActivity(), signIntent, LoginConstants.REQUEST_CODE_GOOGLE_SIGN_IN);
        }
    }

    public final void loginWithGoogleAccount(GoogleSignInAccount account) {
        Logger2.debug(TAG, "account: " + account);
        String accessToken = account.getIdToken();
        String channel = LoginApplication.getLoginContext().getUserName();
        String version = LoginApplication.getLoginContext().getDeviceId();
        String language = LoginApplication.getLoginContext().getUserId();
        showLoading();
        // The API callback is wrapped in postTask so that dismissing loading and navigating run
        // through the view's task queue.
        LoginApi.loginWithGoogle(accessToken, channel, version, language, (user, e) -> {
            postTask(() -> onGoogleLoginResult(user, e));
        });
    }

    public final void loginWithWeChatCode(String code) {
        String channel = LoginApplication.getLoginContext().getUserName();
        String version = LoginApplication.getLoginContext().getDeviceId();
        String language = LoginApplication.getLoginContext().getUserId();
        showLoading();
        LoginApi.loginWithWeixin(code, channel, version, language, (user, e) -> {
            onWeChatLoginCallback(user, e);
        });
    }

    public boolean isProtocolChecked() {
        return checkProtocol.isChecked();
    }

    private void onPhoneLoginCallback(UserBean user, Exception e) {
        postTask(() -> onPhoneLoginResult(e, user));
    }

    /**
     * LOGIN_4 is written after onLoginSuccess, even when that returned early on a null user.
     */
    private void onGoogleLoginResult(UserBean user, Exception e) {
        dismissLoading();
        if (e == null) {
            onLoginSuccess(user);
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_WAY, "LOGIN_4");
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onWeChatLoginCallback(UserBean user, Exception e) {
        postTask(() -> onWeChatLoginResult(e, user));
    }

    /**
     * Phone results write no LOGIN_WAY value, unlike Google (LOGIN_4) and WeChat (LOGIN_5).
     */
    private void onPhoneLoginResult(Exception e, UserBean user) {
        dismissLoading();
        if (e == null) {
            onLoginSuccess(user);
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    private void onWeChatLoginResult(Exception e, UserBean user) {
        dismissLoading();
        if (e == null) {
            onLoginSuccess(user);
            MmkvStore.getInstance().putString(LoginEvent.LOGIN_WAY, "LOGIN_5");
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    public final void signOutGoogle() {
        GoogleSignInClient client = getGoogleSignInClient();
        client.signOut().addOnCompleteListener(LoginOtherView::onGoogleSignOutComplete);
    }

    public static void onGoogleSignOutComplete(Task<Void> task) {
        Logger2.debug(TAG, "logout google success");
    }

    /**
     * A null user is ignored without a message; the caller has already dismissed loading. On
     * success the activity is finished after the main route starts, so back does not return to
     * login.
     */
    public final void onLoginSuccess(UserBean user) {
        if (user == null) return;
        LoginApplication.getLoginContext().setUser(user);
        startPage("/app/activity_main");
        finishActivity();
    }

    private GoogleSignInClient getGoogleSignInClient() {
        // Options are rebuilt on every call, asking for the default sign-in plus an ID token for
        // the given client ID; sign-in and sign-out use the same options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com").build();
        return GoogleSignIn.getClient(getActivity(), gso);
    }

    private void onUserAgreementClick(View view) {
        WebUrlLauncher.openAgreement(getContext());
    }

    private void onPrivacyPolicyClick(View view) {
        WebUrlLauncher.openPrivacy(getContext());
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so loginWithWeChatCode can show
     * loading. An empty code skips login but still clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatAuthEvent(WXEvent event) {
        if (!isWeChatLoginRequest) return;
        if (!TextUtils.isEmpty(event.code)) {
            loginWithWeChatCode(event.code);
        }
        isWeChatLoginRequest = false;
    }

    /**
     * Only Google logout events act here; every other LoginEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (event.isGoogle()) {
            if (event.isLogout()) {
                signOutGoogle();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Other request codes are ignored. resultCode is not checked, so a cancelled sign-in still
        // reaches the ApiException branch below.
        if (requestCode == LoginConstants.REQUEST_CODE_GOOGLE_SIGN_IN) {
            handleGoogleSignInResult(data);
        }
    }

    /**
     * getResult(ApiException.class) throws the ApiException carried by a failed task, which lets
     * the status code be inspected below.
     */
    public final void handleGoogleSignInResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                loginWithGoogleAccount(account);
            } else {
                ToastUtils.enqueueResId(R.string.str_google_login_error);
            }
        } catch (ApiException error) {
            error.printStackTrace();
            Logger2.debug(TAG, "google login error: " + error);
            // 12501: the user cancelled the sign-in
            if (error.getStatusCode() == 12501) {
                Log.e(TAG, "google login canceled");
            } else {
                ToastUtils.enqueueResId(R.string.str_google_login_error2);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null intent returns without starting anything; otherwise the result comes back to the
     * given activity under requestCode.
     */
    public static void startActivityForResultSafely(ComponentActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * This view has no contract or presenter; both getters return null.
     */
    @Override
    public Object getContract() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
