/*
 * Provides a developer panel behind a password check, with switches for debug mode and dark theme,
 * a server URL editor, and shortcuts to other features. initData shows either the password layout
 * or the panel, based on the stored developer flag, then fills the switches and the URL field from
 * MainApplication. Entering the matching password stores the flag, swaps the layouts, and notifies
 * RnBridgeEvents. Saving a URL stores it in MainApplication and LogicUtils, signals the server
 * change, then finishes all activities.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.LogicUtils;
import app.binding2.DeveloperBinding;
import app.toolkit.ToastUtils;
import utils.CoupleServiceHelper;

import com.cybemex.gamewolfenglish.AppApplication;
import com.cybemex.gamewolfenglish.popupwindow.UrlPopup;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseMvpActivity;
import com.cybemex.lib_common.mvp.BaseView;
import com.cybemex.lib_common.old.common.union.RnBridgeEvents;
import com.cybemex.room_rennorex.RennoRexHomeActivity;
import com.safedk.android.utils.Logger;

public class DeveloperActivity extends BaseMvpActivity implements UrlPopup.OnUrlSelectedListener {
    /**
     * Compared against the trimmed input in the confirm listener; on a mismatch nothing happens.
     */
    public static final String DEVELOPER_PASSWORD = "YOUR_DEVELOPER_PASSWORD";

    public DeveloperBinding binding;

    /**
     * Created on the first Select URL tap and reused after that; this activity is its listener, so
     * picking an entry fills the URL field.
     */
    public UrlPopup urlPopup;

    public static void launch(Context context) {
        Intent intent = new Intent(context, DeveloperActivity.class);
        safeStartActivity(context, intent);
    }

    public final void initData() {
        boolean isDeveloper = LogicUtils.isDeveloperPassword();
        binding.pwdLayout.setVisibility(isDeveloper ? View.GONE : View.VISIBLE);
        binding.developerLayout.setVisibility(isDeveloper ? View.VISIBLE : View.GONE);
        binding.debugSwitch.setChecked(MainApplication.get().isDebug());
        // This label keeps the URL from load time; the input field below is what gets edited and
        // saved.
        binding.currentUrl.setText("Current url: " + MainApplication.get().getUrl());
        String url = MainApplication.get().getUrl();
        // Reuses the popup callback to place the current URL in the input field with the cursor at
        // its end.
        onUrlSelected(url);
        binding.switchDarkTheme.setChecked(MainApplication.get().isDark());
    }

    public final void initListener() {
        binding.back.setOnClickListener(v -> finish());
        binding.confirm.setOnClickListener(v -> {
            String pwd = binding.inputPwd.getEditableText().toString().trim();
            if (TextUtils.equals(pwd, DEVELOPER_PASSWORD)) {
                unlockDeveloperPanel();
            }
        });
        binding.debugSwitch.setOnCheckedChangeListener(this::onDebugToggled);
        binding.selectUrl.setOnClickListener(v -> {
            if (urlPopup == null) {
                urlPopup = new UrlPopup(this);
                urlPopup.setListener(this);
            }
            urlPopup.showAsDropDown(binding.selectUrl);
        });
        binding.save.setOnClickListener(v -> {
            String url = binding.inputUrl.getEditableText().toString().trim();
            MainApplication.get().setUrl(url);
            LogicUtils.saveAppApi(url);
            AppApplication.getAppContext().onServerChanged();
            // Runs last, after the new URL is stored in both places and the app has been told the
            // server changed.
            MainApplication.get().finishAll();
        });
        binding.switchDarkTheme.setOnCheckedChangeListener(this::onThemeToggled);
        binding.btnCp.setOnClickListener(v -> {
            CoupleServiceHelper.setCoupleEnabled(this, false);
        });
        binding.btnSing.setOnClickListener(v -> {
            RennoRexHomeActivity.Companion.start(this);
        });
    }

    private void onDebugToggled(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out the setChecked call in initData, which also fires this listener,
        // so only a touch on the switch changes debug mode.
        if (binding.debugSwitch.isPressed()) {
            setDebugMode(isChecked);
        }
    }

    private void onThemeToggled(CompoundButton buttonView, boolean isChecked) {
        // The same isPressed guard keeps initData's setChecked from applying the theme again.
        if (binding.switchDarkTheme.isPressed()) {
            applyTheme(isChecked);
        }
    }

    public final void applyTheme(boolean isDark) {
        if (isDark) {
            MainApplication.get().darkTheme();
        } else {
            MainApplication.get().resetTheme();
        }
    }

    public final void setDebugMode(boolean isEnabled) {
        if (isEnabled) {
            MainApplication.get().openDebug();
            ToastUtils.enqueueIfNotEmpty("open debug successfully");
        } else {
            MainApplication.get().closeDebug();
            ToastUtils.enqueueIfNotEmpty("close debug successfully");
        }
    }

    public final void unlockDeveloperPanel() {
        // Stores the flag first, so initData shows the panel directly on the next visit.
        LogicUtils.setDeveloperPassword(true);
        binding.pwdLayout.setVisibility(View.GONE);
        binding.developerLayout.setVisibility(View.VISIBLE);
        RnBridgeEvents.openDeveloper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DeveloperBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Listeners are attached before initData, so initData's setChecked calls reach them and
        // are stopped by the isPressed checks.
        initListener();
        initData();
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public void onUrlSelected(String url) {
        binding.inputUrl.setText(url);
        // Moves the cursor past the last character; url must not be null, since its length is
        // read.
        binding.inputUrl.setSelection(url.length());
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null.
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
