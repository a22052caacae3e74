/*
 * Hosts the login screen: a looping background video, a full panel of Google, Facebook, phone, ID
 * and guest entry points, and a shorter quick-login layout used when a previous login way and
 * token are saved in MmkvStore. onCreate inflates the binding, wires listeners, picks the layout,
 * records device and advertising ids, and then processes any app-goto payload on the launching
 * intent. Guest, ID, phone and quick login each check loginOtherView's protocol checkbox before
 * going on. ID and phone login open as fragments in fl_login_root on the back stack. Google and
 * Facebook results return through onActivityResult, and the handled flag keeps an app-goto link
 * from being dispatched twice.
 */
package com.cybemex.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.login.LoginByPhoneFragment;
import app.login.LoginConstants;
import app.login.LoginIdFragment;

import app.login.binding.LoginBinding;

import app.gme.engine.GmeEngineManager;


import app.config2.AppGotoConstants;

import app.SafeRunner;

import app.toolkit.ToastUtils;

import app.view.WindowUtils;

import com.adjust.sdk.Adjust;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.bean.UserBean;
import com.cybemex.lib_common.component.BaseBindingActivity;
import com.cybemex.lib_common.old.model.AVIMSystemData;
import com.cybemex.lib_common.old.utils.CommonUtils;
import com.cybemex.lib_share.analytics.ReportRobot;
import com.cybemex.login.event.LoginEvent;
import com.cybemex.login.view.LoginIDView;
import com.cybemex.login.view.LoginPhoneView;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.Map;

import text.TextUtil;

import json.JsonHelper;

import storage.MmkvStore;

/**
 * The path lets ARouter open this screen by its route string.
 */
@Route(path = "/login/activity_login")
public class LoginActivity extends BaseBindingActivity {

