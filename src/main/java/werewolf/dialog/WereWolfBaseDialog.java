/*
 * Provides the shared frame for the werewolf dialogs: a title, an optional countdown, a content
 * area, a remark area and a swappable button row. Subclasses or callers fill the content with
 * setContent or addContent and pick a button row with setButtonStyle, which must run before any
 * button getter is used. showDialog shows the window and either starts a countdown or, for zero
 * seconds, runs the complete callback at once. When a countdown ends, onFinish runs the complete
 * callback and then dismisses if dismissOnFinish is set. dismiss clears the callback and the
 * counting flag, and release cancels the timer.
 */
package werewolf.dialog;

import game.message.WereWolfMessages;
import game.message.WindowStyler;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import com.cybemex.lib_common.old.view.CountDownView2;

import java.util.ArrayList;
import java.util.List;

import match.WereWolfMessageBase;

import werewolf.view.WereWolfDialogButton;

public class WereWolfBaseDialog extends SafeDialog implements
        CountDownView2.FinishListener,
        WereWolfMessageBase {

    public static final String TAG = "WereWolfBaseDialog";
    public static final int STYLE_NO_BUTTON = -1;
    public static final int STYLE_ONE_BUTTON = 0;
    public static final int STYLE_TWO_BUTTON = 1;
    public static final int STYLE_TWO_BUTTON_ALT = 2;
    public static final int STYLE_ONE_BUTTON_ALT = 3;
    public static final int STYLE_THREE_BUTTON = 4;

    /**
     * Seven dp converted to pixels once, when the class loads; used as equal padding on all four
     * sides for the no-button style.
     */
    public static final int PADDING = DensityUtils.dp2px(7f);

    public final TextView titleView;

    public final TextView countdownView;

    public final ViewGroup contentContainer;

    public final ViewGroup buttonContainer;

    public final ViewGroup titleContainer;

    public final ViewGroup manageTitleContainer;

    public final ViewGroup remarkContainer;

    public final View rootView;

    public final ImageView closeButton;

    /**
     * When false, the dialog stays open after the countdown ends, so only the complete callback
     * reacts to the timeout.
     */
    public boolean dismissOnFinish = true;

    /**
     * True only between the start of a non-zero countdown and its onFinish or a dismiss;
     * subclasses read it to gate button clicks.
     */
    public boolean countingDown = false;

    /**
     * Holds the running timer so that a new showDialog or release can cancel it.
     */
    public CountDownView2 countDownTimer;

    /**
     * Runs either when a countdown finishes or at once when showDialog gets zero seconds; dismiss
     * sets it back to null.
     */
    public Runnable completeCallback = null;

    /**
     * The button fields stay null until setButtonStyle inflates a layout that contains them; which
     * ones are set depends on the chosen style.
     */
    public WereWolfDialogButton oneButton;
    public WereWolfDialogButton leftButton;
    public WereWolfDialogButton rightButton;
    public WereWolfDialogButton firstButton;
    public WereWolfDialogButton secondButton;
    public WereWolfDialogButton thirdButton;
    public final Context context;

    public WereWolfBaseDialog(@NonNull Context context) {
        this(context, R.style.DarkDialogOld);
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public View getContentContainer() {
        return contentContainer;
    }

    /**
     * Valid only after a one-button style has been applied; otherwise oneButton is null.
     */
    public Button getOneButton() {
        return oneButton.getButton();
    }

    /**
     * The callback is cleared after closing, so a countdown that still finishes later runs no
     * stale callback.
     */
    @Override
    public void dismiss() {
        Log.i(TAG, "dismiss: ");
        super.dismiss();
        countingDown = false;
        completeCallback = null;
    }

    public View getRootView() {
        return rootView;
    }

    public Button getFirstButton() {
        return firstButton.getButton();
    }

    public Button getSecondButton() {
        return secondButton.getButton();
    }

    public Button getThirdButton() {
        return thirdButton.getButton();
    }

    public Button getLeftButton() {
        return leftButton.getButton();
    }

    public Button getRightButton() {
        return rightButton.getButton();
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    /**
     * 获取头部的两个title
     */
    public List<TextView> getTitleViews() {
        titleContainer.setVisibility(View.GONE);
        manageTitleContainer.setVisibility(View.VISIBLE);
        List<TextView> arrays = new ArrayList<>();
        TextView firstTextView = findViewById(R.id.id_werewolf_base_dialog_title_1);
        TextView secondTextView = findViewById(R.id.id_werewolf_base_dialog_title_2);
        arrays.add(firstTextView);
        arrays.add(secondTextView);
        return arrays;
    }

    public void setContent(View contentView) {
        // Replaces any earlier content; addContent appends instead.
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    public void setButtonStyle(int style) {
        // Old buttons are removed first, so only one row is shown; a style value not matched below
        // leaves the row empty.
        buttonContainer.removeAllViews();

        switch (style) {

            case STYLE_NO_BUTTON: {
                // With no buttons, the root gets padding on all sides in place of the button row's
                // spacing.
                rootView.setPadding(PADDING, PADDING, PADDING, PADDING);
                break;
            }

            case STYLE_ONE_BUTTON_ALT: {
                View buttonView = View.inflate(context, R.layout.layout_werewolf_btn_one_button_style_2, null);
                buttonContainer.addView(buttonView);
                // findViewById searches the whole dialog, so this finds the button inside the row
                // just added to the container.
                oneButton = findViewById(R.id.id_werewolf_dialog_one_button_cancel);
                break;
            }

            case STYLE_ONE_BUTTON: {
                View buttonView = View.inflate(context, R.layout.layout_werewolf_btn_one_button, null);
                buttonContainer.addView(buttonView);
                oneButton = findViewById(R.id.id_werewolf_dialog_one_button_confirm);
                break;
            }

            case STYLE_TWO_BUTTON: {
                View buttonView = View.inflate(context, R.layout.layout_werewolf_view_two_button, null);
                buttonContainer.addView(buttonView);
                leftButton = findViewById(R.id.id_werewolf_dialog_two_button_cancel);
                rightButton = findViewById(R.id.id_werewolf_dialog_two_button_confirm);
                break;
            }
            case STYLE_TWO_BUTTON_ALT: {
                View buttonView = View.inflate(context, R.layout.layout_werewolf_view_two_button_style_2, null);
                buttonContainer.addView(buttonView);
                leftButton = findViewById(R.id.id_werewolf_dialog_two_button_cancel);
                rightButton = findViewById(R.id.id_werewolf_dialog_two_button_confirm);
                break;
            }

            case STYLE_THREE_BUTTON: {
                View buttonView = View.inflate(context, R.layout.layout_werewolf_view_three_button_sytle, null);
                buttonContainer.addView(buttonView);
                firstButton = findViewById(R.id.id_werewolf_button_1);
                secondButton = findViewById(R.id.id_werewolf_button_2);
                thirdButton = findViewById(R.id.id_werewolf_button_3);

                break;
            }
        }
    }

    public void setCompleteCallback(Runnable runnable) {
        this.completeCallback = runnable;
    }

    @Override
    public void onFinish() {
        // The callback must run before dismiss, because dismiss sets completeCallback to null.
        Log.i(TAG, "onFinish: ");
        countingDown = false;
        if (completeCallback != null) {
            completeCallback.run();
        }
        if (dismissOnFinish) {
            dismiss();
        }
    }

    public void addContent(View contentView) {
        contentContainer.addView(contentView);
    }

    public void setDismissOnFinish(boolean dismissOnFinish) {
        this.dismissOnFinish = dismissOnFinish;
    }

    public void addRemark(String remarkString) {
        remarkContainer.setVisibility(View.VISIBLE);
        // The view is inflated against the container for its layout parameters but not attached,
        // then added explicitly; each call appends one more remark.
        TextView remarkView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_werewolf_view_remark, remarkContainer, false);
        remarkContainer.addView(remarkView);
        remarkView.setText(remarkString);
    }

    @Override
    public void release() {
        // Only the timer is cancelled; the views and the complete callback stay as they are.
        Log.i(TAG, "release: ");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setTitleText(String string) {
        titleView.setText(string);
    }

    @Override
    public void setTitle(int titleResId) {
        // The resource id is resolved through WereWolfMessages rather than the context's
        // resources.
        titleView.setText(WereWolfMessages.getString2(titleResId));
    }

    @Override
    public void showDialog(int seconds) {
        // Negative seconds are ignored: the dialog is not shown and no callback runs.
        if (seconds < 0) {
            Log.i(TAG, "showDialog: seconds < 0");
            return;
        }

        if (!isShowing()) {
            show();
        }

        // For example, showDialog(5) cancels any running timer, starts a fresh five-second one and
        // sets countingDown; showDialog(0) hides the countdown and runs the callback immediately.
        if (seconds != 0) {
            countdownView.setVisibility(View.VISIBLE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownView2(countdownView, seconds, this);
            countDownTimer.setFormatResId(R.string.room_timer_second);
            countDownTimer.start();
            countingDown = true;
        } else {
            countdownView.setVisibility(View.GONE);
            if (completeCallback != null) {
                completeCallback.run();
            }
        }
    }

    /**
     * Binds every shared view once, so the final fields are set before any other method runs; the
     * dialog cannot be closed by back or by an outside tap.
     */
    public WereWolfBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.setContentView(R.layout.layout_werewolf_dialog_base);
        this.context = context;
        titleView = findViewById(R.id.id_werewolf_base_dialog_title);
        countdownView = findViewById(R.id.id_werewolf_base_dialog_countdown);
        rootView = findViewById(R.id.id_werewolf_base_dialog_root);
        contentContainer = findViewById(R.id.id_werewolf_base_dialog_content);
        buttonContainer = findViewById(R.id.id_werewolf_base_dialog_button_container);
        titleContainer = findViewById(R.id.title_container);
        manageTitleContainer = findViewById(R.id.id_werewolf_base_dialog_manage_title_container);
        remarkContainer = findViewById(R.id.id_werewolf_base_dialog_remark_container);
        closeButton = findViewById(R.id.iv_close);
        WindowStyler.applyTransparentWindow(getWindow());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

}
