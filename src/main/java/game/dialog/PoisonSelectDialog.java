/*
 * A position picker for the poison action, which passes a localized title, the tag "poison" and
 * the value 1 to PositionSelectDialog.
 */
package game.dialog;

import game.message.WereWolfMessages;

import android.content.Context;

import com.cybemex.game.R;

import java.util.ArrayList;

import werewolf.model.WereWolfSelectMember;

public class PoisonSelectDialog extends PositionSelectDialog {
    public PoisonSelectDialog(Context context, ArrayList<WereWolfSelectMember> members) {
        super(context, members, WereWolfMessages.getString2(R.string.posion_title), "poison", 1);
    }
}
