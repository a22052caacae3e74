/*
 * A position picker for the check action, which passes a localized title, the tag "check" and the
 * value 0 to PositionSelectDialog.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;

import com.cybemex.game.R;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

public class CheckCardSelectDialog extends PositionSelectDialog {

    public CheckCardSelectDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, WereWolfMessages.getString2(R.string.check_card_title), "check", 0);
    }
}
