/*
 * Result dialog for a check: it shows the checked member's seat, name and head with a formatted
 * line naming the role found, and its one button only closes it.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cybemex.game.R;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;
import werewolf.model.WereWolfSelectMemberHolder;

public class CheckResultDialog extends WereWolfBaseDialog {
    public CheckResultDialog(@NonNull Context context, String identity, WereWolfSelectMember target){
        super(context);
        setTitleText(WereWolfMessages.getString2(R.string.operation_check));
        View view = View.inflate(context,R.layout.layout_werewolf_dialog_check_result,null);
        WereWolfSelectMemberHolder memberHolder = new WereWolfSelectMemberHolder(view);

        memberHolder.setPosition(target.memberPosition);
        // Self and last-protect positions are set to -1 and selection is turned off, so the card
        // is filled with no self or last-protect seat and drawn unselected.
        memberHolder.setSelfPosition(-1);
        memberHolder.setLastProtectPosition(-1);
        memberHolder.setName(target.memberName);
        memberHolder.setHead(target.memberImage);
        memberHolder.setSelect(false);

        TextView checkResultText = (TextView)view.findViewById(R.id.id_werewolf_checkresult_text);
        // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use the
        // single-argument overload, and both branches render the role name formatted into the same
        // result template as HTML.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            checkResultText.setText(Html.fromHtml(WereWolfMessages.getFormattedString(R.string.werewolf_game_check_result_text, WereWolfMessages.roleNameText(identity)), Html.FROM_HTML_MODE_LEGACY));
        }else{
            checkResultText.setText(Html.fromHtml(WereWolfMessages.getFormattedString(R.string.werewolf_game_check_result_text, WereWolfMessages.roleNameText(identity))));
        }

        addContent(view);

        setButtonStyle(0);
        getOneButton().setOnClickListener(this::onCloseClicked);

    }

    private void onCloseClicked(View view){
        dismiss();
    }

}
