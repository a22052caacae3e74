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
import cybemex.werewolf.dialog.view.DialogDismissable;
import cybemex.werewolf.dialog.view.DismissObserver;
import cybemex.werewolf.model.WereWolfSelectMember;

public class WereWolfPoisonDialog extends WereWolfOnePersonSelectDialog implements DialogDismissable {
    private DismissObserver mObserver;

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
    public void showDialog(int countDown, DismissObserver observer) {
        showDialog(countDown);
        // Stored only after the dialog is shown; with no observer, dismiss just closes.
        mObserver = observer;
    }
}