    /**
     * Starts a fresh login screen from any context; unlike the Activity overload, it forwards
     * nothing from the caller's intent.
     */
    public static void Launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivityFromContext(context, intent);
    }

    /**
     * Copies the caller's extras and data URI into the new intent, so a pending app-goto payload
     * or PARAMS_ACTIVITY_LOGIN_NEXT reaches handleIntentData and getIntentParams here.
     */
    public static void Launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (activity.getIntent() != null) {
            if (activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            if (activity.getIntent().getData() != null) {
                intent.setData(activity.getIntent().getData());
            }
        }
        startActivityFromActivity(activity, intent);
    }

    /**
     * handleLoginWayIntent maps LOGIN_WAY 4098 to the phone login fragment once init runs.
     */
    public static void launchPhoneLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("LOGIN_WAY", 4098);
        startActivityFromContext(context, intent);
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityFromActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    // Logs the call before starting the activity; a null intent is ignored
    public static void startActivityFromContext(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Null until onCreate inflates it; most methods here dereference it without a check, so they
     * rely on onCreate having run.
     */
    public LoginBinding binding;
    /**
     * Set once an app-goto link has been dispatched; it blocks a second dispatch and makes
     * getIntentParams stop returning the intent's extras.
     */
    public Boolean handled = Boolean.FALSE;
    /**
     * Created in initFacebookCallback and null before init runs, a case onActivityResult checks
     * for.
     */
    public CallbackManager callbackManager;
    /**
     * Login way saved by a previous session and read in initView; the branches below compare it
     * with "LOGIN_1" to "LOGIN_3".
     */
    public String loginWay;


    /**
     * Bound in init to btnIdLogin; it starts Google sign-in through loginOtherView, whose result
     * comes back through onActivityResult.
     */
    private void onFirstOptionClick(View v) {
        binding.loginOtherView.loginWithGoogle();
    }

    /**
     * Bound in init to btnPhoneLogin; it starts Facebook login through loginOtherView.
     */
    private void onSecondOptionClick(View v) {
        binding.loginOtherView.loginWithFacebook();
    }

    private void onGuestClick(View v) {
        loginAsGuest();
    }

    private void onIdLoginClick(View v) {
        showIdLoginFragment();
    }

    private void onPhoneLoginClick(View v) {
        showPhoneLoginFragment();
    }

    /**
     * Quick-login handler set in initView: after the protocol check it shows the loading state and
     * retries the saved login way.
     */
    private void onNextClick(View v) {
        if (!binding.loginOtherView.isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        showLoading();
        // LOGIN_1 replays ID login and LOGIN_2 phone login through a new view's fastLogin, and
        // LOGIN_3 re-runs Facebook. Any other value falls back to the full panel, which also hides
        // the loading state.
        if (TextUtils.equals(loginWay, "LOGIN_1")) {
            LoginIDView loginIDView = new LoginIDView(LoginActivity.this);
            loginIDView.fastLogin();
        } else if (TextUtils.equals(loginWay, "LOGIN_2")) {
            LoginPhoneView loginPhoneView = new LoginPhoneView(LoginActivity.this);
            loginPhoneView.fastLogin();
        } else if (TextUtils.equals(loginWay, "LOGIN_3")) {
            binding.loginOtherView.loginWithFacebook();
        } else {
            showLoginPanel();
        }
    }

    /**
     * Restarting on completion makes the background video loop.
     */
    private void onVideoCompletion(MediaPlayer mp) {
        binding.videoView.start();
    }

    /**
     * Switches from the quick-login layout to the full set of login buttons and clears the loading
     * indicator that onNextClick may have shown.
     */
    public void showLoginPanel() {
        binding.btnGuestLogin.setVisibility(View.VISIBLE);
        binding.btnPhoneLogin.setVisibility(View.VISIBLE);
        binding.btnIdLogin.setVisibility(View.VISIBLE);
        binding.ltvLogInTitle.setVisibility(View.GONE);
        binding.clLastTime.setVisibility(View.GONE);
        binding.ltvLogInBottom.setVisibility(View.GONE);
        binding.loginOtherView.showLoginButtons();
        hideLoading();
        // Marks the previous login way on the panel: LOGIN_1 uses showGoogleType, LOGIN_2 uses
        // showFacebookType and LOGIN_3 reveals tvFaceType; other values add no marker.
        if (TextUtils.equals(loginWay, "LOGIN_1")) {
            binding.loginOtherView.showGoogleType();
        } else if (TextUtils.equals(loginWay, "LOGIN_2")) {
            binding.loginOtherView.showFacebookType();
        } else if (TextUtils.equals(loginWay, "LOGIN_3")) {
            binding.tvFaceType.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Callback target for Adjust.getGoogleAdId; the received id is stored on the login session
     * through setCountryCode and logged under the Adjust tag.
     */
    public static void setGoogleAdId(String adId) {
        LoginApplication.getLoginContext().setCountryCode(adId);
        com.orhanobut.logger.Logger.t("Adjust").e("googleAdId:" + adId);
    }

    @Override
    public boolean needShowTipsDialog() {
        return false;
    }

    /**
     * Records three identifiers on the login session: the Android ID via setDeviceIdValue, the
     * Adjust adid via setUserName, and later the Google ad id via setGoogleAdId.
     */
    public final void initDeviceIds() {
        String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginApplication.getLoginContext().setDeviceIdValue(androidId);
        com.orhanobut.logger.Logger.t("Adjust").e("androidId:" + androidId);

        String adid = Adjust.getAdid();
        LoginApplication.getLoginContext().setUserName(adid);
        com.orhanobut.logger.Logger.t("Adjust").e("adid:" + adid);

        // Asynchronous: setGoogleAdId runs when Adjust delivers the id, after this method has
        // returned.
        Adjust.getGoogleAdId(this, LoginActivity::setGoogleAdId);
    }

    /**
     * Reads LOGIN_WAY with a default of 4096: 4097 opens the ID fragment, 4098 opens the phone
     * fragment, and the default or any other value leaves the main panel showing.
     */
    public final void handleLoginWayIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            int loginWay = intent.getIntExtra("LOGIN_WAY", 4096);
            if (loginWay == 4097) {
                showIdLoginFragment();
            } else if (loginWay == 4098) {
                showPhoneLoginFragment();
            }
        }
    }

    /**
     * Creates callbackManager and registers the Facebook login callback; onActivityResult must
     * forward results to callbackManager for this callback to fire.
     */
    public final void initFacebookCallback() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // On success the access token string goes to
                        // loginOtherView.loginWithPhone; cancel and error are only logged.
                        String token = loginResult.getAccessToken().getToken();
                        com.orhanobut.logger.Logger.d("onSuccess");
                        binding.loginOtherView.loginWithPhone(token);
                    }

                    @Override
                    public void onCancel() {
                        com.orhanobut.logger.Logger.d("onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        com.orhanobut.logger.Logger.d("onError: " + exception);
                    }
                });
    }


    /**
     * Looks for an app-goto link in two places: the push-data key of the extras and the message
     * query parameter of the data URI. Both may be checked, but the handled flag lets only the
     * first dispatch through.
     */
    public final void handleIntentData() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String appGotoDataMessage = bundle.getString(AppGotoConstants.AppGotoHandler.getLeanCloudPushDataKey());
            handleAppGoto(appGotoDataMessage);
        }
        if (getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String dataMessage = uri.getQueryParameter("message");
            // The message parameter holds JSON for AVIMSystemData; the null check skips dispatch
            // when no object is produced.
            AVIMSystemData data = JsonHelper.fromJson(dataMessage, AVIMSystemData.class);
            if (data != null && data.isAppGoto()) {
                handleAppGoto(data.value.url);
            }
        }
    }

    /**
     * Dispatches the launching intent through AppGotoHandler unless the url is empty, a dispatch
     * has already happened, or the link asks for login first.
     */
    public final void handleAppGoto(String url) {
        if (!TextUtils.isEmpty(url) && !handled) {
            Map<?, ?> params = TextUtil.parseParams(url);
            // For a url whose params have needLogin=true, the link stays unhandled, so
            // getIntentParams still carries it on. A missing needLogin yields null, which does not
            // equal "true", so such a link is dispatched.
            if (!TextUtils.equals((String) params.get("needLogin"), "true")) {
                AppGotoConstants.AppGotoHandler.handleIntent(this, this.getIntent());
                handled = true;
            }
        }
    }

    /**
     * Stores a guest UserBean on the login session, routes to /app/activity_main and finishes this
     * screen.
     */
    public final void loginAsGuest() {
        // The report is sent before the protocol check, so it is counted even when the toast stops
        // the user.
        ReportRobot.robot.reportTourLogin();
        if (!binding.loginOtherView.isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        UserBean guest = new UserBean().toGuest();
        LoginApplication.getLoginContext().setUser(guest);
        startActivity("/app/activity_main");
        finish();
    }

    /**
     * Replaces fl_login_root with a new LoginIdFragment after the protocol check; as in
     * loginAsGuest, the report call comes before the check.
     */
    public final void showIdLoginFragment() {
        ReportRobot.robot.reportIDLogin();
        if (!binding.loginOtherView.isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        LoginIdFragment loginIdFragment = new LoginIdFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Adding to the back stack lets onBackPressed pop the fragment and return to the panel.
        transaction.replace(R.id.fl_login_root, loginIdFragment, "LoginModelFragment")
                .addToBackStack("LoginModelFragment").commit();
    }

    /**
     * Same flow as showIdLoginFragment, using LoginByPhoneFragment under its own tag.
     */
    public final void showPhoneLoginFragment() {
        ReportRobot.robot.reportPhoneLogin();
        if (!binding.loginOtherView.isProtocolChecked()) {
            ToastUtils.enqueueResId(R.string.str_read_and_agree_login_protocol);
            return;
        }
        LoginByPhoneFragment loginByPhoneFragment = new LoginByPhoneFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_login_root, loginByPhoneFragment, "LoginByPhoneFragment")
                .addToBackStack("LoginByPhoneFragment").commit();
    }


    /**
     * Decides which parameters this screen passes on. A PARAMS_ACTIVITY_LOGIN_NEXT url wins and is
     * returned alone; otherwise the result is null once an app-goto was dispatched. Failing both,
     * it returns the intent extras, with the data URI's app-goto url added as
     * PARAMS_ACTIVITY_APP_GO.
     */
    @Override
    public Bundle getIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            String nextUrl = intent.getStringExtra("PARAMS_ACTIVITY_LOGIN_NEXT");
            if (!TextUtils.isEmpty(nextUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("PARAMS_ACTIVITY_LOGIN_NEXT", nextUrl);
                return bundle;
            }
            if (handled) {
                return null;
            }
            Bundle bundle = null;
            if (intent.getExtras() != null) {
                bundle = intent.getExtras();
            }
            // A bundle is created only when extras were absent and the URI carries an app-goto, so
            // the result is null when neither source has anything.
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String dataMessage = uri.getQueryParameter("message");
                    AVIMSystemData data = JsonHelper.fromJson(dataMessage, AVIMSystemData.class);
                    if (data != null && data.isAppGoto()) {
                        String dataUrl = data.value.url;
                        if (bundle == null) {
                            bundle = new Bundle();
                        }
                        bundle.putString("PARAMS_ACTIVITY_APP_GO", dataUrl);
                    }
                }
            }
            return bundle;
        }
        return null;
    }

    /**
     * Points videoView at the bundled normalvideo raw resource; playback starts in onResume and
     * loops through onVideoCompletion.
     */
    public final void initVideo() {
        String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.normalvideo;
        Uri uri = Uri.parse(videoPath);
        binding.videoView.setVideoURI(uri);
        binding.videoView.setOnCompletionListener(this::onVideoCompletion);
    }

    /**
     * Paints the button's text with a horizontal three-color gradient whose stops sit at 0, 0.5
     * and 1.
     */
    public final void applyGradient(Button button) {
        int startColor = 0xff3385f2;
        int middleColor = 0xffaf53fd;
        int endColor = 0xffffd3f4;
        int[] colors = new int[]{startColor, middleColor, endColor};
        float[] positions = new float[]{0f, 0.5f, 1f};
        // The gradient spans text size times character count: with 40px text and 5 characters it
        // runs from x 0 to 200, and CLAMP repeats the end color beyond that.
        LinearGradient linearGradient = new LinearGradient(
                0, 0,
                button.getPaint().getTextSize() * button.getText().length(), 0,
                colors,
                positions,
                Shader.TileMode.CLAMP);
        button.getPaint().setShader(linearGradient);
        button.invalidate();
    }

    /**
     * Wires the panel in order: guest button visibility, click listeners, the LOGIN_WAY intent
     * extra, gradient labels and the Facebook callback.
     */
    public final void init() {
        // New users see the guest button; others get INVISIBLE, which keeps its layout space,
        // while initView and showLoginPanel use GONE and VISIBLE.
        if (MainApplication.get().getMainContext().isNewUser()) {
            binding.btnGuestLogin.setVisibility(View.VISIBLE);
        } else {
            binding.btnGuestLogin.setVisibility(View.INVISIBLE);
        }
        binding.btnIdLogin.setOnClickListener(this::onFirstOptionClick);
        binding.btnPhoneLogin.setOnClickListener(this::onSecondOptionClick);
        binding.btnGuestLogin.setOnClickListener(this::onGuestClick);
        // The two setOnClickListener calls after bindClickListener replace any listener it set on
        // btnID or btnPhone.
        binding.loginOtherView.bindClickListener();
        binding.loginOtherView.getBtnID().setOnClickListener(this::onIdLoginClick);
        binding.loginOtherView.getBtnPhone().setOnClickListener(this::onPhoneLoginClick);
        // Runs before initView in onCreate, so a login fragment may open before the layout is
        // chosen.
        handleLoginWayIntent();
        applyGradient(binding.lbGuest);
        applyGradient(binding.lbIdLogin);
        applyGradient(binding.lbFacebook);
        // callbackManager exists only after this line; onActivityResult drops Facebook results
        // that arrive earlier.
        initFacebookCallback();
    }

    /**
     * Chooses the layout from MmkvStore: with a saved login way and password token it shows the
     * quick-login card with the saved avatar and name, otherwise the full panel.
     */
    public final void initView() {
        loginWay = MmkvStore.getInstance().getString(LoginEvent.LOGIN_WAY);
        String token = MmkvStore.getInstance().getString(LoginEvent.LOGIN_PASSWORD);
        // Both values must be non-empty; a saved way without a token still gets the full panel.
        if (TextUtils.isEmpty(loginWay) || TextUtils.isEmpty(token)) {
            showLoginPanel();
        } else {
            binding.btnGuestLogin.setVisibility(View.GONE);
            binding.btnPhoneLogin.setVisibility(View.GONE);
            binding.btnIdLogin.setVisibility(View.GONE);
            binding.ltvLogInTitle.setVisibility(View.VISIBLE);
            binding.clLastTime.setVisibility(View.VISIBLE);
            binding.ltvLogInBottom.setVisibility(View.VISIBLE);
            String loginHead = MmkvStore.getInstance().getString(LoginEvent.LOGIN_HEAD);
            String loginName = MmkvStore.getInstance().getString(LoginEvent.LOGIN_NAME);
            binding.loginHead.setUserHeadImageUrl(loginHead);
            binding.loginFastStart.setText(loginName);
            binding.ltvLogInBottom.setOnClickListener(v -> showLoginPanel());
            binding.loginOtherView.hideLoginButtons();
            // ltvLogIn runs onNextClick to log in again the saved way, while ltvLogInBottom
            // switches to the full panel.
            binding.ltvLogIn.setOnClickListener(this::onNextClick);
        }
    }

    /**
     * REQUEST_CODE_GOOGLE_SIGN_IN belongs to loginOtherView and is never passed to Facebook. Every other
     * result goes to callbackManager, which stays null until init has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginConstants.REQUEST_CODE_GOOGLE_SIGN_IN) {
            if (binding != null) {
                binding.loginOtherView.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pops the back stack when the fragment manager holds any fragment, so an open ID or phone
     * fragment closes before the activity itself does.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (!fragments.isEmpty()) {
            fragmentManager.popBackStack();
            binding.loginOtherView.doNothing();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: binding is inflated before init and initView dereference it, init wires
     * listeners and creates callbackManager, initView picks the layout, and intent data is handled
     * last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
        initView();
        initDeviceIds();
        isLongIN = true;
        SafeRunner.runSafely(() -> GmeEngineManager.getInstance(MainApplication.get()).uninit());
        WindowUtils.setImmersiveNoFocus(this);
        CommonUtils.setLightStatusBar(this, true);
        initVideo();
        if (getIntent() != null) {
            handleIntentData();
        }
    }

    /**
     * Forwards destruction to loginOtherView after the base class has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.loginOtherView.onDestroy();
    }

    /**
     * Each resume forwards to loginOtherView, calls MainApplication.finishOther with this
     * activity's hashCode, and restarts the background video.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.loginOtherView.onResume();
        MainApplication.get().finishOther(this.hashCode());
        binding.videoView.start();
    }
}
