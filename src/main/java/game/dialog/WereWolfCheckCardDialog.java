/*
 * Opens the position selection dialog for checking a card, passing the check-card title text, the
 * key "demon_check" and 0 to the parent.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;

import java.util.List;

import game.message.WereWolfMessages;

import werewolf.model.WereWolfSelectMember;

public class WereWolfCheckCardDialog extends PositionSelectDialog {
    public WereWolfCheckCardDialog(Context context, List<WereWolfSelectMember> mMemberData) {
        super(context, mMemberData, WereWolfMessages.getString2(R.string.check_card_title), "demon_check", 0);
    }
}
