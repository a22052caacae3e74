/*
 * A two-button poison selection that reports its own dismissal to an observer. The left button
 * sends an empty poison message and the right sends the one picked seat. Any close then calls the
 * observer.
 */
package cybemex.werewolf.dialog;

import android.content.Context;

import com.werewolf.R;

import java.util.List;

import cybemex.project.common.utils.MessageUtils;
import app.werewolf.vote.TimedDialog;
import app.werewolf.vote.DismissListener;
import werewolf.model.WereWolfSelectMember;

public class WereWolfPoisonDialog extends WereWolfOnePersonSelectDialog implements TimedDialog {
    private DismissListener mObserver;

    public WereWolfPoisonDialog(Context context, List<WereWolfSelectMember> list) {
        super(context, list, MessageUtils.getString(R.string.posion_title), "poison", 1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mObserver != null) {
            mObserver.onDismiss(this);
        }
    }

    @Override
    public void showCountdown(int countDown, DismissListener observer) {
        showDialog(countDown);
        // Stored only after the dialog is shown; with no observer, dismiss just closes.
        mObserver = observer;
    }
}
