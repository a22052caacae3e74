/*
 * Builds a modal message dialog with a title and body text in three ways: one confirm button, two
 * buttons with an optional timed lock on confirm, or two buttons set up from a MsgDialogBuilder.
 * Each constructor inflates the title and message layouts and hands them to the base dialog. It
 * then picks the button count, wires the listeners and turns off cancelling by back key or outside
 * touch. The countdown task is the only state kept after construction, and dismiss releases it.
 */
package cybemex.project.common.dialog;
import com.cybemex.lib_common.dialog.BaseCustomDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.R;

import com.cybemex.lib_common.old.utils.CountDownTaskManager2;
import cybemex.project.common.utils.MessageUtils;

public class MsgDialog extends BaseCustomDialog {

    /**
     * Set only by the two-button constructor when countDown is true and null otherwise, which is
     * why dismiss checks it before releasing.
     */
    private CountDownTaskManager2.CountDownTask task;

    /**
     * One-button form: with cancelling by back key and outside touch turned off, the confirm
     * listener is the user's only action.
     */
    public MsgDialog(Context context, String title, String msg, View.OnClickListener oneButtonListener) {
        super(context);
        View inflate_title = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        TextView dialog_title = inflate_title.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        addTitle(inflate_title);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
        TextView content = inflate.findViewById(R.id.msg);
        //添加内容layout
        addContent(inflate);
        content.setText(msg);
        showButtons(1);
        setOnlyConfirmListener(oneButtonListener);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    public MsgDialog(Context context, String title, String msg,
                     View.OnClickListener doubleConfirmListener,
                     View.OnClickListener doubleCancelListener, boolean countDown) {
        super(context);
        View inflate_title = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        TextView dialog_title = inflate_title.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        addTitle(inflate_title);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
        TextView content = inflate.findViewById(R.id.msg);
        //添加内容layout
        addContent(inflate);
        content.setText(msg);
        showButtons(2);
        setCancelListener(doubleCancelListener);
        setConfirmListener(doubleConfirmListener);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Held in a final local so the countdown callbacks can update this same button.
        final Button confirmButton = getConfirmButton();
        if (countDown) {
            // confirm stays disabled until the countdown finishes
            confirmButton.setEnabled(false);
            // The callbacks show the remaining count in the label, such as the confirm string
            // followed by (3) when leftTime is 3, and on finish they restore the plain label and
            // enable the button.
            task = new CountDownTaskManager2.CountDownTask(5, new CountDownTaskManager2.CountDownCallback() {
                @Override
                public void onFinish() {
                    confirmButton.setEnabled(true);
                    confirmButton.setText(MessageUtils.getString(R.string.str_confirm));
                }

                @Override
                public void onStart(int leftTime) {
                    confirmButton.setText(MessageUtils.getString(R.string.str_confirm) + "(" + leftTime + ")");
                }

                @Override
                public void onTick(int leftTime) {
                    confirmButton.setText(MessageUtils.getString(R.string.str_confirm) + "(" + leftTime + ")");
                }
            });
            // The timer starts here in the constructor, not in show(), so the countdown runs even
            // before the dialog is displayed.
            task.startTimer();
        }
    }

    /**
     * Builder form: the button texts and listeners come from the builder, and with autoDismiss the
     * dialog closes itself after each click.
     */
    public MsgDialog(Context context, MsgDialogBuilder builder) {

        super(context);
        View inflate_title = LayoutInflater.from(context).inflate(R.layout.layout_game_dialog_title, null);
        TextView dialog_title = inflate_title.findViewById(R.id.dialog_title);
        dialog_title.setText(builder.getTitle());
        addTitle(inflate_title);
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_msg_dialog, null);
        TextView content = inflate.findViewById(R.id.msg);
        addContent(inflate);
        content.setText(builder.getMessage());
        showButtons(2);
        setCancelText(builder.getLeftButtonText());
        setConfirmText(builder.getRightButtonText());
        if (builder.isAutoDismiss()) {
            // These lambdas read the builder's listener at click time, so a listener changed on
            // the builder later still takes effect, and the builder listener runs before dismiss.
            setCancelListener(view -> {
                builder.getLeftClick().onClick(view);
                dismiss();
            });
            setConfirmListener(view -> {
                builder.getRightClick().onClick(view);
                dismiss();
            });
        } else {
            // Here the listeners are read once at construction, and this constructor adds no
            // dismiss call.
            setCancelListener(builder.getLeftClick());
            setConfirmListener(builder.getRightClick());
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Releases the countdown task made by the two-button constructor; the one-button and builder
     * forms leave task null.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (task != null) {
            task.release();
        }
    }


    /**
     * Mutable holder read by the builder constructor; setters return this for chaining, unset
     * strings and listeners stay null, and autoDismiss defaults to false.
     */
    public static class MsgDialogBuilder {

        private String title;
        private String message;
        private String leftButtonText;
        private String rightButtonText;
        private View.OnClickListener leftClick;
        private View.OnClickListener rightClick;
        private boolean autoDismiss = false;

        /**
         * Static factory that only calls the constructor, so no defaults are set beyond the field
         * initialisers.
         */
        public static MsgDialogBuilder build() {
            return new MsgDialogBuilder();
        }

        public String getLeftButtonText() {
            return leftButtonText;
        }

        public View.OnClickListener getLeftClick() {
            return leftClick;
        }

        public String getMessage() {
            return message;
        }

        public String getRightButtonText() {
            return rightButtonText;
        }

        public View.OnClickListener getRightClick() {
            return rightClick;
        }

        public String getTitle() {
            return title;
        }

        public boolean isAutoDismiss() {
            return autoDismiss;
        }

        public MsgDialogBuilder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public MsgDialogBuilder setLeftButtonText(String leftButtonText) {
            this.leftButtonText = leftButtonText;
            return this;
        }

        public MsgDialogBuilder setLeftClick(View.OnClickListener leftClick) {
            this.leftClick = leftClick;
            return this;
        }

        public MsgDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MsgDialogBuilder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public MsgDialogBuilder setRightClick(View.OnClickListener rightClick) {
            this.rightClick = rightClick;
            return this;
        }

        public MsgDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
