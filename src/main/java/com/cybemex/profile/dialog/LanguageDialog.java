/*
 * Lets the user switch the app language between English ("en"), Malay ("ms") and Indonesian
 * ("in"). On creation it reads the current language, checks the matching radio button and records
 * it as both original and selected. Radio changes only update selectedLanguage. Confirm applies a
 * changed language: it saves it, applies it to the application, then relaunches the main activity
 * in a fresh task, or finishes all activities and exits if that class cannot be loaded.
 */
package com.cybemex.profile.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.config2.WindowUtils;

import app.LogicUtils;
import app.game2.LanguageUtils;
import app.toolkit.AppToolKit;

import com.cybemex.lib_common.MainApplication;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_tools.view.LRadioGroup;
import com.cybemex.profile.R;

import profile.binding.DialogLanguageBinding;

public class LanguageDialog extends SafeDialog {

    /**
     * Compared with selectedLanguage on confirm to decide whether anything must be applied.
     */
    public String originalLanguage;
    public String selectedLanguage;
    public DialogLanguageBinding binding;

    public LanguageDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        // initData runs before initListener, so its setChecked call sets the initial button
        // without firing onLanguageChecked.
        initView();
        initData();
        initListener();
    }

    public final void initData() {
        String language = LogicUtils.getSystemLanguage();
        // Checked as substrings in this order, so "ms" wins over "in"; any value containing
        // neither, for example "zh", falls back to English.
        if (language.contains("ms")) {
            originalLanguage = "ms";
            selectedLanguage = "ms";
            binding.rbLanguageMalay.setChecked(true);
        } else if (language.contains("in")) {
            originalLanguage = "in";
            selectedLanguage = "in";
            binding.rbLanguageIn.setChecked(true);
        } else {
            originalLanguage = "en";
            selectedLanguage = "en";
            binding.rbLanguageEnglish.setChecked(true);
        }
    }

    public final void initListener() {
        binding.rgLanguage.setOnCheckedChangeListener((group, checkedId) -> onLanguageChecked(group, checkedId));
        binding.close.setOnClickListener(v -> dismiss());
        binding.confirm.setOnClickListener(v -> {
            // An unchanged choice only closes the dialog, avoiding a restart.
            if (!TextUtils.equals(originalLanguage, selectedLanguage)) {
                // The game mode config is reset to an empty string before the new language is
                // stored.
                LogicUtils.saveGameModeConfig("");
                LogicUtils.saveLanguage(selectedLanguage);
                AppToolKit.setLanguage(selectedLanguage);
                LanguageUtils.applyLanguage(MainApplication.get(), selectedLanguage);
                WindowUtils.setShow_role(LogicUtils.getSoundType());
                dismiss();
                // When the relaunch cannot start, every activity is finished and the process ends,
                // so the new language takes effect on the next launch.
                if (!restartMainActivity()) {
                    MainApplication.get().finishAll();
                    System.exit(0);
                }
            } else {
                dismiss();
            }
        });

    }

    /**
     * The main activity class is looked up by name. NEW_TASK with CLEAR_TASK drops the current
     * activity stack, and the RESTART extra marks the launch. The method returns false only when
     * the class is missing.
     */
    public final boolean restartMainActivity() {
        Context context = getContext();
        try {
            MainApplication.get().setMainActivityParam(true);
            Class manClass = Class.forName("com.cybemex.gamewolfenglish.MainActivity");
            Intent intent = new Intent(context, manClass);
            intent.putExtra("RESTART", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Ids that match no branch leave selectedLanguage as it was.
     */
    private void onLanguageChecked(LRadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_language_english) {
            selectedLanguage = "en";
        } else if (checkedId == R.id.rb_language_malay) {
            selectedLanguage = "ms";
        } else if (checkedId == R.id.rb_language_thailand) {
            // Thai keeps the current selection
        } else if (checkedId == R.id.rb_language_in) {
            selectedLanguage = "in";
        }
    }

    public final void initView() {
        binding = DialogLanguageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void release() {
    }

}
