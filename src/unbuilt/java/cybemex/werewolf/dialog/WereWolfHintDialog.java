/*
 * A two-button hint dialog that shows a message under a title, whose buttons can be blocked while
 * the base dialog's countdown runs. The full constructor stores per-button flags, greys out and
 * disables any button not allowed during the countdown, and registers a finish action that
 * restores both buttons. Click listeners are wrapped so that, while isCounting() is true, a button
 * whose flag is false swallows the click. All setters return this for chaining.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.werewolf.R;

public class WereWolfHintDialog extends WereWolfBaseDialog {
    private TextView mTextView;

    //左右按钮是否可以在倒数计时时候被允许进行点击
    private boolean enableLeftWhenCounting;
    private boolean enableRightWhenCounting;

    public WereWolfHintDialog(@NonNull Context context) {
        super(context);
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_hint, null);
        mTextView = contentView.findViewById(R.id.id_werewolf_dialog_hint_message);
        setDialogContentView(contentView);
        // Button type 1 is the layout the other constructors rely on for their left and right
        // buttons.
        setButtonType(1);
    }



    public WereWolfHintDialog(@NonNull Context context, String title, String message, View.OnClickListener rightListener, View.OnClickListener leftListener) {
        // Defaults: the left button works during the countdown, the right one does not.
        this(context, title, message, rightListener, leftListener, true, false);
    }

    public WereWolfHintDialog(@NonNull Context context, String title, String message, View.OnClickListener rightListener, View.OnClickListener leftListener, boolean enableLeft, boolean enableRight) {
        this(context);
        setTitle(title);
        setHintMessage(message);
        setEnableLeftWhenCounting(enableLeft);
        setEnableRightWhenCounting(enableRight);
        // The dialog stays open when the countdown ends, so the user still has to choose a button.
        setDismissWhenFinish(false);
        setLeftOnClick(leftListener);
        setRightOnClick(rightListener);
        // Besides the click guard, a blocked button is also disabled and given its pressed-state
        // background, so it looks inactive until the countdown finishes.
        if (!enableRight) {
            getTwoButtonRight().setBackgroundResource(R.drawable.drawable_werewolf_layer_confirm_button_press);
            getTwoButtonRight().setEnabled(false);
        }

        if (!enableLeft) {
            getTwoButtonLeft().setBackgroundResource(R.drawable.drawable_werewolf_layer_cancel_button_press);
            getTwoButtonLeft().setEnabled(false);
        }
        // When the countdown ends, both buttons get their normal selector backgrounds and are
        // enabled again, whichever of them were blocked.
        setCountDownFinish(() -> {
            getTwoButtonRight().setBackgroundResource(R.drawable.drawable_common_selector_confirm_button);
            getTwoButtonRight().setEnabled(true);
            getTwoButtonLeft().setBackgroundResource(R.drawable.drawable_werewolf_selector_cancel_button);
            getTwoButtonLeft().setEnabled(true);
        });
    }

    public WereWolfHintDialog setHintMessage(String msg) {
        mTextView.setText(msg);
        return this;
    }

    /**
     * Uses the same countdown-finish hook that the full constructor uses for its button-restoring
     * action.
     */
    public WereWolfHintDialog setActionWhenCountDownFinish(Runnable runnable) {
        setCountDownFinish(runnable);
        return this;
    }

    /**
     * Same effect as setHintDismissWhenFinish; both forward to setDismissWhenFinish.
     */
    public WereWolfHintDialog setDismissWhenCountDownFinish(boolean dismiss) {
        setDismissWhenFinish(dismiss);
        return this;
    }

    /**
     * The flag is read at click time by the wrapper from setLeftOnClick, so changing it later
     * still takes effect; it does not change the button's enabled state.
     */
    public WereWolfHintDialog setEnableLeftWhenCounting(boolean enable) {
        enableLeftWhenCounting = enable;
        return this;
    }

    public WereWolfHintDialog setEnableRightWhenCounting(boolean enable) {
        enableRightWhenCounting = enable;
        return this;
    }

    public WereWolfHintDialog setHintTitle(String title) {
        setTitle(title);
        return this;
    }

    public WereWolfHintDialog setHintButtonType(int type) {
        setButtonType(type);
        return this;
    }

    public WereWolfHintDialog setHintDismissWhenFinish(boolean dismiss) {
        setDismissWhenFinish(dismiss);
        return this;
    }

    /**
     * When getTwoButtonLeft returns null the text is not set, but the call still returns this.
     */
    public WereWolfHintDialog setHintLeftButtonText(String text) {
        if (getTwoButtonLeft() != null) {
            getTwoButtonLeft().setText(text);
        }
        return this;
    }

    public WereWolfHintDialog setHintRightButtonText(String text) {
        if (getTwoButtonRight() != null) {
            getTwoButtonRight().setText(text);
        }
        return this;
    }

    /**
     * Wraps the listener: clicks during the countdown are dropped unless enableLeftWhenCounting is
     * set, and a null listener turns the button into a no-op.
     */
    public WereWolfHintDialog setLeftOnClick(View.OnClickListener listener) {
        if (getTwoButtonLeft() == null)
            return this;
        getTwoButtonLeft().setOnClickListener(v -> {
            if (isCounting() && !enableLeftWhenCounting) {
                return;
            }

            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    /**
     * Mirrors setLeftOnClick for the right button, gated by enableRightWhenCounting.
     */
    public WereWolfHintDialog setRightOnClick(View.OnClickListener listener) {
        if (getTwoButtonRight() == null)
            return this;
        getTwoButtonRight().setOnClickListener(v -> {
            if (isCounting() && !enableRightWhenCounting) {
                return;
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }


}
