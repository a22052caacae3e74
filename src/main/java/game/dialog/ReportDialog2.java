/*
 * Reports a player with one of seven reasons and a written description. Each reason radio button
 * reports its changes to onCheckedChanged, which goes to selectReason. selectReason unchecks every
 * button, re-applies the new state, and records the reason code in checkedReason. Confirming needs
 * a recorded reason. submitReport then checks the description and sends it with
 * ApiManager.reportAccount. The API callback is routed through runSafely to onReportResult, which
 * toasts success or failure and dismisses.
 */
package game.dialog;

import game.message.WindowStyler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.ApiManager;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_common.old.utils.ToastRunnables;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import werewolf.view.WereWolfDialogButton;

public class ReportDialog2 extends SafeDialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Holds the reason buttons in the order they are added; selectReason and clearReasons walk
     * this list.
     */
    public final List<RadioButton> reasonList;

    public final TextView nameText;
    public final EditText specifyReason;

    public final WereWolfDialogButton okButton;
    public final WereWolfDialogButton cancelButton;

    /**
     * hasCheck becomes true the first time any reason is checked and nothing here sets it back.
     * checkedReason keeps the latest checked reason's code.
     */
    public boolean hasCheck = false;
    public String checkedReason = "";

    public final String account;
    public final String name;

    public ReportDialog2(@NonNull Context context, String account, String name) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_werewolf_dialog_report);

        this.account = account;
        this.name = name;

        reasonList = new ArrayList<>();

        nameText = findViewById(R.id.report_name);
        nameText.setText(name);

        reasonList.add((RadioButton) findViewById(R.id.report_adv));
        reasonList.add((RadioButton) findViewById(R.id.report_escape));
        reasonList.add((RadioButton) findViewById(R.id.report_av));
        reasonList.add((RadioButton) findViewById(R.id.report_cheat));
        reasonList.add((RadioButton) findViewById(R.id.report_gangup));

        reasonList.add((RadioButton) findViewById(R.id.report_abuse));
        reasonList.add((RadioButton) findViewById(R.id.report_abusemic));

        specifyReason = findViewById(R.id.report_detail_msg);
        okButton = findViewById(R.id.confirm);
        cancelButton = findViewById(R.id.cancel);

        okButton.setButtonOnClickListener(this::onConfirmClick);
        cancelButton.setButtonOnClickListener(this::onCancelClick);

        // Every reason button shares this dialog as its listener, so one check change runs through
        // selectReason.
        for (RadioButton button : reasonList) {
            button.setOnCheckedChangeListener(this);
        }

        WindowStyler.applyTransparentWindow(getWindow());
    }

    /**
     * 取消选择
     */
    public final void clearReasons() {
        for (RadioButton button : reasonList) {
            button.setChecked(false);
        }
    }

    /**
     * 根据选中的ID获取举报理由
     */
    public final String getReasonFromCheckedId(final int checkId) {
        // Maps a button id to the code sent to the server, for example R.id.report_gangup gives
        // "gang_up". An id not in the list gives an empty string.
        String reason = "";
        if (checkId == R.id.report_adv) {
            reason = "ad";
        } else if (checkId == R.id.report_escape) {
            reason = "escape";
        } else if (checkId == R.id.report_av) {
            reason = "sex";
        } else if (checkId == R.id.report_cheat) {
            reason = "cheat";
        } else if (checkId == R.id.report_gangup) {
            reason = "gang_up";
        } else if (checkId == R.id.report_abuse) {
            reason = "abuse";
        } else if (checkId == R.id.report_abusemic) {
            reason = "trouble";
        }

        return reason;
    }

    /**
     * 提交举报
     */
    public final void submitReport(String reason) {
        String specifyCount = specifyReason.getText().toString();

        // An empty description and one that is too short both show the same hint toast and send
        // nothing.
        if (TextUtils.isEmpty(specifyCount)) {
            ToastUtils.enqueueResId(R.string.string_whisper_report_hint);
            return;
        }

        // Spaces are removed only for the length test, so "a b c" counts as 3 characters. The text
        // must reach 15 characters without spaces.
        String report = specifyCount.replace(" ", "");
        if (report.length() < 15) {
            ToastUtils.enqueueResId(R.string.string_whisper_report_hint);
            return;
        }

        // The description is sent as typed, spaces included.
        ApiManager.reportAccount(account, reason, specifyCount, this::onReportSubmitted);
    }

    /**
     * 设置选择状态
     */
    public final void selectReason(int checkId, boolean isChecked) {
        // Every button is unchecked first, so the matching id is the only one whose state is then
        // set.
        clearReasons();

        for (RadioButton button : reasonList) {
            if (button.getId() == checkId) {
                button.setChecked(isChecked);

                // Unchecking does not clear hasCheck or checkedReason.
                if (isChecked) {
                    hasCheck = true;
                    checkedReason = getReasonFromCheckedId(checkId);
                }
            }
        }
    }

    /**
     * 举报提交结果回调
     */
    private void onReportSubmitted(String reason, Exception exception) {
        // The result handling, which posts toasts and dismisses, runs through runSafely rather
        // than directly inside the API callback.
        runSafely(() -> onReportResult(exception));
    }

    private void onConfirmClick(View view) {
        if (hasCheck) {
            submitReport(checkedReason);
        } else {
            // With no reason chosen, an error toast is shown and nothing is sent.
            runSafely(ToastRunnables.createErrorRunnable(OnlineStatusFormatter.getLocalizedString(R.string.report_please_choose_a_way)));
        }
    }


    private void onReportResult(Exception exception) {
        // The dialog closes on both outcomes; only the toast text differs.
        if (exception == null) {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(R.string.game_report_success));
            dismiss();
        } else {
            ToastUtils.postLong(OnlineStatusFormatter.getLocalizedString(R.string.game_report_fail));
            dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        selectReason(view.getId(), isChecked);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void release() {

    }

    private void onCancelClick(View view) {
        dismiss();
    }
}
