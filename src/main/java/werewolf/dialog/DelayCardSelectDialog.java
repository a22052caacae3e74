/*
 * Offers a delay-card count of 0, 1 or 2, passes the tapped count to an optional listener, then
 * dismisses itself. The layout fills the screen, and a tap on the root outside the content
 * dismisses without reporting a count. The content view has an empty click handler, so it consumes
 * taps inside it and they never reach the root's dismiss handler.
 */
package werewolf.dialog;

import app.view.WindowUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * 选择延迟卡的数量（0、1、2）
 */
public class DelayCardSelectDialog extends SafeDialog {

    public interface OnCardCountSelectListener {
        void onCardCountSelected(int count);
    }

    public final Context context;

    /**
     * May stay null; each count handler checks it and still dismisses, so a choice without a
     * listener just closes the dialog.
     */
    public OnCardCountSelectListener listener;

    public DelayCardSelectDialog(@NonNull Context context) {
        super(context, R.style.DarkDialog);
        this.context = context;
        init();
    }

    public void setListener(OnCardCountSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void release() {

    }

    /**
     * Runs from the constructor, so every view and click handler is wired before the dialog can be
     * shown.
     */
    public final void init() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_delay_card_select, null);
        setContentView(rootView);
        rootView.setOnClickListener(this::onRootClick);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowUtils.setFullScreenLayout(getWindow());

        // An empty handler is needed here: without it, taps on the content area fall through to
        // the root and close the dialog.
        findViewById(R.id.content).setOnClickListener(DelayCardSelectDialog::onContentClick);
        findViewById(R.id.card_count_none).setOnClickListener(this::onCardCountNoneClick);
        findViewById(R.id.card_count_1).setOnClickListener(this::onCardCountOneClick);
        findViewById(R.id.card_count_2).setOnClickListener(this::onCardCountTwoClick);
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onCardCountNoneClick(View view) {
        if (listener != null) {
            listener.onCardCountSelected(0);
        }
        dismiss();
    }

    private void onCardCountOneClick(View view) {
        if (listener != null) {
            listener.onCardCountSelected(1);
        }
        dismiss();
    }

    private void onCardCountTwoClick(View view) {
        if (listener != null) {
            listener.onCardCountSelected(2);
        }
        dismiss();
    }

    public static void onContentClick(View v) {

    }

}
