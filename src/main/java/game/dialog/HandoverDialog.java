/*
 * Two-button seat picker for the "hand_over" event: the left button sends an empty message, and
 * the right sends the one chosen seat.
 */
package game.dialog;

import android.content.Context;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import java.util.List;

import werewolf.model.WereWolfSelectMember;

public class HandoverDialog extends PositionSelectDialog {

    public HandoverDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, ResourceUtils.getString(R.string.handover_title), "hand_over", 1);
    }
}
