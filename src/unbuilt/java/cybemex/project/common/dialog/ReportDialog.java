/*
 * Lets the user report another user by choosing one of the server-provided report types and
 * writing a reason. The constructor fetches the types with ApiRequestManager.getReportInfo. Once
 * they arrive, it hands them to ReportItemAdapter, preselects the first and enables confirming.
 * Grid taps move the highlight and set mReportType. Confirm validates the text and sends it with
 * the chosen type through reportUser, then closes the dialog whether the report succeeded or
 * failed.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.manager.ApiRequestManager;
import com.cybemex.lib_common.old.tool.WrapContentGridLayoutManager;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.whisperroom.ReportInfo;

public class ReportDialog extends SafeDialog implements View.OnClickListener {

    private String toUserID;
    private String toUserName;

    private TextView mReportName;
    private EditText mReportEditText;
    private RecyclerView mRecyclerView;
    private View mConfirm;
    private View mCancel;
    private String mReportText = "";
    /**
     * Stays false until report types have loaded, so confirming before then only shows a notice.
     */
    private boolean mHasChooseWay = false;
    private String mReportType = "";

    /**
     * Starts as the same empty list the adapter holds. After loading, both are replaced by the
     * fetched list, so click positions index the same data the grid shows.
     */
    List<ReportInfo.ReportType> data = new ArrayList<>();
    SafeHandler safeHandler = new SafeHandler();
    ReportItemAdapter reportItemAdapter;


    public ReportDialog(@NonNull Context context, String reportUserId, String reportName) {
        super(context, R.style.DarkDialogAllowDismiss);
        setContentView(R.layout.layout_report_dialog);
        toUserID = reportUserId;
        toUserName = reportName;
        mReportName = findViewById(R.id.report_name);
        mReportName.setText(reportName);
        mReportEditText = findViewById(R.id.report_detail_msg);
        mRecyclerView = findViewById(R.id.report_radiogroup);
        mConfirm = findViewById(R.id.confirm);
        mCancel = findViewById(R.id.cancel);
        mConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        reportItemAdapter = new ReportItemAdapter(context, data);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(reportItemAdapter);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        // Runs through safeHandler, then rebinds every item so the old highlight is cleared and
        // the new one drawn.
        reportItemAdapter.setOnClickItemListener(position -> {
            safeHandler.post(() -> {
                reportItemAdapter.setMyPosition(position);
                mReportType = data.get(position).getType();
                reportItemAdapter.notifyDataSetChanged();
            });

        });
        // Load the report types offered for this user; the first one is preselected
        ApiRequestManager.getReportInfo(toUserID, "", (info, e) -> {
            if (e == null) {
                // Index 0 is read because the adapter highlights position 0 by default, so the
                // fetched list is expected to hold at least one type. On error nothing changes and
                // mHasChooseWay stays false.
                safeHandler.post(() -> {
                    mHasChooseWay = true;
                    data = info.getReport_types();
                    mReportType = info.getReport_types().get(0).getType();
                    reportItemAdapter.setData(info.getReport_types());
                });

            }
        });
    }


    private String getReportType(int id) {
        return "";
    }

    private void report(String type) {
        String s = mReportEditText.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showToast(R.string.string_whisper_report_hint);
        } else {
            // Spaces are removed before the length check, and the stripped text is what gets sent.
            // For example, "he cheated a lot" is 16 characters but 13 without spaces, so it is
            // rejected with the hint toast.
            String s1 = s.replace(" ", "");
            if (s1.length() < 15) {
                ToastUtils.showToast(R.string.string_whisper_report_hint);
            } else {
                ApiRequestManager.reportUser(toUserID, type, s1, (text, e) -> {
                    runSafely(() -> {
                        // Both outcomes dismiss the dialog, so a failed report is not retried from
                        // here.
                        if (e == null) {
                            ToastUtils.showToast(MessageUtils.getString(R.string.game_report_success));
                            dismiss();
                        } else {
                            ToastUtils.showToast(MessageUtils.getString(R.string.game_report_fail));
                            dismiss();
                        }
                    });
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm) {
            if (mHasChooseWay) {
                report(mReportType);
            } else {
                ToastUtils.showNotice(MessageUtils.getString(R.string.report_please_choose_a_way));
            }
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    @Override
    protected void release() {

    }
}
