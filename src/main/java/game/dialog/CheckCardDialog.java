/*
 * Two-button seat picker for the "card_check" event whose buttons are rebound after the parent
 * setup: the left one posts a card idle event and closes, and the right one sends the single
 * chosen seat.
 */
package game.dialog;

import android.content.Context;
import android.view.View;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper;
import com.cybemex.lib_common.old.utils.ResourceUtils;

import java.util.List;

import app.card.CardEvents;

import app.toolkit.RxToolKit;

import werewolf.model.WereWolfSelectMember;

public class CheckCardDialog extends PositionSelectDialog {

    public CheckCardDialog(Context context, List<WereWolfSelectMember> members) {
        super(context, members, ResourceUtils.getString(R.string.check_card_title), "card_check", 1);
        // A view keeps one click listener, so this replaces the parent's binding and the left
        // button no longer sends an empty "card_check" message.
        getLeftButton().setOnClickListener(this::onCardViewClicked);
        getRightButton().setOnClickListener(this::onCheckClicked);
    }

    private void onCardViewClicked(View view){
        RxToolKit.register(new CardEvents.IdleEvent());
        dismiss();
    }

    private void onCheckClicked(View view){
        if (hasSingleSelection()) {
            RoomSocketEngineHelper.sendPositionMessage("card_check", getSelectedRealPositions().get(0));
            dismiss();
        }
    }
}
