/*
 * Shows a dialog that cannot be cancelled and lets the user allow or refuse chats with strangers.
 * On creation it requests the current user's info; the radio buttons stay disabled until that
 * arrives, and a failed request shows a toast and closes the dialog. Once the info is loaded,
 * privacyState holds the server's value, and radio changes flip only bit 0x40 of it. Confirm sends
 * that state if it was loaded and otherwise just closes. Both request results pass through
 * runSafely before any view is touched.
 */
package com.cybemex.lib_common.chat.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import api.ApiManager;

import app.config2.WindowUtils;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_datasource.GlobalUserState;

public class ConversationPrivacySettingDialog extends SafeDialog {


    /**
     * Sentinel meaning the user's privacy state has not been loaded yet.
     */
    public static final int NO_STATE = -9999;
    public final Button confirmButton;
    public final Button cancelButton;

    public final RadioGroup radioGroup;
    public final RadioButton enableRadio;
    public final RadioButton disableRadio;
    public int privacyState = NO_STATE;

    public ConversationPrivacySettingDialog(@NonNull Context context) {
        super(context, R.style.AppCompatCommDialog);
        setContentView(R.layout.layout_conversation_privacy_setting);
        setCancelable(false);
        radioGroup = findViewById(R.id.radiogroup);
        // The inputs stay disabled and have no listener until applyUserInfo runs, so privacyState
        // cannot change before it holds the loaded value.
        radioGroup.setEnabled(false);
        confirmButton = findViewById(R.id.button1);
        cancelButton = findViewById(R.id.button2);
        enableRadio = findViewById(R.id.radio1);
        disableRadio = findViewById(R.id.radio2);
        enableRadio.setEnabled(false);
        disableRadio.setEnabled(false);
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);

        WindowUtils.limitWindowWidth(getWindow());
        ApiManager.getUserInfoByType("simple", GlobalUserState.getGlobalState().getUserId(), this::onUserInfoFetched);
    }

    /**
     * Closes only on success; on an error the dialog stays open with a toast, so the user can
     * confirm again or cancel.
     */
    private void onSaveResult(Exception e) {
        if (e == null) {
            dismiss();
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        }
    }

    /**
     * The returned state is ignored, and only the error decides the outcome.
     */
    private void onSaved(Integer state, Exception e) {
        runSafely(() -> onSaveResult(e));
    }

    private void onConfirmClick(View v) {
        if (privacyState != NO_STATE) {
            ApiManager.updatePrivacyState(privacyState, this::onSaved);
        } else {
            dismiss();
        }
        // When a save was started, the dialog stays open until onSaved arrives through runSafely.
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onCheckedChanged(RadioGroup radioGroup, int id) {
        int inputId = radioGroup.getCheckedRadioButtonId();
        // Bit 0x40 of the privacy state allows chats with strangers
        if (inputId == R.id.radio1) {
            // Other bits are kept. For example, a loaded 0x05 becomes 0x45 when radio1 is checked
            // and goes back to 0x05 when radio2 is checked.
            privacyState = (0x40 | privacyState);
        } else {
            privacyState = (privacyState & ~(0x40));
        }
    }

    private void applyUserInfo(Exception e, UserInfoResult userInfo) {
        if (e == null) {
            // The radio is checked before the listener is attached, so this initial check does not
            // alter privacyState, which is then copied from the loaded value.
            if (userInfo.privacy.enableStrangeChat()) {
                enableRadio.setChecked(true);
            } else {
                disableRadio.setChecked(true);
            }
            privacyState = userInfo.privacy.state;
            radioGroup.setOnCheckedChangeListener(this::onCheckedChanged);
            enableRadio.setEnabled(true);
            disableRadio.setEnabled(true);
            radioGroup.setEnabled(true);
        } else {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
            dismiss();
        }
    }

    private void onUserInfoFetched(UserInfoResult result, Exception e) {
        runSafely(() -> applyUserInfo(e, result));
    }

    @Override
    public void release() {

    }

}
