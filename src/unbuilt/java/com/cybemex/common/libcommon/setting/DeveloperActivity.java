/*
 * Developer settings screen behind a typed code: until LanguageUtils reports dev mode enabled,
 * only the password layout is shown. Once unlocked, it lets the user pick or type a base request
 * URL and save it to preferences, to LanguageUtils and across UnifiedBridgeHelper. It can also
 * open any URL in a web view, open cache clearing or the language dialog, and create a test room.
 * The URL popup is created on first use and reports its choice back through onUrlSelected, which
 * fills both URL inputs. onCreate assigns the binding, attaches listeners and then loads data, and
 * loading data calls onUrlSelected itself.
 */
package com.cybemex.common.libcommon.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import cn.sytarex.support.PrefUtils;

import com.garteria.Logger;
import com.garteria.ToastUtils;
import com.nornedex.GlobalUserState;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.norvenex.transport.Constant;
import com.cybemex.common.LanguageDialog;
import com.cybemex.login.databinding.ActivityDeveloperBinding;

import app.callback2.ResultCallback;

import cybemex.flutter.mvp.BaseMvpActivity;
import cybemex.flutter.mvp.BaseView;
import cybemex.project.LanguageUtils;
import cybemex.project.cacheclearing.CacheClearingActivity;
import cybemex.project.common.activity.RoomLaunchActivity;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.model.CreateRoomBean;
import cybemex.project.common.model.GameActionBean;
import cybemex.project.common.union.UnifiedBridgeHelper;
import cybemex.project.common.utils.Utils;
import cybemex.project.common.web.WebViewActivity;

public class DeveloperActivity extends BaseMvpActivity implements UrlPopup.UrlSelectListener {

