/*
 * Lets the user report another player. One of eight radio buttons picks a reason, a text box holds
 * details, and confirm sends both with the target's id to the report API. The radio buttons are
 * kept mutually exclusive in code: each change clears all of them and rechecks the one touched,
 * which also records the chosen type. Until a reason has been picked, confirm only shows a
 * warning. The detail text must also pass a length check before any request goes out.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ToastUtils;
import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.manager.ApiRequestManager;
import cybemex.project.common.utils.MessageUtils;
import werewolf.view.WereWolfDialogButton;
import game.message.WindowStyler;

public class WereWolfReportDialog extends SafeDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private WereWolfDialogButton mConfirm;
    private WereWolfDialogButton mCancel;
    private EditText mReportEditText;
    private TextView mReportName;
    private List<RadioButton> mRadioButtonList;
    private String toUserName;
    private String toUserID;
    /**
     * Set when any reason is checked and never cleared, so once a reason was picked, confirm keeps
     * treating one as chosen.
     */
    private boolean mHasChooseWay = false;
    /**
     * Server-side reason key from getReportType; it stays empty until a reason is checked.
     */
    private String mReportType = "";

    public WereWolfReportDialog(@NonNull Context context, String toUserID, String toUserName) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_werewolf_dialog_report);
        this.toUserID = toUserID;
        this.toUserName = toUserName;

        mRadioButtonList = new ArrayList<>();
        mReportName = findViewById(R.id.report_name);
        mReportName.setText(toUserName);
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_adv));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_escape));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_av));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_cheat));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_gangup));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_abuse));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_abusemic));
        mRadioButtonList.add((RadioButton) findViewById(R.id.report_violating));
        mReportEditText = findViewById(R.id.report_detail_msg);
        mConfirm = findViewById(R.id.confirm);
        mCancel = findViewById(R.id.cancel);
        mConfirm.setButtonOnClickListener((v) -> {
            if (mHasChooseWay) {
                report(mReportType);
            } else {
                ToastUtils.showWarning(MessageUtils.getString(R.string.report_please_choose_a_way));
            }
        });
        mCancel.setButtonOnClickListener((v) -> {
            dismiss();
        });
        // Every button shares one listener, this dialog, which is what keeps a single reason
        // checked.
        for (RadioButton button : mRadioButtonList) {
            button.setOnCheckedChangeListener(this);
        }

        WindowStyler.applyTransparentWindow(getWindow());
    }

    private void clearCheck() {
        for (RadioButton button : mRadioButtonList) {
            button.setChecked(false);
        }
    }

    private String getReportType(int id) {
        // Ids not matched below, report_violating included, fall back to "ad".
        String type = "ad";
        if (id == R.id.report_adv) {
            type = "ad";
        } else if (id == R.id.report_escape) {
            type = "escape";
        } else if (id == R.id.report_av) {
            type = "sex";
        } else if (id == R.id.report_cheat) {
            type = "cheat";
        } else if (id == R.id.report_gangup) {
            type = "gang_up";
        } else if (id == R.id.report_abuse) {
            type = "abuse";
        } else if (id == R.id.report_abusemic) {
            type = "trouble";
        }
        return type;
    }

    private void report(String reportType) {
        // Empty text and text that is too short after removing spaces both show the same hint and
        // send nothing.
        String text = mReportEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showHint(R.string.string_whisper_report_hint);
        } else {
            // Only plain space characters are removed for the length check; the text is sent as typed.
            // For example, "bad  words here ok" becomes "badwordshereok", which is 14 characters
            // and is rejected.
            String stripped = text.replace(" ", "");
            if (stripped.length() < 15) {
                ToastUtils.showHint(R.string.string_whisper_report_hint);
                return;
            }
            // The dialog closes after the reply either way; only the toast tells success from
            // failure.
            ApiRequestManager.reportUser(toUserID, reportType, text, (res, ex) -> {
                runSafely(() -> {
                    if (ex == null) {
                        ToastUtils.showMessage(MessageUtils.getString(R.string.game_report_success));
                        dismiss();
                    } else {
                        ToastUtils.showMessage(MessageUtils.getString(R.string.game_report_fail));
                        dismiss();
                    }
                });
            });
        }
    }

    private void setChecked(int id, boolean isChecked) {
        // All buttons are unchecked first, then the one with the given id is set to the new state,
        // so at most one stays checked. An uncheck records nothing.
        clearCheck();
        for (RadioButton button : mRadioButtonList) {
            if (button.getId() == id) {
                button.setChecked(isChecked);
                if (isChecked) {
                    mHasChooseWay = true;
                    mReportType = getReportType(id);
                }
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Called for both checking and unchecking, including the unchecks that clearCheck causes
        // on other buttons.
        setChecked(buttonView.getId(), isChecked);
    }

    @Override
    public void onClick(View v) {

    }

}
