/*
 * Shows a hint dialog with a message and two buttons whose clicks can be blocked while the base
 * dialog's countdown runs. The single-argument constructor inflates the hint layout into the base
 * dialog. The fuller constructors then fill in the title and message, store a flag for each
 * button, and wrap the caller's listeners. They also grey out and disable any button that is not
 * allowed during the countdown. When the countdown finishes, both buttons are re-enabled, and the
 * dialog stays open because dismiss-on-finish is turned off. Setters return this, so they can be
 * chained after construction.
 */
package cybemex.project.spyroom.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;

/**
 * 离开房间警告弹窗
 */
public class SpyRoomWarnLeaveDialog extends SpyRoomBaseDialog {

    /**
     * Holds the message view from the inflated layout; setHintMessage writes to it, which works in
     * the fuller constructors because they run this(context) first.
     */
    private TextView mTextView;

    /**
     * Read by the click wrappers at click time, so changing these after the listeners are attached
     * still takes effect.
     */
    private boolean enableLeftWhenCounting;
    private boolean enableRightWhenCounting;

    public SpyRoomWarnLeaveDialog(@NonNull Context context) {
        super(context);
        View view = View.inflate(context, R.layout.layout_spy_dialog_room_hint, null);
        mTextView = view.findViewById(R.id.tv_spy_room_warn_leave_hint);
        this.setDialogContentView(view);
        this.setButtonType(1);
    }

    public SpyRoomWarnLeaveDialog(@NonNull Context context, String title, String msg,
                                  final View.OnClickListener rightListener, final View.OnClickListener leftListener) {
        // Defaults to a left button that is usable during the countdown and a right button that
        // stays disabled until the countdown ends.
        this(context, title, msg, rightListener, leftListener, true, false);
    }

    public SpyRoomWarnLeaveDialog(@NonNull Context context, String title, String msg,
                                  final View.OnClickListener rightListener,
                                  final View.OnClickListener leftListener,
                                  boolean enableLeft,
                                  boolean enableRight) {
        this(context);
        this.setTitle(title);
        this.setHintMessage(msg);
        this.setEnableLeftWhenCounting(enableLeft);
        this.setEnableRightWhenCounting(enableRight);
        this.setDismissWhenFinish(false);

        this.setLeftOnClick(leftListener);
        this.setRightOnClick(rightListener);

        // Disabling the view stops clicks outright, so the counting check in setRightOnClick only
        // matters for buttons that stay enabled.
        if (!enableRight) {
            getTwoButtonRight().setBackgroundResource(R.drawable.drawable_common_f29d38_5dp);
            getTwoButtonRight().setEnabled(false);
        }
        if (!enableLeft) {
            getTwoButtonLeft().setBackgroundResource(R.drawable.drawable_common_ffffff_5dp);
            getTwoButtonLeft().setEnabled(false);
        }
        // Restores both buttons to their enabled drawables once counting ends, whatever flags were
        // passed; with the defaults, for example, the right button becomes clickable only at this
        // point.
        this.setCountDownFinish(() -> {
            getTwoButtonRight().setBackgroundResource(R.drawable.drawable_common_f29d38_5dp);
            getTwoButtonRight().setEnabled(true);
            getTwoButtonLeft().setBackgroundResource(R.drawable.drawable_common_ffffff_5dp);
            getTwoButtonLeft().setEnabled(true);
        });
    }

    public SpyRoomWarnLeaveDialog setActionWhenCountDownFinish(Runnable finish) {
        setCountDownFinish(finish);
        return this;
    }

    public SpyRoomWarnLeaveDialog setDismissWhenCountDownFinish(boolean dismiss) {
        setDismissWhenFinish(dismiss);
        return this;
    }

    public SpyRoomWarnLeaveDialog setEnableLeftWhenCounting(boolean enable) {
        this.enableLeftWhenCounting = enable;
        return this;
    }

    public SpyRoomWarnLeaveDialog setEnableRightWhenCounting(boolean enable) {
        this.enableRightWhenCounting = enable;
        return this;
    }

    public SpyRoomWarnLeaveDialog setHintButtonType(int buttonType) {
        this.setButtonType(buttonType);
        return this;
    }

    public SpyRoomWarnLeaveDialog setHintDismissWhenFinish(boolean dismissWhenFinish) {
        this.setDismissWhenFinish(dismissWhenFinish);
        return this;
    }

    public SpyRoomWarnLeaveDialog setHintLeftButtonText(String left) {
        if (getTwoButtonLeft() != null) {
            getTwoButtonLeft().setText(left);
        }
        return this;
    }

    public SpyRoomWarnLeaveDialog setHintMessage(String msg) {
        mTextView.setText(msg);
        return this;
    }

    public SpyRoomWarnLeaveDialog setHintRightButtonText(String right) {
        if (getTwoButtonRight() != null) {
            getTwoButtonRight().setText(right);
        }
        return this;
    }

    public SpyRoomWarnLeaveDialog setHintTitle(String title) {
        this.setTitle(title);
        return this;
    }


    public SpyRoomWarnLeaveDialog setLeftOnClick(View.OnClickListener listener) {
        if (getTwoButtonLeft() == null) return this;
        // Each call replaces the previous listener. A click while isCounting() is true and the
        // left flag is false is swallowed, and a null listener makes the button do nothing.
        getTwoButtonLeft().setOnClickListener(v -> {
            if (isCounting() && !enableLeftWhenCounting) {
                return;
            }
            if (listener != null) listener.onClick(v);
        });
        return this;
    }

    public SpyRoomWarnLeaveDialog setRightOnClick(View.OnClickListener listener) {
        if (getTwoButtonRight() == null) return this;
        getTwoButtonRight().setOnClickListener(v -> {
            if (isCounting() && !enableRightWhenCounting) {
                return;
            }
            if (listener != null) listener.onClick(v);
        });
        return this;
    }


}
