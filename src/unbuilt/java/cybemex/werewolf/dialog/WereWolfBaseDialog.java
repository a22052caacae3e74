/*
 * Provides a shared dialog frame with a title, a content area, a remark area, a swappable button
 * row and an optional countdown. Subclasses add their content with setDialogContentView, choose a
 * button row with setButtonType and then wire the buttons returned by the getters. showDialog
 * shows the dialog and starts a CountDownView with this dialog as its finish listener. When the
 * countdown ends, onFinish runs the stored callback and then dismisses the dialog if
 * mDismissWhenFinish is set. The dialog cannot be cancelled with back or an outside touch, so it
 * closes only through code.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.werewolf.R;

import java.util.ArrayList;
import java.util.List;

import cybemex.project.common.dialog.SafeDialog;
import cybemex.project.common.utils.CountDownView;
import cybemex.werewolf.model.CountDownDialog;
import cybemex.werewolf.view.WereWolfDialogButton;

import ui.ResFormatter;
import ui.WindowHelper;

public class WereWolfBaseDialog extends SafeDialog implements CountDownView.CountDownFinish, CountDownDialog {

    private static final String TAG = "WereWolfBaseDialog";

    /**
     * These values are passed to setButtonType. NONE_BUTTON matches none of its cases, so it only
     * clears the button row.
     */
    public static final int NONE_BUTTON         = -1;
    public static final int ONE_BUTTON_STYLE_1  = 0;
    public static final int TWO_BUTTON_STYLE_1  = 1;
    public static final int TWO_BUTTON_STYLE_2  = 2;
    public static final int ONE_BUTTON_STYLE_2  = 3;
    public static final int THREE_BUTTON_STYLE_2 = 4;

    private TextView               mTitle;
    private TextView               mCountDown;
    private WereWolfDialogButton   mOneButton;
    private WereWolfDialogButton   mThree1Button;
    private WereWolfDialogButton   mThree2Button;
    private WereWolfDialogButton   mThree3Button;
    private WereWolfDialogButton   mTwoButtonLeft;
    private WereWolfDialogButton   mTwoButtonRight;
    private ViewGroup              mRemarkContainer;
    private ViewGroup              mContentContainer;
    private ViewGroup              mButtonContainer;
    private CountDownView          mCountDownView;
    private ViewGroup              mTitleContainer;
    private ViewGroup              mManageTitleContainer;
    /**
     * Set to true when showDialog starts a countdown. Reset by onFinish and by dismiss.
     */
    private boolean                isCounting;

    /**
     * When true, which is the default, the end of the countdown also dismisses the dialog.
     */
    private boolean                mDismissWhenFinish = true;
    private Runnable               mCountDownFinish = null;
    private Context                mContext;

    public WereWolfBaseDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
    }

    /**
     * Inflates the base layout and looks up the fixed views. The button fields stay null until
     * setButtonType inflates a button row.
     */
    public WereWolfBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.isCounting = false;
        setContentView(R.layout.layout_werewolf_dialog_base);
        this.mContext                = context;
        this.mTitle                  = (TextView) findViewById(R.id.id_werewolf_base_dialog_title);
        this.mCountDown              = (TextView) findViewById(R.id.id_werewolf_base_dialog_countdown);
        this.mContentContainer       = (ViewGroup) findViewById(R.id.id_werewolf_base_dialog_content);
        this.mButtonContainer        = (ViewGroup) findViewById(R.id.id_werewolf_base_dialog_button_container);
        this.mTitleContainer         = (ViewGroup) findViewById(R.id.title_container);
        this.mManageTitleContainer   = (ViewGroup) findViewById(R.id.id_werewolf_base_dialog_manage_title_container);
        this.mRemarkContainer        = (ViewGroup) findViewById(R.id.id_werewolf_base_dialog_remark_container);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Clearing mCountDownFinish means that a later onFinish runs no callback for this showing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        this.isCounting = false;
        this.mCountDownFinish = null;
    }

    public View getContentContainer() {
        return mContentContainer;
    }

    /**
     * Each getter reads a field that only setButtonType assigns. mOneButton, for example, is null
     * until a ONE_BUTTON style is chosen, and calling the getter before then throws a
     * NullPointerException.
     */
    public Button getOneButton() {
        return mOneButton.getButton();
    }

    public Button getThree1Button() {
        return mThree1Button.getButton();
    }

    public Button getThree2Button() {
        return mThree2Button.getButton();
    }

    public Button getThree3Button() {
        return mThree3Button.getButton();
    }

    public Button getTwoButtonLeft() {
        return mTwoButtonLeft.getButton();
    }

    public Button getTwoButtonRight() {
        return mTwoButtonRight.getButton();
    }

    protected boolean isCounting() {
        return isCounting;
    }

    /**
     * Hides the single-title container, shows the two-title container and returns its two
     * TextViews, title 1 first and title 2 second.
     */
    public List<TextView> manageTitle() {
        mTitleContainer.setVisibility(View.GONE);
        mManageTitleContainer.setVisibility(View.VISIBLE);
        List<TextView> textViews = new ArrayList<>();
        TextView title1 = (TextView) findViewById(R.id.id_werewolf_base_dialog_title_1);
        TextView title2 = (TextView) findViewById(R.id.id_werewolf_base_dialog_title_2);
        textViews.add(title1);
        textViews.add(title2);
        return textViews;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowHelper.setupWindow(getWindow());
    }

    /**
     * The callback runs before dismiss, because dismiss sets mCountDownFinish to null and would
     * otherwise drop the callback.
     */
    @Override
    public void onFinish() {
        this.isCounting = false;
        if (this.mCountDownFinish != null) {
            this.mCountDownFinish.run();
        }
        if (this.mDismissWhenFinish) this.dismiss();
    }

    /**
     * Cancels any running countdown and drops it, so a finished dialog holds no live timer.
     */
    @Override
    protected void release() {
        if (mCountDownView != null) {
            this.mCountDownView.cancel();
            this.mCountDownView = null;
        }
    }

    /**
     * Unlike setDialogContentView, this removes the existing content first, leaving exactly one
     * child.
     */
    public void replaceDialogContentView(View view) {
        this.mContentContainer.removeAllViews();
        this.mContentContainer.addView(view);
    }

    /**
     * Clears the button row, inflates the layout for the chosen style and looks up its buttons
     * through the dialog's findViewById. Fields belonging to other styles are left unchanged.
     */
    public void setButtonType(int type) {
        this.mButtonContainer.removeAllViews();
        switch (type) {
            case ONE_BUTTON_STYLE_1:
                // ONE_BUTTON_STYLE_1 and ONE_BUTTON_STYLE_2 both fill mOneButton, but from
                // different view ids, the confirm button here and the cancel button in style 2.
                this.mButtonContainer.addView(View.inflate(mContext, R.layout.layout_werewolf_btn_one_button, null));
                this.mOneButton = (WereWolfDialogButton) findViewById(R.id.id_werewolf_dialog_one_button_confirm);
                break;
            case TWO_BUTTON_STYLE_1:
                this.mButtonContainer.addView(View.inflate(mContext, R.layout.layout_werewolf_view_two_button, null));
                this.mTwoButtonLeft  = (WereWolfDialogButton) findViewById(R.id.id_werewolf_dialog_two_button_cancel);
                this.mTwoButtonRight = (WereWolfDialogButton) findViewById(R.id.id_werewolf_dialog_two_button_confirm);
                break;
            case TWO_BUTTON_STYLE_2:
                this.mButtonContainer.addView(View.inflate(mContext, R.layout.layout_werewolf_view_two_button_style_2, null));
                this.mTwoButtonLeft  = (WereWolfDialogButton) findViewById(R.id.id_werewolf_dialog_two_button_cancel);
                this.mTwoButtonRight = (WereWolfDialogButton) findViewById(R.id.id_werewolf_dialog_two_button_confirm);
                break;
            case ONE_BUTTON_STYLE_2:
                this.mButtonContainer.addView(View.inflate(mContext, R.layout.layout_werewolf_btn_one_button_style_2, null));
                this.mOneButton = (WereWolfDialogButton) findViewById(R.id.id_werewolf_dialog_one_button_cancel);
                break;
            case THREE_BUTTON_STYLE_2:
                this.mButtonContainer.addView(View.inflate(mContext,R.layout.layout_werewolf_view_three_button_sytle, null));
                this.mThree1Button = (WereWolfDialogButton)findViewById(R.id.id_werewolf_button_1);
                this.mThree2Button = (WereWolfDialogButton)findViewById(R.id.id_werewolf_button_2);
                this.mThree3Button = (WereWolfDialogButton)findViewById(R.id.id_werewolf_button_3);
                break;
        }
    }

    public void setCountDownFinish(Runnable countDownFinish) {
        this.mCountDownFinish = countDownFinish;
    }

    /**
     * Appends to the content container, so calling it twice stacks two views.
     */
    public void setDialogContentView(View view) {
        this.mContentContainer.addView(view);
    }

    protected void setDismissWhenFinish(boolean dismissWhenFinish) {
        this.mDismissWhenFinish = dismissWhenFinish;
    }

    /**
     * Every call inflates and appends a new remark view, so the remarks build up rather than
     * replacing each other.
     */
    public void setRemarks(String remarks) {
        TextView remarkView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.layout_werewolf_view_remark, mRemarkContainer, false);
        mRemarkContainer.addView(remarkView);
        remarkView.setText(remarks);
    }

    public void setTitle(String title) {
        this.mTitle.setText(title);
    }

    @Override
    public void setTitle(int res) {
        this.mTitle.setText(ResFormatter.getString(res));
    }

    /**
     * A negative count is ignored and the dialog is not shown. A count of 0 shows the dialog with
     * no countdown and runs the callback at once, but does not dismiss it, because onFinish is not
     * involved. A count of 10 shows the countdown view and starts a 10 count, and onFinish handles
     * its end.
     */
    @Override
    public void showDialog(int countDownNumber) {
        if (countDownNumber < 0) return;
        if (!this.isShowing()) show();
        if (countDownNumber != 0) {
            this.mCountDown.setVisibility(View.VISIBLE);
            if (this.mCountDownView != null) {
                this.mCountDownView.cancel();
            }
            this.mCountDownView = new CountDownView(this.mCountDown, countDownNumber, this);
            this.mCountDownView.setCountDownRule(R.string.room_timer_second);
            this.mCountDownView.start();
            this.isCounting = true;
        } else {
            this.mCountDown.setVisibility(View.GONE);
            if (this.mCountDownFinish != null) {
                this.mCountDownFinish.run();
            }
        }
    }

}
