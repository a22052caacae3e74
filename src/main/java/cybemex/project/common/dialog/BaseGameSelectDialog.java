/*
 * A non-cancelable dialog with a title row that can show a countdown. showDialog(seconds) shows
 * the dialog and, for a positive value, starts a CountDownView on the title's counter text. When
 * that view reports the end through onFinish, the dialog dismisses itself. Subclasses fill the
 * body through setCustomView.
 */
package cybemex.project.common.dialog;
import com.cybemex.lib_common.dialog.BaseCustomDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.R;

import app.toolkit.LogUtils;

import cybemex.project.common.utils.CountDownView;

public class BaseGameSelectDialog extends BaseCustomDialog implements
        CountDownView.CountDownFinish,
        ICountDownDialog {

    private static final String TAG = "BaseGameSelectDialog";

    private final TextView title;

    private final TextView countView;

    private CountDownView countDownView;

    public BaseGameSelectDialog(Context context) {
        super(context);
        View titleView = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        title = (TextView) titleView.findViewById(R.id.dialog_title);
        countView = (TextView) titleView.findViewById(R.id.dialog_count_down);
        addTitle(titleView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Does not call super.cancel(); it only ends the running countdown through its onFinish and
     * drops the reference. With no countdown running it does nothing.
     */
    @Override
    public void cancel() {
        if (null != countDownView) {
            countDownView.onFinish();
            countDownView = null;
        }
    }

    @Override
    public void onFinish() {
        // Skips the countdown cancel and the dismiss once the dialog is destroyed.
        if (!this.isDestroy()) {
            if (null != countDownView) {
                countDownView.cancel();
            }
            dismiss();
        }
    }

    public void setCustomView(View view) {
        addContent(view);
    }

    public void setTitle(String string) {
        title.setText(string);
    }

    @Override
    public void showDialog(int seconds) {
        // Negative values are logged and ignored, and the dialog is not shown. 0 shows it with the
        // counter hidden. 10 shows a 10-second countdown.
        if (seconds < 0) {
            LogUtils.info(TAG, "Attention seconds is negative");
            return;
        }
        // Stops any earlier countdown first, so two timers never both call onFinish on this
        // dialog.
        if (null != countDownView) {
            countDownView.cancel();
            countDownView = null;
        }
        showSafely();
        if (0 != seconds) {
            countView.setVisibility(View.VISIBLE);
            countDownView = new CountDownView(countView, seconds, this);
            countDownView.start();
        } else {
            countView.setVisibility(View.GONE);
        }
    }

}
