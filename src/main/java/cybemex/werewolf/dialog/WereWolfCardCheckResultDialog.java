/*
 * Shows the result of a check on one member: a member card built from targetMember, plus an HTML
 * line that formats the display text of result, closed by a single button.
 */
package cybemex.werewolf.dialog;


import werewolf.dialog.WereWolfBaseDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.werewolf.R;

import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

import resource.ResFormatter;

public class WereWolfCardCheckResultDialog extends WereWolfBaseDialog {

    public WereWolfCardCheckResultDialog(@NonNull Context context, String result, WereWolfSelectMember targetMember) {
        super(context);
        setTitle(ResFormatter.getString(R.string.operation_check));
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_check_result, null);
        //设置用户
        WereWolfSelectMemberHolder userHolder = new WereWolfSelectMemberHolder(contentView);
        userHolder.setPosition(targetMember.memberPosition);
        // -1 is passed for the self and last-protect positions instead of values taken from the
        // member, and setSelect(false) leaves the card unselected.
        userHolder.setSelfPosition(-1);
        userHolder.setLastProtectPosition(-1);
        userHolder.setName(targetMember.memberName);
        userHolder.setHead(targetMember.memberImage);
        userHolder.setSelect(false);
        //设置文字
        ((TextView) (contentView.findViewById(R.id.id_werewolf_checkresult_text)))
                .setText(Html.fromHtml(ResFormatter.getString(R.string.werewolf_game_check_result_text, game.message.WereWolfMessages.roleNameText(result)), Html.FROM_HTML_MODE_LEGACY));
        addContent(contentView);
        // Type 0 goes with the single-button getter used next, and that button only dismisses.
        setButtonStyle(0);
        View btnView = getOneButton();
        btnView.setOnClickListener(v -> {
            dismiss();
        });
    }
}
