/*
 * Shows a full-screen popup over a translucent black backdrop with two or three tappable text
 * items, whose texts and click listeners the caller sets through chainable setters. The
 * constructor stores the item count and inflates the layout at once, so every setter can rely on
 * the item views being bound. A click that reaches the root view, or the back key, dismisses the
 * popup.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.dialog.SafePopWindow;

public class TwoChoicePopup extends SafePopWindow {

    public TextView firstItem;
    public TextView secondItem;
    public TextView thirdItem;
    public View divider;

    /**
     * A value of 2 hides the third item and its divider, and 3 shows them; any other value leaves
     * the layout's own visibility.
     */
    public final int itemCount;

    public TwoChoicePopup(Context context, int itemCount) {
        super(context);
        this.itemCount = itemCount;
        initContent(context);
    }

    @Override
    public void onReleaseResources() {

    }

    /**
     * Consumes only the back key, which closes the popup; other keys return false and pass on.
     */
    private boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    private void onOutsideClick(View view) {
        dismiss();
    }

    /**
     * Called from the constructor after itemCount is set, because the switch at the end reads it.
     */
    public final void initContent(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_pop_two_choose, null);
        // The root view must be focusable in touch mode to receive the key events that onKey
        // handles.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((view1, keyCode, keyEvent) -> TwoChoicePopup.this.onKey(view1, keyCode, keyEvent));
        // A click that lands on the root view rather than on a listening item counts as a tap
        // outside and dismisses the popup.
        view.setOnClickListener(view1 -> {
            TwoChoicePopup.this.onOutsideClick(view1);
        });
        setContentView(view);

        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        // Full-screen size plus this background gives the dimmed backdrop, and making the popup
        // focusable lets it take key input.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        setFocusable(true);
        setTouchable(true);

        firstItem = view.findViewById(R.id.tv_item1);
        secondItem = view.findViewById(R.id.tv_item2);
        thirdItem = view.findViewById(R.id.tv_item3);
        divider = view.findViewById(R.id.line_23);

        switch (itemCount) {
            case 2: {
                thirdItem.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                break;
            }
            case 3: {
                thirdItem.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Setters return this so calls can be chained. The third-item setters still apply when
     * itemCount is 2 and that item is hidden.
     */
    public TwoChoicePopup setFirstClickListener(View.OnClickListener listener) {
        firstItem.setOnClickListener(listener);
        return this;
    }

    public TwoChoicePopup setFirstText(@StringRes int text) {
        firstItem.setText(text);
        return this;
    }

    public TwoChoicePopup setFirstText(String text) {
        firstItem.setText(text);
        return this;
    }

    public TwoChoicePopup setSecondClickListener(View.OnClickListener listener) {
        secondItem.setOnClickListener(listener);
        return this;
    }

    public TwoChoicePopup setSecondText(@StringRes int text) {
        secondItem.setText(text);
        return this;
    }

    public TwoChoicePopup setSecondText(String text) {
        secondItem.setText(text);
        return this;
    }

    public TwoChoicePopup setThirdClickListener(View.OnClickListener listener) {
        thirdItem.setOnClickListener(listener);
        return this;
    }

    public TwoChoicePopup setThirdText(@StringRes int text) {
        thirdItem.setText(text);
        return this;
    }

    public TwoChoicePopup setThirdText(String text) {
        thirdItem.setText(text);
        return this;
    }

}