    /**
     * Code that the trimmed password input must equal before enableDevMode runs.
     */
    private static final String unlockPassword = "8192";
    private ActivityDeveloperBinding binding;
    /**
     * Built on the first selectUrl tap and reused afterwards, so its listener is set only once.
     */
    private UrlPopup urlPopup;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DeveloperActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        boolean enable = LanguageUtils.isDevModeEnabled();
        // pwdLayout and developerLayout are shown in turn from the same flag, never together.
        binding.pwdLayout.setVisibility(enable ? View.GONE : View.VISIBLE);
        binding.developerLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        // The switch mirrors Logger.debugEnabled. Because this setChecked is programmatic, the
        // isPressed guard in the listener keeps it from showing a toast.
        binding.debugSwitch.setChecked(Logger.debugEnabled);
        binding.currentUrl.setText("Current url: " + Constant.getHttpUrl());
        // Fills both URL inputs with the current base URL, so saving without edits keeps the same
        // value.
        onUrlSelected(Constant.getHttpUrl());
    }

    private void initListener() {
        binding.backButton.setOnClickListener(v -> finish());
        binding.confirmButton.setOnClickListener(v -> {
            // The input is trimmed before the comparison. A wrong code does nothing and gives no
            // feedback.
            String pwd = binding.inputPwd.getEditableText().toString().trim();
            if (TextUtils.equals(pwd, unlockPassword)) {
                enableDevMode();
            }
        });
        binding.debugSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDebugSwitchChanged(buttonView, isChecked));
        binding.selectUrl.setOnClickListener(v -> {
            if (urlPopup == null) {
                urlPopup = new UrlPopup(this);
                urlPopup.setListener(this);
            }
            urlPopup.showAsDropDown(binding.selectUrl);
        });
        binding.saveButton.setOnClickListener(v -> {
            String url = binding.inputUrl.getEditableText().toString().trim();
            // The trimmed text is passed on as it is, empty included, and runSafely wraps the
            // three writes in sendRequestUrl.
            Utils.runSafely(() -> sendRequestUrl(url));
        });
        binding.switchDarkTheme.setOnCheckedChangeListener((buttonView, isChecked) -> onFlagSwitchChanged(buttonView, isChecked));
        binding.btnCp.setOnClickListener(v -> {
            CacheClearingActivity.Companion.launch(this);
        });
        binding.btnSing.setOnClickListener(v -> {
            createSimpleRoom(v);
        });
        binding.btnLanguage.setOnClickListener(v -> {
            showLanguageDialog(v);
        });
        binding.webSaveButton.setOnClickListener(v -> {
            openWebView(v);
        });
    }

    @Override
    protected BaseView createContentView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        binding = ActivityDeveloperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();
        initData();
    }

    private void enableDevMode() {
        // Stores dev mode so initData skips the password step next time, then swaps the layouts
        // and tells the bridge side.
        LanguageUtils.setDevModeEnabled(true);
        binding.pwdLayout.setVisibility(View.GONE);
        binding.developerLayout.setVisibility(View.VISIBLE);
        UnifiedBridgeHelper.sendOpenDevToRN(true);
    }

    private void onDebugSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // 只响应用户手动切换
        if (binding.debugSwitch.isPressed()) {
            // setChecked in initData leaves isPressed false, so opening the screen shows no toast;
            // only a hand toggle gets here.
            Logger.debugEnabled = isChecked;
            showDebugToast(isChecked);
            return;
        }
    }

    private void onFlagSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same pressed guard as the debug switch, so only hand toggles reach applyFlag.
        if (binding.switchDarkTheme.isPressed()) {
            applyFlag(isChecked);
        }
    }

    private void showDebugToast(boolean checked) {
        if (checked) {
            ToastUtils.show("open debug successfully");
        } else {
            ToastUtils.show("close debug successfully");
        }
    }

    @Override
    public void onUrlSelected(String url) {
        binding.inputUrl.setText(url);
        // Places the cursor at the end; url.length() is always in range for the text just set.
        binding.inputUrl.setSelection(url.length());
        binding.inputWeb.setText(url);
        binding.inputWeb.setSelection(url.length());
    }

    private static void sendRequestUrl(String url) {
        // The URL is stored through PrefUtils under REQUEST_NAME and REQUEST_URL, using the
        // activity from ActivityLifecycleTracker as the Context. It is then set in LanguageUtils
        // and sent over the bridge.
        PrefUtils.putString("REQUEST_NAME", ActivityLifecycleTracker.getCurrentActivity(), "REQUEST_URL", url);
        LanguageUtils.setRequestUrl(url);
        UnifiedBridgeHelper.sendUrlToRN(url);
    }

    private void applyFlag(boolean isChecked) {
    }

    private void createSimpleRoom(View v) {
        // Room id and type are both simple_6 and every optional field is empty. Traced through
        // createRoom, the password is set to "", the country code to "", and cover, cover id and
        // title are skipped.
        createRoom("simple_6", "simple_6", "", "", "", "", "");
    }

    private void createRoom(String roomId, String type, String password, String country, String cover, String coverId, String title) {
        // The request carries the current user id and token from GlobalUserState alongside the
        // room id and type.
        GameActionBean gameActionBean = new GameActionBean(roomId, type, GlobalUserState.getGlobalState().getUserId(), GlobalUserState.getGlobalState().getToken());
        gameActionBean.setCreate(true);
        gameActionBean.setPassword(password);
        // country is checked only for null, so an empty string is still set. Cover, coverId and
        // title are skipped when null or empty.
        if (country != null) {
            gameActionBean.setCountry_code(country);
        }
        if (!TextUtils.isEmpty(cover)) {
            gameActionBean.setCover(cover);
        }
        if (!TextUtils.isEmpty(coverId)) {
            gameActionBean.setCover_id(coverId);
        }
        if (!TextUtils.isEmpty(title)) {
            gameActionBean.setTitle(title);
        }
        ApiRequestManager.createRoom(gameActionBean, new ResultCallback<CreateRoomBean>() {
            @Override
            public void onResult(CreateRoomBean result, Exception e) {
                // Posting through a view runs the room entry on the UI thread. A null result ends
                // without any action.
                binding.backButton.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            RoomLaunchActivity.enterRoom(DeveloperActivity.this,
                                    "TYPE_ENTER_ROOM_FROM_RN",
                                    result.room_id,
                                    "");
                        } else {
                            return;
                        }
                    }
                });
            }
        });
    }

    private void showLanguageDialog(View v) {
        new LanguageDialog(DeveloperActivity.this).show();
    }

    private void openWebView(View v) {
        // Opens whatever text is in inputWeb, which onUrlSelected also fills when a preset is
        // picked.
        String url = binding.inputWeb.getText().toString();
        WebViewActivity.launch(this, url);
    }
}
