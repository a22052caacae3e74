/*
 * Single-pick member dialog for the "fight_away" action, titled from
 * string_werewolf_knight_dialog_title and passing 0 as the last argument to its parent.
 */
package cybemex.werewolf.dialog;

import android.content.Context;

import com.werewolf.R;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

import resource.ResFormatter;

public class WereWolfFightAwayDialog extends WereWolfOnePersonSelectDialog {

    public WereWolfFightAwayDialog(Context context, List<WereWolfSelectMember> list) {
        super(context, list, ResFormatter.getString(R.string.string_werewolf_knight_dialog_title), "fight_away", 0);
    }
}
