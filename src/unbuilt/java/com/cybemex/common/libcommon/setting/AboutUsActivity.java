/*
 * Shows the about screen: the version line, two contact rows that copy a value to the clipboard,
 * the terms and policy links, and a hidden developer entry. onCreate assigns the binding and then
 * wires listeners, fills data and sets up the developer entry, all of which read the binding.
 * Whether the developer row is visible comes from a flag in PlayModeStore, which a tap sequence
 * sets and stores. A long press on the logo starts several log uploads through MainApplication.
 */
package com.cybemex.common.libcommon.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.garteria.ToastUtils;
import com.cybemex.lib_tools.old.support.AppUtils;
import com.cybemex.lib_tools.old.support.ConstInfo;
import com.cybemex.login.R;
import com.cybemex.login.databinding.ActivityAboutUsBinding;

import legal.AgreementHelper;

import cybemex.project.MainApplication;
import cybemex.project.common.activity.SafeActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

import storage.PlayModeStore;

public class AboutUsActivity extends SafeActivity {

    /**
     * Key of the stored developer flag; it is read on every onCreate and written once the tap
     * sequence completes.
     */
    private static final String developerModeKey = "Developer_Mode";
    /**
     * Counts taps on the mail row for this instance; it opens the gate at 6 and also sets the
     * target for unlockTaps.
     */
    private int tapCount = 0;
    /**
     * Counts taps on the version text, but only those made after tapCount has reached 6.
     */
    private int unlockTaps = 0;
    private ActivityAboutUsBinding binding;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    private void initData() {
        // The version line joins the stored version code from ConstInfo with the package version
        // name, in the str_app_version format.
        String versionCode = ConstInfo.getValue(this, ConstInfo.ConstKey.APP_VERSION_CODE);
        String versionName = AppUtils.getVersionName(this);
        binding.versionText.setText(MessageUtils.getString(R.string.str_app_version, versionName, versionCode));
        // Both contact rows show the same underlined copy-link label; the value actually copied
        // comes from a separate resource in each click handler.
        binding.officialWhatsAppValue.setText(underlineText(MessageUtils.getString(R.string.str_official_copy_link)));
        binding.officialMessengerValue.setText(underlineText(MessageUtils.getString(R.string.str_official_copy_link)));
    }

    private void initListener() {
        binding.backButton.setOnClickListener(v -> {
            finish();
        });
        binding.termsText.setOnClickListener(v -> AgreementHelper.openTerms(this));
        binding.terms2Text.setOnClickListener(v -> AgreementHelper.openPolicy(this));
        binding.officialWhatsAppValue.setOnClickListener(v -> {
            String whatsAppNumber = MessageUtils.getString(R.string.str_official_whats_app_value);
            // 复制 whatsAppNumber 到剪贴板
            copyToClipboard(whatsAppNumber);
            ToastUtils.show(MessageUtils.getString(R.string.str_copy_success));
        });

        binding.officialMessengerValue.setOnClickListener(v->{
            String messengerValue = MessageUtils.getString(R.string.str_official_messenger_value);
            // 复制 messengerValue 到剪贴板
            copyToClipboard(messengerValue);
            ToastUtils.show(MessageUtils.getString(R.string.str_copy_success));
        });

        // Returning true from uploadDebugLogs consumes the long press.
        binding.logoImage.setOnLongClickListener(v -> {
            return uploadDebugLogs(v);
        });
    }

    /**
     * 将内容复制到剪贴板
     *
     * @param content 要复制的内容
     */
    private void copyToClipboard(String content) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // "official" is only the clip's label; the text that gets pasted is content.
        ClipData clip = ClipData.newPlainText("official", content);
        clipboard.setPrimaryClip(clip);
    }

    // 修饰字符串添加下划线
    private SpannableString underlineText(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The underline covers the whole text, from index 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setWindowStatusBarTheme(this, true);
        // The binding must be assigned before the three init calls below, since each one
        // dereferences it.
        binding = ActivityAboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListener();
        initData();
        initDeveloperEntry();
    }

    private void initDeveloperEntry() {
        // Visibility is restored from the stored flag, so once the entry is unlocked it stays
        // visible on later visits without repeating the taps.
        boolean isEnable = PlayModeStore.getInstance().getBoolean(developerModeKey);
        binding.developerLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        binding.officialMailLayout.setOnClickListener(v -> {
            countTap(v);
        });
        binding.versionText.setOnClickListener(v -> {
            onTapUnlock(v);
        });
        binding.developerLayout.setOnClickListener(v -> {
            openDeveloper(v);
        });
    }

    private void countTap(View v) {
        tapCount++;
    }

    // 先点够 6 次，再点版本号 tapCount / 2 次后开启开发者入口
    private void onTapUnlock(View v) {
        // Example: six mail taps give tapCount 6 and a target of 6 >> 1 = 3, so the third version
        // tap unlocks. Seven mail taps also give 3. Version taps made before the gate opens are
        // ignored.
        if (tapCount >= 6) {
            unlockTaps++;
            // The test is equality, so the flag is written when the two counts match. More mail
            // taps raise the target, and further version taps can then reach it again.
            if (unlockTaps == (tapCount >> 1)) {
                PlayModeStore.getInstance().putBoolean(developerModeKey, true);
                binding.developerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void openDeveloper(View v) {
        DeveloperActivity.launch(this);
    }

    /**
     * Ignores the view and calls the four upload methods on the application instance in this fixed
     * order, then shows a short toast.
     */
    private static boolean uploadDebugLogs(View v) {
        MainApplication.getInstance().uploadAppLog();
        MainApplication.getInstance().uploadCrashLog();
        MainApplication.getInstance().uploadNetworkLog();
        MainApplication.getInstance().uploadDebugInfo();
        ToastUtils.show("upload");
        return true;
    }
}
