/*
 * Confirms a kick with two radio options, block and interval; the block option is visible only
 * when seat is true. The right button reports both checked states to the OnKickOutListener, if one
 * is set, and dismisses; the left only dismisses.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseDialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.werewolf.R;

import resource.ResFormatter;

public class WerewolfKickOutDialog extends WereWolfBaseDialog {

    private final RadioButton cbBlock;
    private final RadioButton cbInterval;

    private OnKickOutListener listener;

    public WerewolfKickOutDialog(@NonNull Context context, boolean seat) {
        super(context);
        final View mContentView = View.inflate(context, R.layout.layout_werewolf_dialog_kick_out, null);
        cbBlock = mContentView.findViewById(R.id.cb_kick_and_block);
        cbInterval = mContentView.findViewById(R.id.cb_kick_and_interval);
        // When hidden, cbBlock is still read on confirm, so the listener gets whatever checked
        // state it has.
        cbBlock.setVisibility(seat ? View.VISIBLE : View.GONE);
        setTitle(ResFormatter.getString(R.string.dialog_hint));
        addContent(mContentView);
        setButtonStyle(1);
        getLeftButton().setOnClickListener((v) -> this.dismiss());
        getRightButton().setOnClickListener((v) -> {
            if (listener != null) {
                listener.onKickOut(cbBlock.isChecked(), cbInterval.isChecked());
            }
            this.dismiss();
        });
    }

    /**
     * With no listener set, confirming just closes the dialog.
     */
    public void setOnKickOutListener(OnKickOutListener listener) {
        this.listener = listener;
    }

    public interface OnKickOutListener {
        void onKickOut(boolean block, boolean interval);
    }
}
