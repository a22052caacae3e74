/*
 * Sets up the inherited position-selection dialog for the knight's fight, passing the member list,
 * the localized knight title, the action key "fight_away" and the value 0.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;

import java.util.List;

import game.message.WereWolfMessages;
import werewolf.model.WereWolfSelectMember;

public class KnightFightSelectDialog extends PositionSelectDialog {

    public KnightFightSelectDialog(Context context, List<WereWolfSelectMember> memberList) {
        super(context, memberList, WereWolfMessages.getString2(R.string.string_werewolf_knight_dialog_title), "fight_away", 0);
    }

}
