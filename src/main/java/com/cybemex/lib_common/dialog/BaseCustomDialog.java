/*
 * Builds a dialog from one fixed layout that holds a title slot, a content slot and three
 * alternative button rows, and sizes its window width when it is created. Callers add their own
 * title and content views, set texts and click listeners through the button setters or getters,
 * then pick the visible row with showButtons before showing. Every view field is looked up once in
 * the constructor, so the layout must contain each id, and every setter acts directly on those
 * views.
 */
package com.cybemex.lib_common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

public class BaseCustomDialog extends SafeDialog {

    public static final String TAG = "BaseCustomDialog";

    /**
     * Pixel width computed per instance from 355 dp at the current density; the constructor uses
     * it only when the screen is wide enough.
     */
    public final int dialogWidth = DensityUtils.dpToPx(355.0F);

    /**
     * Values accepted by showButtons; any other value leaves every button row's visibility as it
     * was.
     */
    public static final int STATE_NO_BUTTONS = 0;
    public static final int STATE_ONE_BUTTON = 1;
    public static final int STATE_TWO_BUTTONS = 2;
    public static final int STATE_THREE_BUTTONS = 3;

    /**
     * Found by id in the constructor and exposed both as public fields and through getters, so
     * texts and listeners set either way land on the same instances.
     */
    public final Button cancelButton;
    public final Button confirmButton;
    public final Button threeLeftButton;
    public final Button threeMidButton;
    public final Button onlyConfirmButton;
    public final Button threeRightButton;

    public final ViewGroup titleContainer;
    public final ViewGroup contentContainer;
    public final ViewGroup backgroundContainer;

    public final View oneButtonContainer;
    public final View twoButtonContainer;
    public final View threeButtonContainer;

    public final View dialogContainer;
    /**
     * Outer holder of the button rows: showButtons hides it for STATE_NO_BUTTONS and shows it for
     * any button count.
     */
    public final View buttonContainer;

    public BaseCustomDialog(Context context) {
        this(context, false);
    }

    public BaseCustomDialog(Context context, boolean boo) {
        // setContentView must run before the lookups below, because findViewById searches the
        // dialog's content and returns null while none is set.
        super(context, R.style.DarkDialog2);
        setContentView(R.layout.layout_base_custom_dialog);

        backgroundContainer = (ViewGroup) findViewById(R.id.base_custom_dialog_bg);

        contentContainer = (ViewGroup) findViewById(R.id.base_custon_dialog_content);
        titleContainer = findViewById(R.id.base_custon_dialog_title);

        dialogContainer = findViewById(R.id.dialog_container);

        buttonContainer = findViewById(R.id.dialog_button_container);

        cancelButton = findViewById(R.id.dialog_cancel);
        confirmButton = findViewById(R.id.dialog_confirm);

        onlyConfirmButton = findViewById(R.id.dialog_only_confirm);

        threeLeftButton = findViewById(R.id.three_button_left);
        threeMidButton = findViewById(R.id.three_button_mid);
        threeRightButton = findViewById(R.id.three_button_right);

        oneButtonContainer = findViewById(R.id.one_button_container);
        twoButtonContainer = findViewById(R.id.two_button_container);
        threeButtonContainer = findViewById(R.id.three_button_container);

        // Use the fixed width only if it leaves more than a quarter of the screen free
        WindowManager.LayoutParams params = getWindow().getAttributes();
        float screenWidth = DensityUtils.getScreenWidth();
        int offset = (int) (screenWidth * 0.25f);

        // Example: on a 1080 px screen the offset is 270; if dialogWidth were 1000 px, the spare
        // 80 px is not above 270, so the window takes 98% of the screen, 1058 px after truncation.
        // On a 2000 px screen the spare 1000 px exceeds 500 and the fixed 1000 px is used.
        if ((screenWidth - dialogWidth) > offset) {
            params.width = dialogWidth;
        } else {
            params.width = (int) (screenWidth * 0.98f);
        }

        // The attributes object was edited in place, so it is written back for the new width to
        // reach the window.
        getWindow().setAttributes(params);
    }

    /**
     * Appends after any views added earlier; null is ignored. Per ViewGroup.addView, a view that
     * already has a parent throws IllegalStateException.
     */
    public void addContent(View content) {
        if (content != null) {
            contentContainer.addView(content);
        }
    }

    /**
     * Same rules as addContent, for the title slot.
     */
    public void addTitle(View title) {
        if (title != null) {
            titleContainer.addView(title);
        }
    }


    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getConfirmButton() {
        return confirmButton;
    }

    public Button getThreeLeftButton() {
        return threeLeftButton;
    }

    public Button getThreeMidButton() {
        return threeMidButton;
    }

    public Button getOnlyConfirmButton() {
        return onlyConfirmButton;
    }

    public Button getThreeRightButton() {
        return threeRightButton;
    }

    /**
     * Same effect as setCancelLabel.
     */
    public void setCancelText(String value) {
        cancelButton.setText(value);
    }

    /**
     * Same effect as setConfirmLabel.
     */
    public void setConfirmText(String value) {
        confirmButton.setText(value);
    }


    public void setThreeLeftListener(View.OnClickListener listener) {
        threeLeftButton.setOnClickListener(listener);
    }

    public void setThreeMidListener(View.OnClickListener listener) {
        threeMidButton.setOnClickListener(listener);
    }

    public void setOnlyConfirmText(String value) {
        onlyConfirmButton.setText(value);
    }

    public void setThreeRightListener(View.OnClickListener listener) {
        threeRightButton.setOnClickListener(listener);
    }

    /**
     * Each case sets all four containers, so the result never depends on the previous state: one
     * row is visible for one to three buttons, and everything is hidden for no buttons.
     */
    public void showButtons(int showType) {
        switch (showType) {
            case STATE_NO_BUTTONS:
                buttonContainer.setVisibility(View.GONE);
                oneButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.GONE);
                threeButtonContainer.setVisibility(View.GONE);
                break;
            case STATE_ONE_BUTTON:
                buttonContainer.setVisibility(View.VISIBLE);
                oneButtonContainer.setVisibility(View.VISIBLE);
                twoButtonContainer.setVisibility(View.GONE);
                threeButtonContainer.setVisibility(View.GONE);
                break;
            case STATE_TWO_BUTTONS:
                buttonContainer.setVisibility(View.VISIBLE);
                oneButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.VISIBLE);
                threeButtonContainer.setVisibility(View.GONE);
                break;
            case STATE_THREE_BUTTONS:
                buttonContainer.setVisibility(View.VISIBLE);
                oneButtonContainer.setVisibility(View.GONE);
                twoButtonContainer.setVisibility(View.GONE);
                threeButtonContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setCancelLabel(String label) {
        cancelButton.setText(label);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }


    public void setConfirmLabel(String label) {
        confirmButton.setText(label);
    }

    public void setOnlyConfirmEnabled(boolean enabled) {
        onlyConfirmButton.setEnabled(enabled);
    }

    public void setOnlyConfirmListener(View.OnClickListener listener) {
        onlyConfirmButton.setOnClickListener(listener);
    }

    /**
     * Skips show while the dialog is already showing, so a second call while visible does nothing.
     */
    public void showSafely() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Empty override of the SafeDialog hook; this class frees nothing itself.
     */
    @Override
    public void release() {

    }


}
