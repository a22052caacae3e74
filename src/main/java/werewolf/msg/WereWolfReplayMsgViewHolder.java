/*
 * A judge row that also offers a replay: judge setup runs first, then the replay view is shown and
 * its click opens a ReplayDialog for the bound message's replay URL.
 */
package werewolf.msg;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import game.dialog.ReplayDialog;

import werewolf.WereWolfRoomContext;
import werewolf.model.WereWolfGameMessage;

/**
 * replay VH
 */
public class WereWolfReplayMsgViewHolder extends WereWolfJudgeMsgViewHolder {

    public WereWolfReplayMsgViewHolder(@NonNull WereWolfRoomContext roomContext, @NonNull ViewGroup root) {
        super(roomContext, root);
        // Runs after the judge constructor's setupViews, so showing replayView here overrides the
        // hidden state set there.
        setupReplayButton();
    }

    private void onReplayClick(View view) {
        final WereWolfGameMessage message = this.getMessage();
        if (message != null) {
            // Registered under the key "replay_dialog" with the dialog manager; with no message
            // bound, no dialog opens.
            getRoomContext().getDialogManager().putAndShow("replay_dialog", new ReplayDialog(getRoomContext(), message.getReplayUrl()));
        }
    }

    public final void setupReplayButton() {
        container.setVisibility(View.VISIBLE);
        container.setPadding(PADDING, PADDING, PADDING, PADDING);
        voteLayout.setVisibility(View.GONE);
        replayView.setVisibility(View.VISIBLE);
        replayView.setOnClickListener(this::onReplayClick);
    }
}
