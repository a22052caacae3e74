/*
 * Shows the outcome of a knight's fight. It inflates a fixed layout with the knight icon, a
 * headline, the member's seat and a detail line built from the server result, and it closes when
 * the single button is tapped.
 */
package game.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.model.DeathInfo;
import com.cybemex.lib_common.old.model.action.ServerActionFightAwayResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import game.message.WereWolfMessages;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;

public class KnightFightResultDialog extends WereWolfBaseDialog {

    public KnightFightResultDialog(@NonNull Context context, final WereWolfSelectMember member, final ServerActionFightAwayResult result) {
        super(context);
        final View view = View.inflate(context, R.layout.layout_werewolf_dialog_fight, null);
        ImageView boomIcon = view.findViewById(R.id.id_werewolf_boom_iv);
        TextView boomMessage = view.findViewById(R.id.id_werewolf_boom_message);
        TextView memberPosition = view.findViewById(R.id.id_member_position);
        TextView boomDetail = view.findViewById(R.id.id_werewolf_boom_detail);
        boomIcon.setImageResource(R.mipmap.room_card_knight);
        setTitleText(OnlineStatusFormatter.getLocalizedString(R.string.dialog_hint));
        boomMessage.setGravity(Gravity.CENTER);
        String detailContent = "";
        // The detail line is filled only when the result holds exactly one death entry. A null
        // result, a missing list, or zero or several entries leave it empty under the headline.
        if (result != null && result.death_info != null && result.death_info.size() == 1) {
            DeathInfo.DeathInfoItem deathInfo = result.death_info.get(0);
            // Seats in the result are zero-based, so each one gets 1 added before display. For
            // example, knight 2 and killer 5 show as "3" and "6".
            if (TextUtils.equals(deathInfo.reason, "apologize_death")) {
                detailContent += OnlineStatusFormatter.getFormattedString(R.string.string_werewolf_knight_fight_people, Integer.toString(result.knight + 1), Integer.toString(deathInfo.killer + 1));
            }
            // A death entry has one reason, so at most one of the two branches adds text. This
            // branch names the knight and the member who was killed, not the killer.
            if (TextUtils.equals(deathInfo.reason, "fight_away")) {
                detailContent += OnlineStatusFormatter.getFormattedString(R.string.string_werewolf_knight_fight_wolf, Integer.toString(result.knight + 1), Integer.toString(deathInfo.killed + 1));
            }
        }
        boomMessage.setText(WereWolfMessages.getString2(R.string.string_werewolf_game_fight));
        boomDetail.setText(detailContent);
        memberPosition.setVisibility(View.VISIBLE);
        // The member's seat is shown exactly as stored, with no offset added.
        memberPosition.setText(String.valueOf(member.memberPosition));
        addContent(view);
        // Button style 0 gives the single button that getOneButton returns.
        setButtonStyle(0);
        getOneButton().setOnClickListener(view1 -> onConfirmClick(view1));
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

}
