/*
 * Two-button seat picker for the "poison" event that can be shown with a countdown and reports
 * each dismissal to a listener.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import java.util.List;

import app.werewolf.vote.DismissListener;
import app.werewolf.vote.TimedDialog;

import werewolf.model.WereWolfSelectMember;

public class PoisonDialog extends PositionSelectDialog implements TimedDialog {

    /**
     * Set by showCountdown; until then it stays null and dismissals are not reported.
     */
    public DismissListener callback;

    public PoisonDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, ResourceUtils.getString(R.string.posion_title), "poison", 1);
    }

    //========================================================
    // PUBLIC METHODS
    //========================================================

    @Override
    public void showCountdown(int countdown, DismissListener listener) {
        showDialog(countdown);
        this.callback = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (callback != null){
            callback.onDismiss(this);
        }
    }
}
