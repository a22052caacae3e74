/*
 * Extends the judge message with a replay button that opens a replay dialog for the bound
 * message's replay URL.
 */
package cybemex.werewolf.model.viewholder;

import android.view.View;
import android.view.ViewGroup;

import werewolf.WereWolfRoomContext;
import game.dialog.ReplayDialog;

public class WereWolfJudgerReplayMsgViewHolder extends WereWolfJudgerMsgViewHolder {

    public WereWolfJudgerReplayMsgViewHolder(WereWolfRoomContext roomContext, ViewGroup parent) {
        super(roomContext, parent);
        // This runs after the parent's setupLayout, so the replay button set visible here
        // overrides the parent hiding it.
        setupReplay();
    }

    private void onReplayClick(View view) {
        // A click before any bind is ignored. Otherwise the dialog is passed to the dialog manager
        // under the key replay_dialog.
        if (getMessage() != null) {
            getRoomContext().getDialogManager().putAndShow("replay_dialog",
                    new ReplayDialog(getRoomContext(), getMessage().getReplayUrl()));
        }
    }

    private void setupReplay() {
        container.setVisibility(View.VISIBLE);
        container.setPadding(padding * 2, padding, padding * 2, padding);
        voteLayout.setVisibility(View.GONE);
        replayButton.setVisibility(View.VISIBLE);
        replayButton.setOnClickListener(this::onReplayClick);
    }
}
