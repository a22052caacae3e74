/*
 * Shows a full-screen dimmed popup with two or three tappable text choices, chosen by the type
 * number passed at construction. The constructor inflates the layout and looks up the item views,
 * so the chained setters can be called right after construction to set each item's text and click
 * handler. The back key or a tap that reaches the root view dismisses it.
 */
package cybemex.project.voice.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.R;

import cybemex.project.common.hint.SafePopWindow;

public class TwoChoosePopWindow extends SafePopWindow {

    public TextView firstItemView;
    public TextView secondItemView;
    public TextView thirdItemView;
    public View dividerView;

    public final int choiceType;

    public TwoChoosePopWindow(Context context, int type) {
        super(context);
        this.choiceType = type;
        initView(context);
    }


    public final void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_two_choose, null);
        contentView.setOnKeyListener((v, keyCode, event) -> handleKey(v, keyCode, event));
        // Taps that no child view handles reach the root and close the popup.
        contentView.setOnClickListener(this::handleOutsideClick);
        setContentView(contentView);
        // Fills the whole screen so the translucent background covers everything behind the
        // choices.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#99000000"));
        setBackgroundDrawable(dw);

        // Focus lets the popup receive key events such as back, and touchable lets the items and
        // background take taps.
        setFocusable(true);
        setTouchable(true);
        //初始化选项

        firstItemView = contentView.findViewById(R.id.tv_item1);
        secondItemView = contentView.findViewById(R.id.tv_item2);
        thirdItemView = contentView.findViewById(R.id.tv_item3);
        dividerView = contentView.findViewById(R.id.line_23);
        // Type 2 hides the third item and its divider, and type 3 shows both; any other value
        // keeps the visibility set in the layout.
        switch (choiceType) {
            case 2:
                thirdItemView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                break;
            case 3:
                thirdItemView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }


    /**
     * Back dismisses the popup and returns true to consume the event; other keys return false so
     * normal handling continues.
     */
    private boolean handleKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    private void handleOutsideClick(View v) {
        dismiss();
    }


    @Override
    public void onReleased() {

    }

    /**
     * Each setter returns this so calls can be chained; the third-item setters only have a visible
     * effect when the type is 3.
     */
    public TwoChoosePopWindow setFirstClickListener(View.OnClickListener listener) {
        firstItemView.setOnClickListener(listener);
        return this;
    }

    public TwoChoosePopWindow setFirstTextRes(@StringRes int res) {
        firstItemView.setText(res);
        return this;
    }

    public TwoChoosePopWindow setFirstText(String text) {
        firstItemView.setText(text);
        return this;
    }

    public TwoChoosePopWindow setSecondClickListener(View.OnClickListener listener) {
        secondItemView.setOnClickListener(listener);
        return this;
    }

    public TwoChoosePopWindow setSecondTextRes(@StringRes int res) {
        secondItemView.setText(res);
        return this;
    }

    public TwoChoosePopWindow setSecondText(String text) {
        secondItemView.setText(text);
        return this;
    }

    public TwoChoosePopWindow setThirdClickListener(View.OnClickListener listener) {
        thirdItemView.setOnClickListener(listener);
        return this;
    }

    public TwoChoosePopWindow setThirdTextRes(@StringRes int res) {
        thirdItemView.setText(res);
        return this;
    }

    public TwoChoosePopWindow setThirdText(String text) {
        thirdItemView.setText(text);
        return this;
    }


}
