/*
 * Shows a titled message with a two-button row whose buttons can be locked while a countdown runs.
 * The full constructor paints a locked button gray and disables it, then registers enableButtons
 * as the complete callback, so both buttons become active when the countdown ends or showDialog
 * gets zero seconds. Click listeners are wrapped so that, during a countdown, a tap on a button
 * whose clickable flag is false is dropped. The setters return this so they can be chained.
 */
package werewolf.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

public class WereWolfHintDialog extends WereWolfBaseDialog {

    public final TextView messageView;

    /**
     * Read only while a countdown runs; after it ends, clicks go through whatever the flag says.
     */
    public boolean leftClickable;

    public boolean rightClickable;

    public WereWolfHintDialog(@NonNull Context context){
        super(context);
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_hint, null);
        messageView = contentView.findViewById(R.id.id_werewolf_dialog_hint_message);
        addContent(contentView);
        // Applies the two-button style here, so getLeftButton and getRightButton are usable in
        // every constructor.
        setButtonStyle(STYLE_TWO_BUTTON);
    }

    public WereWolfHintDialog(@NonNull Context context, String title, String message, View.OnClickListener rightClick, View.OnClickListener leftClick, boolean leftClickable, boolean rightClickable){
        this(context);
        setTitleText(title);
        setMessage(message);
        setLeftClickable(leftClickable);
        setRightClickable(rightClickable);
        // The dialog stays open after the countdown so that the newly enabled buttons can be
        // tapped.
        setDismissOnFinish(false);
        setLeftClickListener(leftClick);
        setRightClickListener(rightClick);
        if (!rightClickable) {
            getRightButton().setBackgroundResource(R.drawable.ic_btn_bg_gray_big);
            getRightButton().setEnabled(false);
        }
        if (!leftClickable) {
            getLeftButton().setBackgroundResource(R.drawable.ic_btn_bg_gray_big);
            getLeftButton().setEnabled(false);
        }
        // This replaces any earlier complete callback; setOnFinishCallback later would replace it
        // in turn, and then the buttons would not be re-enabled.
        setCompleteCallback(this::enableButtons);
    }


    /**
     * By default the left button works at once and the right one stays locked until the countdown
     * finishes.
     */
    public WereWolfHintDialog(@NonNull Context context, String title, String message, View.OnClickListener rightClick, View.OnClickListener leftClick){
        this(context, title, message, rightClick, leftClick, true, false);
    }


    /**
     * Enables both buttons regardless of the clickable flags, since it runs only once the waiting
     * period is over.
     */
    private void enableButtons() {
        getRightButton().setBackgroundResource(R.drawable.drawable_btn_red_bg_big);
        getRightButton().setEnabled(true);
        getLeftButton().setBackgroundResource(R.drawable.drawable_btn_yellow_bg_big);
        getLeftButton().setEnabled(true);
    }


    public WereWolfHintDialog setAutoDismiss(boolean dismiss) {
        setDismissOnFinish(dismiss);
        return this;
    }

    public WereWolfHintDialog setLeftClickable(boolean enable) {
        this.leftClickable = enable;
        return this;
    }

    public WereWolfHintDialog setRightClickable(boolean enable) {
        this.rightClickable = enable;
        return this;
    }

    public WereWolfHintDialog setButtonStyle2(int style) {
        setButtonStyle(style);
        return this;
    }

    public WereWolfHintDialog setDismissOnFinish2(boolean dismissOnFinish) {
        setDismissOnFinish(dismissOnFinish);
        return this;
    }

    public WereWolfHintDialog setLeftText(String text) {
        if (getLeftButton() != null) {
            getLeftButton().setText(text);
        }
        return this;
    }

    public WereWolfHintDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public WereWolfHintDialog setRightText(String text) {
        if (getRightButton() != null) {
            getRightButton().setText(text);
        }
        return this;
    }

    public WereWolfHintDialog setHeaderText(String headerText) {
        setTitleText(headerText);
        return this;
    }

    private void handleLeftClick(View.OnClickListener onClickListener, View view) {
        // A tap is dropped only while counting down and the left flag is false; a null listener
        // makes the tap do nothing.
        if (isCountingDown() && !this.leftClickable) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    private void handleRightClick(View.OnClickListener onClickListener, View view) {
        if (isCountingDown() && !rightClickable) {
            return;
        }
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public WereWolfHintDialog setLeftClickListener(View.OnClickListener onClickListener) {
        if (getLeftButton() == null) {
            return this;
        }
        // Each call replaces the button's previous listener with a wrapper that checks the
        // countdown state at click time.
        getLeftButton().setOnClickListener(view -> handleLeftClick(onClickListener, view));
        return this;
    }

    public WereWolfHintDialog setRightClickListener(View.OnClickListener onClickListener) {
        if (getRightButton() == null) {
            return this;
        }
        getRightButton().setOnClickListener(view -> handleRightClick(onClickListener, view));
        return this;
    }

    public WereWolfHintDialog setOnFinishCallback(Runnable runnable) {
        setCompleteCallback(runnable);
        return this;
    }
}
