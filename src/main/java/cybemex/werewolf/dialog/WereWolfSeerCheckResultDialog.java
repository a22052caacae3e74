/*
 * Shows a check result for one player: the shared check-result layout shows the checked player's
 * seat, name and avatar, and a text line names the role found. A single button only dismisses.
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

public class WereWolfSeerCheckResultDialog extends WereWolfBaseDialog {
    public WereWolfSeerCheckResultDialog(@NonNull Context context, String role, WereWolfSelectMember checkInfo) {
        super(context);
        setTitle(ResFormatter.getString(R.string.operation_check));
        View contentView = View.inflate(context, R.layout.layout_werewolf_dialog_check_result, null);
        //展示身份信息
        WereWolfSelectMemberHolder holder = new WereWolfSelectMemberHolder(contentView);
        //初始化一些操作
        holder.setPosition(checkInfo.memberPosition);
        // The holder is used for display only, so the self and last-protect positions are -1 and
        // selection is off.
        holder.setSelfPosition(-1);
        holder.setLastProtectPosition(-1);
        holder.setName(checkInfo.memberName);
        holder.setHead(checkInfo.memberImage);
        holder.setSelect(false);
        //展示查验结果
        TextView resultText = (TextView) contentView.findViewById(R.id.id_werewolf_checkresult_text);
        // The role key is mapped to a string resource, its text is put into the result template,
        // and the whole is parsed as legacy-mode HTML so markup in the template is rendered.
        resultText.setText(Html.fromHtml(ResFormatter.getString(R.string.werewolf_game_check_result_text, game.message.WereWolfMessages.roleNameText(role)), Html.FROM_HTML_MODE_LEGACY));
        addContent(contentView);
        setButtonStyle(0);
        getOneButton().setOnClickListener((v) -> dismiss());
    }
}
