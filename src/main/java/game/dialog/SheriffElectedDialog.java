/*
 * Announces the elected sheriff. It fills one inflated layout with the member's seat, name and
 * avatar plus a fixed message, and it closes when its single button is tapped.
 */
package game.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garteria.ImageUtils;
import com.cybemex.game.R;

import game.message.WereWolfMessages;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfSelectMember;

/**
 * 警长当选
 */

public class SheriffElectedDialog extends WereWolfBaseDialog {

    public SheriffElectedDialog(@NonNull Context context, WereWolfSelectMember member) {
        super(context);
        // This title is replaced by the elected title set after inflation, so only that second
        // title shows.
        setTitleText(WereWolfMessages.getString2(R.string.werewolf_game_sheriff_handover));
        final View view = View.inflate(context, R.layout.layout_werewolf_dialog_sheriff_elected, null);
        setTitleText(WereWolfMessages.getString2(R.string.werewolf_game_sheriff_elected_title));
        TextView sheriffText = view.findViewById(R.id.id_werewolf_dialog_sheriff_text);
        TextView memberPosition = view.findViewById(R.id.id_werewolf_dialog_member_position);
        ImageView memberHead = view.findViewById(R.id.id_werewolf_dialog_member_head);
        TextView memberName = view.findViewById(R.id.id_werewolf_dialog_member_name);
        TextView sheriffPosition = view.findViewById(R.id.id_werewolf_dialog_sheriff_position);
        // The same seat number appears in two views: the sheriff badge and the member block.
        sheriffPosition.setText(String.valueOf(member.memberPosition));
        sheriffText.setText(WereWolfMessages.getString2(R.string.werewolf_game_sheriff_elected_text));
        memberPosition.setText(String.valueOf(member.memberPosition));
        memberName.setText(member.memberName);
        // The avatar falls back to the default head resource when the image cannot be loaded.
        ImageUtils.loadThumbnailWithFallback(context, member.memberImage, memberHead, app.config2.WindowUtils.getDefaultHeadId());
        addContent(view);
        // Style 0 gives the single button. Tapping it only dismisses the dialog.
        setButtonStyle(0);
        getOneButton().setOnClickListener(view1 -> onConfirmClick(view1));
    }

    private void onConfirmClick(View view) {
        dismiss();
    }
}
