/*
 * Asks the player whether to run for sheriff with two buttons: give up or confirm. Each tap sends
 * the matching choice through the room socket helper and then closes the dialog.
 */
package werewolf.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;

public class WereWolfRunInElectionDialog extends WereWolfBaseDialog{

    public WereWolfRunInElectionDialog(@NonNull Context context) {
        super(context);
        setTitleText(WereWolfMessages.getString2(R.string.election_sheriff));
        addContent(View.inflate(context, R.layout.layout_werewolf_dialog_run_in_election, null));
        setButtonStyle(STYLE_TWO_BUTTON);
        Button btnGiveUp = getLeftButton();
        btnGiveUp.setText(R.string.str_give_up);
        btnGiveUp.setOnClickListener(this::onGiveUpClick);

        Button btnConfirm = getRightButton();
        btnConfirm.setText(R.string.confirm_election);
        btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Sends false for giving up and true for confirming; the dialog closes right after the send
     * either way.
     */
    private void onGiveUpClick(View v) {
        RoomSocketEngineHelper.sendElection(false);
        dismiss();
    }

    private void onConfirmClick(View v) {
        RoomSocketEngineHelper.sendElection(true);
        dismiss();
    }
}
