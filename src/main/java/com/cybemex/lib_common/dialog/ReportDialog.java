/*
 * Report form in which the user picks one of seven reason buttons, types a description and submits
 * both to a ReportListener. onCheckedChanged keeps the radio buttons exclusive and maps the
 * checked button's id to a reason code. Save checks the description length, hands the reason and
 * text to the listener, and dismisses. showUser fills the header with the reported user's avatar,
 * name, level and sex. The three-argument constructor installs a listener that sends the report
 * through ApiManager.reportAccount and toasts the outcome.
 */
package com.cybemex.lib_common.dialog;

import app.view.WindowUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import app.toolkit.ToastUtils;

import app.binding3.ReportFormBinding;

import app.imageloader.ImageLoader;

public class ReportDialog extends SafeDialog implements CompoundButton.OnCheckedChangeListener {

    public final Context context;

    public ReportFormBinding binding;
    /**
     * Starts as "ad" with canSubmit true, so saving before any button is checked submits with this
     * reason.
     */
    public String reason = "ad";
    public boolean canSubmit = true;
    public ReportListener listener;

    /**
     * Filled by initView; initListener loops over it, so the constructor calls initView first.
     */
    public RadioButton[] radioButtons;

    public ReportDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        initView();
        initListener();
    }

    public interface ReportListener {
        void onReport(String reason, String content);
    }

    @Override
    public void release() {

    }

    public final void clearRadioSelection() {
        for (RadioButton radioButton : radioButtons) {
            radioButton.setChecked(false);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks every button, then rechecks only the one whose id matches the event, so at most
        // one stays checked.
        clearRadioSelection();
        for (RadioButton radioButton : radioButtons) {
            if (radioButton.getId() == buttonView.getId()) {
                radioButton.setChecked(isChecked);
                if (isChecked) {
                    canSubmit = true;
                    // Only a check records a reason; an uncheck leaves the previous reason in
                    // place.
                    reason = reasonForId(buttonView.getId());
                }
            }
        }
    }

    /**
     * Maps a button id to the code sent with the report; any other id yields an empty string.
     */
    public final String reasonForId(int id) {
        if (id == R.id.radio_ad) {
            return "ad";
        } else if (id == R.id.radio_escape) {
            return "escape";
        } else if (id == R.id.radio_porn) {
            return "sex";
        } else if (id == R.id.radio_fraud) {
            return "cheat";
        } else if (id == R.id.radio_gang) {
            return "gang_up";
        } else if (id == R.id.radio_abuse) {
            return "abuse";
        } else if (id == R.id.radio_disturbance) {
            return "trouble";
        } else {
            return "";
        }
    }


    /**
     * Spaces are removed for the length check only; the listener receives the text as typed. For
     * example, 20 characters with 6 spaces become 14 and are rejected. Only the space character is
     * removed.
     */
    public final void submit(String reason) {
        // Empty text and text that is too short show the same input tip and keep the dialog open.
        Editable content = binding.input.getEditableText();
        String text = content.toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_report_input_tip));
            return;
        }
        if (text.replace(" ", "").length() < 15) {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_report_input_tip));
            return;
        }
        if (listener != null) {
            listener.onReport(reason, text);
        }
        // Dismisses after the length check passes, even when no listener is set.
        dismiss();
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    public void showUser(String avatar, String name, int level, int sex) {
        ImageLoader.loadAvatar(context, avatar, binding.userHead.getRealUserHeadView());
        binding.userName.setText(name);
        // A negative level hides the level view; level 0 shows it without new text, since text is
        // set only for positive levels.
        if (level < 0) {
            binding.userLevel.setVisibility(View.GONE);
        } else {
            binding.userLevel.setVisibility(View.VISIBLE);
        }
        binding.userHead.setUserSex(sex);
        if (level > 0) {
            binding.userLevel.setText(OnlineStatusFormatter.getFormattedString(R.string.str_level, Integer.valueOf(level)));
        }
    }

    public final void initListener() {
        binding.close.setOnClickListener((view) -> dismiss());
        binding.save.setOnClickListener((view) -> {
            if (canSubmit) {
                submit(reason);
            } else {
                ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_report_select_tip));
            }
        });
        for (RadioButton radioButton : radioButtons) {
            radioButton.setOnCheckedChangeListener(this);
        }
    }

    public final void initView() {
        binding = ReportFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WindowUtils.setFullScreenLayout(getWindow());
        // Pan mode shifts the window so the focused input stays visible when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        radioButtons = new RadioButton[]{
                binding.radioAd,
                binding.radioEscape,
                binding.radioPorn,
                binding.radioFraud,
                binding.radioGang,
                binding.radioAbuse,
                binding.radioDisturbance,
        };
    }

    /**
     * A report on this user that submits itself (the other user card's way): the result is toasted
     * and the dialog closes.
     */
    public ReportDialog(@NonNull Context context, String userId, String userName) {
        this(context);
        // The result callback is wrapped in runSafely; a null error counts as success and selects
        // the success message.
        setListener((reason, content) -> api.ApiManager.reportAccount(userId, reason, content, (result, e) -> runSafely(() -> {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(e == null ? R.string.game_report_success : R.string.game_report_fail));
            dismiss();
        })));
    }
}
