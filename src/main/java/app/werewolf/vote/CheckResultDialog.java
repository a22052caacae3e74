/*
 * Shows the result of checking one player's role: the player's head view, a role card and a line
 * of result text. The constructor first writes the text with an empty role name and picks the card
 * face from the checked role, then posts a second pass 200 ms later that puts the role's display
 * name into the same text. When attached to a parent it stores the listener and posts dismiss
 * after the given number of seconds; detaching removes the view and reports through that listener.
 */
package app.werewolf.vote;

import game.message.WereWolfMessages;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.CommonUtils;

import werewolf.WereWolfRoomContext;
import werewolf.dialog.view.WereWolfDialogViewMember;
import werewolf.model.WereWolfGameMember;
import werewolf.view.WereWolfRoleCardView;

public class CheckResultDialog extends BaseDialogView {
    public final View rootView;
    public final WereWolfDialogViewMember memberView;
    public final TextView roleText;
    public final WereWolfRoleCardView roleCard;

    public DismissListener dismissListener = null;

    public CheckResultDialog(WereWolfRoomContext context,
                             ViewGroup parent,
                             String checkRole,
                             WereWolfGameMember member) {
        super(context, parent);

        this.rootView = View.inflate(parent.getContext(), R.layout.layout_werewolf_dialog_view_check_result, null);
        this.memberView = rootView.findViewById(R.id.head);
        this.roleText = rootView.findViewById(R.id.role);
        this.roleCard = rootView.findViewById(R.id.role_card);

        this.memberView.setMember(member);
        // The role name starts empty; showCheckedRole replaces the text with the real name after
        // the posted delay.
        CommonUtils.setHtmlText(roleText, WereWolfMessages.getFormattedString(R.string.werewolf_game_check_result_text, ""));

        this.roleCard.showCard("ico_werewolf_dialog_view_role_card_back", "");
        // Card face by checked role: "role_god" gets the god face, "werewolf" the bad face, and
        // "role_not_god" and any other value, null included since TextUtils.equals accepts it, get
        // the good face.
        if (TextUtils.equals("role_not_god", checkRole)) {
            this.roleCard.setCardData("ico_werewolf_dialog_view_role_card_good", "");
        } else if (TextUtils.equals("role_god", checkRole)) {
            this.roleCard.setCardData("ico_werewolf_dialog_view_role_card_god", "");
        } else if (TextUtils.equals("werewolf", checkRole)) {
            this.roleCard.setCardData("ico_werewolf_dialog_view_role_card_bad", "");
        } else {
            this.roleCard.setCardData("ico_werewolf_dialog_view_role_card_good", "");
        }
        this.roleCard.refresh();

        getRoomContext().post(() -> showCheckedRole(checkRole), 200L);
    }

    private void showCheckedRole(String checkRole) {
        String roleName = WereWolfMessages.getString2(WereWolfMessages.voteRoleResource(checkRole));

        CommonUtils.setHtmlText(roleText,WereWolfMessages.getFormattedString(R.string.werewolf_game_check_result_text, roleName));
    }

    @Override
    public void onContentDetached(ViewGroup parent) {
        // The listener is told only after the view has been removed, and only if onContentAttached
        // stored one.
        parent.removeView(this.rootView);
        if (dismissListener != null){
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void onContentAttached(ViewGroup parent, int duration, DismissListener dismissListener, ViewGroup.LayoutParams layoutParams) {
        parent.addView(this.rootView, layoutParams);
        this.dismissListener = dismissListener;
        // Duration is in seconds, so 5 becomes a 5000 ms delay before dismiss runs.
        getRoomContext().post(this::dismiss, duration * 1000);
    }
}
