/*
 * Shows the two members of a lovers pair side by side, each drawn by a WereWolfSelectMemberHolder
 * in its own half of the inflated layout. The caller supplies the title, and the single button
 * only dismisses.
 */
package game.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class ConfirmLoversDialog extends WereWolfBaseDialog {

    public ConfirmLoversDialog(@NonNull Context context, String name, WereWolfSelectMember first, WereWolfSelectMember second) {
        super(context);
        setTitleText(name);
        View loverView = View.inflate(context, R.layout.layout_werewolf_dialog_confirm_lovers, null);
        View firstPlayer = loverView.findViewById(R.id.id_werewolf_left_member);
        View secondPlayer = loverView.findViewById(R.id.id_werewolf_right_member);

        new WereWolfSelectMemberHolder(firstPlayer).showAsSelectMember(first);
        new WereWolfSelectMemberHolder(secondPlayer).showAsSelectMember(second);

        setContent(loverView);
        // Button style 0 is the single-button layout that getOneButton returns.
        setButtonStyle(0);

        getOneButton().setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        dismiss();
    }
}
