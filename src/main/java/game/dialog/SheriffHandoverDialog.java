/*
 * Notification dialog for a sheriff handover: it shows the receiving member's card plus both seat
 * numbers, from and to. Its one button only closes it and sends nothing.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class SheriffHandoverDialog extends WereWolfBaseDialog {

    public SheriffHandoverDialog(@NonNull Context context, WereWolfSelectMember fromMember, WereWolfSelectMember toMember) {
        super(context);
        View view = View.inflate(context, R.layout.layout_werewolf_dialog_handover_sheriff, null);

        WereWolfSelectMemberHolder holder = new WereWolfSelectMemberHolder(view);
        // Only the receiving member gets a full card; the giving member appears just as a seat
        // number.
        holder.showAsSelectMember(toMember);
        TextView handoverFrom = (TextView)view.findViewById(R.id.id_werewolf_handover_from);
        TextView handoverTo = (TextView)view.findViewById(R.id.id_werewolf_handover_to);
        // Both members must be non-null, and their seats are shown as plain digits, for example 3
        // and 7.
        handoverFrom.setText(String.valueOf(fromMember.memberPosition));
        handoverTo.setText(String.valueOf(toMember.memberPosition));

        setTitleText(WereWolfMessages.getString2(R.string.werewolf_game_sheriff_handover));
        addContent(view);
        setButtonStyle(0);
        getOneButton().setOnClickListener(v -> onCancelClicked(v));
    }

    private void onCancelClicked(View v) {
        dismiss();
    }
}
