/*
 * A position picker for voting, which passes a localized title, the tag "vote" and the value 1 to
 * PositionSelectDialog, then relabels the left button as cancel.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;

import com.cybemex.game.R;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

public class VoteSelectDialog extends PositionSelectDialog {

    public VoteSelectDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, WereWolfMessages.getString2(R.string.vote_title), "vote", 1);
        getLeftButton().setText(R.string.str_cancel);
    }

}
