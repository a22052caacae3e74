/*
 * A dialog that lets the user pick the app language from radio buttons. At construction it maps
 * the current language onto one of five codes and checks the matching button. curLanguage keeps
 * that starting code, and language follows the selection. On confirm with a changed code, the code
 * is saved and applied to resources, the app locale and the window. The dialog is then dismissed
 * and an "updateLanguage" command carrying the code under "lg" is sent through UnifiedBridge. The
 * window width is set from the screen size.
 */
package com.cybemex.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garteria.LanguageHelper;
import com.garteria.view.ScreenUtils;
import com.cybemex.login.R;
import com.cybemex.login.databinding.DialogLanguageBinding;

import cybemex.project.LanguageUtils;
import cybemex.project.LocaleUpdater;
import cybemex.project.MainApplication;
import cybemex.project.WindowUtils;
import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.union.UnifiedBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageDialog extends SafeDialog {

    /**
     * curLanguage is fixed at construction, and language changes with each selection. Confirm
     * compares the two to decide whether anything has to be applied.
     */
    private String curLanguage, language;
    private DialogLanguageBinding binding;

    public LanguageDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        // The binding comes from initView, so initView must run before initWindow, initData and
        // initListener.
        initView();
        initWindow();
        initData();
        initListener();
    }

    private void initData() {
        String language = LanguageUtils.getCurrentLanguage();
        // Matching uses contains, so order matters. "zh-TW" must be tested before "zh", or a
        // traditional Chinese setting would select simplified Chinese. Any value matching none of
        // the codes falls back to English.
        if (language.contains("ms")) {
            curLanguage = "ms";
            this.language = curLanguage;
            binding.rbLanguageMalay.setChecked(true);
        } else if (language.contains("in")) {
            curLanguage = "in";
            this.language = curLanguage;
            binding.rbLanguageIn.setChecked(true);
        } else if (language.contains("zh-TW")) {
            curLanguage = "zh-TW";
            this.language = curLanguage;
            binding.rbLanguageChineseTraditional.setChecked(true);
        } else if (language.contains("zh")) {
            curLanguage = "zh";
            this.language = curLanguage;
            binding.rbLanguageChinese.setChecked(true);
        } else {
            curLanguage = "en";
            this.language = curLanguage;
            binding.rbLanguageEnglish.setChecked(true);
        }
    }

    private void initListener() {
        binding.rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_language_english) {
                language = "en";
            } else if (checkedId == R.id.rb_language_malay) {
                language = "ms";
            } else if (checkedId == R.id.rb_language_thailand) {
                // language unchanged
            } else if (checkedId == R.id.rb_language_in) {
                language = "in";
            } else if (checkedId == R.id.rb_language_vi) {
                // language unchanged
            } else if (checkedId == R.id.rb_language_chinese_traditional) {
                language = "zh-TW";
            } else if (checkedId == R.id.rb_language_chinese) {
                language = "zh";
            }
        });
        binding.closeButton.setOnClickListener(v -> dismiss());
        binding.confirmButton.setOnClickListener(v -> {
            // Confirming the starting language only closes the dialog; nothing is saved or
            // refreshed.
            if (TextUtils.equals(curLanguage, language)) {
                dismiss();
            } else {
                // The override is cleared before the new language is saved.
                LanguageUtils.setLanguageOverride("");
                LanguageUtils.setLanguage(language);
                // apply i18n
                LanguageHelper.applyLanguage(language);
                LocaleUpdater.updateLocale(MainApplication.getInstance(), language);
                // Reads the language back from LanguageUtils rather than using the local code, so
                // the window refresh uses what was actually saved.
                WindowUtils.refreshWindow(LanguageUtils.getLanguage());
                dismiss();
                JSONObject json = new JSONObject();
                try {
                    json.put("lg", language);
                } catch (JSONException exp) {
                    exp.printStackTrace();
                }
                // The bridge is notified after dismiss, and only for a real change. If putting
                // "lg" into the JSON fails, the error is printed and the command is sent without
                // it.
                UnifiedBridge.Api().SendCommendIntoRN("updateLanguage", json);
            }
        });
    }

    private void initView() {
        binding = DialogLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    private void initWindow() {
        // The width is 380dp if more than a quarter of the screen width would be left over, and
        // otherwise 95% of the screen width. For example, on a 1080px screen at 3x density, 380dp
        // is 1140px, which leaves -60px. That is not above the 270px threshold, so the width
        // becomes 1026px.
        int dialogWidth = ScreenUtils.dpToPx(380f);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int threshold = (int) (ScreenUtils.getScreenWidth() * 0.25f);
        if ((ScreenUtils.getScreenWidth() - dialogWidth) > threshold) {
            params.width = dialogWidth;
        } else {
            params.width = (int) (ScreenUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    private boolean restart() {
        Context context = getContext();
        try {
            MainApplication.getInstance().setRestarting(true);
            Class<?> cls = Class.forName("en.cybemex.werewolf.MainActivity");
            Intent intent = new Intent(context, cls);
            intent.putExtra("RESTART", true);
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void release() {
    }
}
