/*
 * Shows the about screen: the app version, underlined copy links for two official contact values,
 * agreement and privacy links, and a hidden developer entry. onCreate inflates the binding, then
 * wires the listeners, fills in the text, and finally binds the developer entry, whose visibility
 * comes from the stored Developer_Mode flag. Developer mode is unlocked by a tap sequence whose
 * two counters live in this instance, so they start over whenever the activity is recreated. Once
 * unlocked, the flag is stored and the entry stays visible on later visits. A long press on the
 * logo starts a log upload.
 */
package com.cybemex.gamewolfenglish.profile;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import app.binding2.AboutUsBinding;
import app.toolkit.ToastUtils;
import app.util3.AppVersion;
import app.web.WebUrlLauncher;
import storage.MmkvStore;

import com.cybemex.gamewolfenglish.R;
import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.component.BaseActivity;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.safedk.android.utils.Logger;

public class AboutUsActivity extends BaseActivity {

    public AboutUsBinding binding;

    /**
     * Key of the stored boolean in MmkvStore; bindDeveloperEntry reads it and unlockDeveloperMode
     * writes true, and nothing here sets it back to false.
     */
    public static final String DEVELOPER_MODE_KEY = "Developer_Mode";
    /**
     * Counts taps on the mail row; it only grows while the activity lives.
     */
    public int tapCount = 0;
    /**
     * Counts taps on the version text, but only those made after tapCount reached six.
     */
    public int unlockTapCount = 0;
    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        safeStartActivity(context, intent);
    }

    /**
     * One span covers the whole string; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge from being underlined.
     */
    public final SpannableString underlineText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Static so it can serve as a method reference for the logo's long-click listener; returning
     * true marks the long press as consumed.
     */
    public static boolean uploadLogOnLongClick(View v) {
        MainApplication.get().uploadLog();
        ToastUtils.enqueueIfNotEmpty("upload");
        return true;
    }

    public final void bindDeveloperEntry() {
        // Read once at bind time; a later unlock sets the visibility directly instead of rereading
        // the flag.
        final boolean isDevelopMode = MmkvStore.getInstance().getBoolean(DEVELOPER_MODE_KEY);
        binding.developerLayout.setVisibility(isDevelopMode ? View.VISIBLE : View.GONE);
        binding.officialMailLayout.setOnClickListener(this::countVersionTap);
        binding.version.setOnClickListener(this::unlockDeveloperMode);
        binding.developerLayout.setOnClickListener(this::openDeveloperActivity);
    }

    private void countVersionTap(View view) {
        tapCount++;
    }

    // After at least six taps on the mail row, half that many taps on the version unlock developer mode.
    private void unlockDeveloperMode(View view) {
        if(tapCount < 6) return;
        unlockTapCount++;
        // Checks equality against half the mail taps using an integer shift: 6 or 7 mail taps need
        // exactly 3 version taps, and 8 need 4. Once unlockTapCount passes the target, further
        // version taps do nothing until more mail taps raise it.
        if (unlockTapCount == tapCount >> 1) {
            MmkvStore.getInstance().putBoolean(DEVELOPER_MODE_KEY, true);
            binding.developerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openDeveloperActivity(View view) {
        DeveloperActivity.launch(this);
    }

    public final void copyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "official" is only the clip's label; the text argument is what gets pasted.
        ClipData clipData = ClipData.newPlainText("official", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public final void initData() {
        long versionCode = AppVersion.getVersionCode(this);
        String versionName = AppVersion.getVersionName(this);
        // The version name and numeric code are filled into a localized format string.
        binding.version.setText(OnlineStatusFormatter.getFormattedString(R.string.str_app_version, versionName, versionCode));

        // Both contact rows show the same underlined copy-link label; the actual values are read
        // only when a row is tapped in initListener.
        binding.officialWhatsAppValue.setText(underlineText(OnlineStatusFormatter.getLocalizedString(R.string.str_official_copy_link)));
        binding.officialMessengerValue.setText(underlineText(OnlineStatusFormatter.getLocalizedString(R.string.str_official_copy_link)));
    }

    public final void initListener() {
        binding.backImage.setOnClickListener(v -> finish());
        binding.terms.setOnClickListener(v -> WebUrlLauncher.openAgreement(this));
        binding.terms2.setOnClickListener(v -> WebUrlLauncher.openPrivacy(this));
        binding.officialWhatsAppValue.setOnClickListener(v -> {
            copyToClipboard(OnlineStatusFormatter.getLocalizedString(R.string.str_official_whats_app_value));
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_copy_success));
        });
        binding.officialMessengerValue.setOnClickListener(v -> {
            copyToClipboard(OnlineStatusFormatter.getLocalizedString(R.string.str_official_messenger_value));
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_copy_success));
        });
        binding.logoImage.setOnLongClickListener(AboutUsActivity::uploadLogOnLongClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Listeners are attached before the text is filled; the developer entry's own listeners
        // are attached last, in bindDeveloperEntry.
        initListener();
        initData();
        bindDeveloperEntry();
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
