/*
 * Shows the result of checking a player. A one-button dialog shows a single member row filled from
 * the chosen member and a line of text naming the checked role. Pressing the button only closes
 * the dialog.
 */
package game.dialog;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

import game.message.WereWolfMessages;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class WereWolfCheckResultDialog extends WereWolfBaseDialog {

    public WereWolfCheckResultDialog(@NonNull Context context, String role, WereWolfSelectMember selectMember) {
        super(context);
        setTitleText(WereWolfMessages.getString2(R.string.operation_check));
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_check_result, null);
        WereWolfSelectMemberHolder holder = new WereWolfSelectMemberHolder(contentView);
        // The holder shows the checked member's seat, name and avatar. Self and last-protect
        // positions get -1, and the row is shown unselected.
        holder.setPosition(selectMember.memberPosition);
        holder.setSelfPosition(-1);
        holder.setLastProtectPosition(-1);
        holder.setName(selectMember.memberName);
        holder.setHead(selectMember.memberImage);
        holder.setSelect(false);
        TextView resultView = contentView.findViewById(R.id.id_werewolf_checkresult_text);
        //noinspection deprecation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resultView.setText(Html.fromHtml(WereWolfMessages.getFormattedString(R.string.werewolf_game_check_result_text, WereWolfMessages.getString2(WereWolfMessages.voteRoleResource(role))), Html.FROM_HTML_MODE_LEGACY));
        } else {
            resultView.setText(Html.fromHtml(WereWolfMessages.getFormattedString(R.string.werewolf_game_check_result_text, WereWolfMessages.getString2(WereWolfMessages.voteRoleResource(role)))));
        }
        addContent(contentView);
        // Style 0 goes with getOneButton, whose click handler only dismisses.
        setButtonStyle(0);
        getOneButton().setOnClickListener((v) -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
