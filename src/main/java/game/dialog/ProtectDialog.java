/*
 * Single-button seat picker whose confirm sends the one chosen seat under the "protect" event and
 * closes.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

public class ProtectDialog extends PositionSelectDialog {

    public ProtectDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, ResourceUtils.getString(R.string.werewolf_game_protect_title), "protect", 0);
    }
}
