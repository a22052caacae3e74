/*
 * Single-button seat picker whose confirm sends the one chosen seat under the "boom_away" event
 * and closes, titled with the takeaway string.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

public class BoomAwayDialog extends PositionSelectDialog {

    public BoomAwayDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, ResourceUtils.getString(R.string.takeaway_title), "boom_away", 0);
    }
}
