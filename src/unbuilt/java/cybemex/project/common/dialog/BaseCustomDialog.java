/*
 * A general dialog shell with title and content slots and three alternative button rows: one
 * confirm, confirm with cancel, and left, mid and right. setButtonType shows at most one of these
 * rows. The constructor finds every view and sizes the window once. Callers then add views to the
 * slots, pick a button type, set texts and listeners, and call showDialog.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.R;
import com.garteria.view.DensityUtils;

public class BaseCustomDialog extends SafeDialog {

    private static final String TAG = "BaseCustomDialog";

    /**
     * Types taken by setButtonType. Any other value leaves all row visibility as it is.
     */
    public final static int NONE_BUTTON = 0;

    public final static int ONE_BUTTON = 1;

    public final static int TWO_BUTTON = 2;

    public final static int THREE_BUTTON = 3;

    /**
     * Slots for the caller's views; title and content receive views through the add methods.
     */
    private final ViewGroup background;
    private final ViewGroup content;
    private final ViewGroup title;

    private final View dialogContainer;
    private final View buttonContainer;
    private final Button buttonConfirm;
    private final Button buttonCancel;
    private final Button buttonOnlyConfirm;
    private final Button buttonLeft;
    private final Button buttonMid;
    private final Button buttonRight;

    /**
     * Outer views of the three button rows; setButtonType toggles them.
     */
    private final View oneButtonContainer;
    private final View twoButtonContainer;
    private final View threeButtonContainer;
    /**
     * Width cap of 355dp, converted to pixels when the object is built.
     */
    private final int dialogMaxWidth = DensityUtils.dp(355);

    public BaseCustomDialog(Context context, boolean isMeetParty) {
        super(context, R.style.DarkDialog);
        setContentView(R.layout.layout_base_custom_dialog);
        background = (ViewGroup) findViewById(R.id.base_custom_dialog_bg);
        content = (ViewGroup) findViewById(R.id.base_custon_dialog_content);
        title = (ViewGroup) findViewById(R.id.base_custon_dialog_title);
        dialogContainer = findViewById(R.id.dialog_container);
        buttonContainer = findViewById(R.id.dialog_button_container);
        buttonConfirm = (Button) findViewById(R.id.dialog_confirm);
        buttonCancel = (Button) findViewById(R.id.dialog_cancel);
        buttonOnlyConfirm = (Button) findViewById(R.id.dialog_only_confirm);
        buttonLeft = (Button) findViewById(R.id.three_button_left);
        buttonMid = (Button) findViewById(R.id.three_button_mid);
        buttonRight = (Button) findViewById(R.id.three_button_right);

        oneButtonContainer = findViewById(R.id.one_button_container);
        twoButtonContainer = findViewById(R.id.two_button_container);
        threeButtonContainer = findViewById(R.id.three_button_container);
        // The cap is used only if at least a quarter of the screen stays free. Example at density
        // 3: the cap is 1065px, so on a 1080px screen 15 is not more than 270 and the width is
        // 1058px. On a 2560px screen the width is 1065px.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float percent = 0.25f;
        int validDesity = (int) (DensityUtils.screenWidth() * percent);
        if (DensityUtils.screenWidth() - dialogMaxWidth > validDesity) {
            lp.width = dialogMaxWidth;
        } else {
            lp.width = (int) (DensityUtils.screenWidth() * 0.98f);
        }
        getWindow().setAttributes(lp);
    }

    public BaseCustomDialog(Context context) {
        this(context, false);
    }

    /**
     * Null is ignored; views are appended in call order.
     */
    public void addContentView(View view) {
        if (null != view) {
            content.addView(view);
        }
    }

    /**
     * Null is ignored, as for content.
     */
    public void addTitleView(View view) {
        if (null != view) {
            title.addView(view);
        }
    }

    /**
     * The getters hand out the buttons for changes the setters don't cover.
     */
    public Button getButtonCancel() {
        return buttonCancel;
    }

    public Button getButtonConfirm() {
        return buttonConfirm;
    }

    public Button getButtonLeft() {
        return buttonLeft;
    }

    public Button getButtonMid() {
        return buttonMid;
    }

    public Button getButtonOnlyConfirm() {
        return buttonOnlyConfirm;
    }

    public Button getButtonRight() {
        return buttonRight;
    }

    /**
     * Same effect as setCancelString; whichever runs last sets the text.
     */
    public void setButtonCancelText(String string) {
        buttonCancel.setText(string);
    }

    /**
     * Same effect as setConfirmString; the later call wins.
     */
    public void setButtonConfirmText(String string) {
        buttonConfirm.setText(string);
    }

    public void setButtonLeftListener(View.OnClickListener listener) {
        buttonLeft.setOnClickListener(listener);
    }

    public void setButtonMidListener(View.OnClickListener listener) {
        buttonMid.setOnClickListener(listener);
    }

    public void setButtonOnlyConfirmText(String string) {
        buttonOnlyConfirm.setText(string);
    }

    public void setButtonRightListener(View.OnClickListener listener) {
        buttonRight.setOnClickListener(listener);
    }

    /**
     * NONE_BUTTON also hides the outer button container. Each other type shows the container and
     * only its own row; for example, TWO_BUTTON shows the confirm and cancel pair.
     */
    public void setButtonType(int type) {
        switch (type) {
            case NONE_BUTTON:
                buttonContainer.setVisibility(View.GONE);
                oneButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.GONE);
                threeButtonContainer.setVisibility(View.GONE);
                break;
            case ONE_BUTTON:
                buttonContainer.setVisibility(View.VISIBLE);
                oneButtonContainer.setVisibility(View.VISIBLE);
                twoButtonContainer.setVisibility(View.GONE);
                threeButtonContainer.setVisibility(View.GONE);
                break;
            case TWO_BUTTON:
                buttonContainer.setVisibility(View.VISIBLE);
                oneButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.VISIBLE);
                threeButtonContainer.setVisibility(View.GONE);
                break;
            case THREE_BUTTON:
                buttonContainer.setVisibility(View.VISIBLE);
                oneButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.GONE);
                threeButtonContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setCancelListener(View.OnClickListener clickListener) {
        buttonCancel.setOnClickListener(clickListener);
    }

    public void setCancelString(String cancel) {
        buttonCancel.setText(cancel);
    }

    public void setConfirmListener(View.OnClickListener clinckListener) {
        buttonConfirm.setOnClickListener(clinckListener);
    }

    public void setConfirmString(String confirm) {
        buttonConfirm.setText(confirm);
    }

    /**
     * Affects only the single-button row's confirm button.
     */
    public void setOneButtonEnable(boolean isEnable) {
        buttonOnlyConfirm.setEnabled(isEnable);
    }

    public void setOnlyButtonListener(View.OnClickListener listener) {
        buttonOnlyConfirm.setOnClickListener(listener);
    }

    /**
     * Skips show() while the dialog is already showing, so repeated calls are harmless.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * No resources to release beyond the views.
     */
    @Override
    public void release() {

    }

}
