/*
 * Single-button seat picker whose confirm sends the one chosen seat under the "take_away" event
 * and closes.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

public class TakeAwayDialog extends PositionSelectDialog {

    public TakeAwayDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, ResourceUtils.getString(R.string.takeaway_title), "take_away", 0);
    }
}
