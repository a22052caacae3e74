/*
 * Sets up the inherited position-selection dialog for handing over, passing the member list, the
 * localized hand-over title, the action key "hand_over" and the value 1.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;

import java.util.ArrayList;

import game.message.WereWolfMessages;
import werewolf.model.WereWolfSelectMember;

public class HandOverSelectDialog extends PositionSelectDialog {

    public HandOverSelectDialog(Context context, ArrayList<WereWolfSelectMember> selectMemberList) {
        super(context, selectMemberList, WereWolfMessages.getString2(R.string.handover_title), "hand_over", 1);
    }

}
