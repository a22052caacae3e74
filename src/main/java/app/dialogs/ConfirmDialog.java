/*
 * Builds a modal confirm dialog on BaseCustomDialog in one of three setups: a single confirm
 * button, confirm and cancel buttons with an optional countdown that keeps confirm disabled until
 * it ends, or labels and listeners taken from a Builder. Each constructor inflates a title view
 * and a message view into the base dialog, picks the button count, and turns off back-key and
 * outside-touch cancelling, so the dialog closes only through dismiss(). The countdown task is
 * kept in dismissCallback so that dismiss() can stop it.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.dialog.BaseCustomDialog;
import com.cybemex.lib_common.old.utils.CountDownTaskManager2;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

/*
 * 确认，取消dialog
 * */
public class ConfirmDialog extends BaseCustomDialog {
    /**
     * Created only by the two-button constructor when showRemainTime is true and stays null
     * otherwise, which is why dismiss() checks it first.
     */
    public CountDownTaskManager2.CountDownTask dismissCallback;

    /**
     * One-button variant: only the confirm button is shown, and its click goes to
     * onlyConfirmListener.
     */
    public ConfirmDialog(Context context, String title, String msg, View.OnClickListener onlyConfirmListener) {
        super(context);
        View titleView = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        TextView textViewTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        textViewTitle.setText(title);
        addTitle(titleView);

        View msgView = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
        TextView textViewMsg = (TextView) msgView.findViewById(R.id.msg);
        addContent(msgView);
        textViewMsg.setText(msg);
        showButtons(1);
        setOnlyConfirmListener(onlyConfirmListener);
        // Neither the back key nor a tap outside closes the dialog, so the caller's listener or an
        // explicit dismiss() has to.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // The timer is stopped on every dismiss, whichever button or code path closed the dialog.
        super.dismiss();
        if (dismissCallback != null) {
            dismissCallback.stopTimer();
        }
    }

    public ConfirmDialog(@NonNull Context context, String title, String msg, View.OnClickListener onCommitListener, View.OnClickListener onCancelListener, boolean showRemainTime) {
        super(context);
        View titleView = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        TextView textViewTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        textViewTitle.setText(title);
        addTitle(titleView);

        View msgView = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
        TextView textViewMsg = (TextView) msgView.findViewById(R.id.msg);
        addContent(msgView);
        textViewMsg.setText(msg);
        showButtons(2);
        setCancelListener(onCancelListener);
        setConfirmListener(onCommitListener);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Button button = getConfirmButton();
        // With showRemainTime, confirm starts disabled and its label carries remainTime in
        // parentheses, e.g. the confirm text followed by (3). onFinish re-enables the button and
        // restores the plain label.
        if (showRemainTime) {
            button.setEnabled(false);
            // The task is built with 5 and this callback, and startTimer below begins it at once,
            // so the countdown runs from construction, not from show().
            dismissCallback = new CountDownTaskManager2.CountDownTask(5, new CountDownTaskManager2.CountDownCallback() {
                @Override
                public void onStart(int remainTime) {
                    button.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_confirm) + "(" + remainTime + ")");
                }

                @Override
                public void onFinish() {
                    button.setEnabled(true);
                    button.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_confirm));
                }

                @Override
                public void onTick(int remainTime) {
                    button.setText(OnlineStatusFormatter.getLocalizedString(R.string.str_confirm) + "(" + remainTime + ")");
                }
            });
            dismissCallback.startTimer();
        }
    }

    /**
     * Builder-driven variant: the primary label and listener go to the cancel button, and the
     * secondary ones go to the confirm button.
     */
    public ConfirmDialog(@NonNull Context context, Builder builder) {
        super(context);
        View titleView = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        TextView textViewTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        textViewTitle.setText(builder.getTitle());
        addTitle(titleView);

        View msgView = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
        TextView textViewMsg = (TextView) msgView.findViewById(R.id.msg);
        addContent(msgView);
        textViewMsg.setText(builder.getMessage());
        showButtons(2);

        // Labels are read from the builder only once here, so changing them on the builder later
        // does not affect this dialog.
        setCancelText(builder.getPrimaryLabel());
        setConfirmText(builder.getSecondaryLabel());
        // With dismissOnClick, the builder's listener is looked up at click time, runs first, and
        // then the dialog dismisses. That listener must be set, because it is called without a
        // null check. Without dismissOnClick, the listeners are passed through as they are, and
        // the dialog stays open unless they close it.
        if (builder.isDismissOnClick()) {
            setCancelListener((v) -> onPrimaryClick(builder, v));
            setConfirmListener((v) -> onSecondaryClick(builder, v));
        } else {
            setCancelListener(builder.getPrimaryListener());
            setConfirmListener(builder.getSecondaryListener());
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Runs the builder's current primary listener and then dismisses; this is used only when
     * dismissOnClick is set.
     */
    private void onPrimaryClick(Builder builder, View v) {
        builder.getPrimaryListener().onClick(v);
        dismiss();
    }

    private void onSecondaryClick(Builder builder, View v) {
        builder.getSecondaryListener().onClick(v);
        dismiss();
    }

    /**
     * Mutable holder for the texts, listeners and dismissOnClick flag that the builder constructor
     * reads. Setters return the same builder for chaining, and nothing is validated.
     */
    public static class Builder {

        public String title;
        public String message;

        public String primaryLabel;
        public String secondaryLabel;

        public View.OnClickListener primaryListener;
        public View.OnClickListener secondaryListener;

        /**
         * Defaults to false, so listeners are attached directly and clicks do not dismiss the
         * dialog by themselves.
         */
        public boolean dismissOnClick = false;

        public String getPrimaryLabel() {
            return primaryLabel;
        }

        public View.OnClickListener getPrimaryListener() {
            return primaryListener;
        }

        public String getMessage() {
            return message;
        }

        public String getSecondaryLabel() {
            return secondaryLabel;
        }

        public View.OnClickListener getSecondaryListener() {
            return secondaryListener;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setPrimaryLabel(String primaryLabel) {
            this.primaryLabel = primaryLabel;
            return this;
        }

        public Builder setPrimaryListener(View.OnClickListener primaryListener) {
            this.primaryListener = primaryListener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSecondaryLabel(String secondaryLabel) {
            this.secondaryLabel = secondaryLabel;
            return this;
        }

        public Builder setSecondaryListener(View.OnClickListener secondaryListener) {
            this.secondaryListener = secondaryListener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public static Builder newBuilder() {
            return new Builder();
        }
    }
}
