package presenter;

import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameBeInvited;

import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.lobby.render.view.LobbyUserProfileDialog;
import minigame.result.MiniGameEvent;

/**
 * An invitation received in the lobby (be_invited): the inviter's card with the game and the time
 * left to answer (wait_timer, seconds). Accept sends accept_invite for the game; refuse, or the
 * time running out, closes the card.
 */
public class MiniGameInvitePresenter extends LobbyProfilePresenter {

    private final MiniGameBeInvited invited;

    public MiniGameInvitePresenter(MiniGameBeInvited invited) {
        this.invited = invited;
    }

    @Override
    public void onAttachView(LobbyUserProfileDialog view) {
        loadUser(invited.invite_user_id);
        renderData(new MiniGameEvent.ItemDurationEvent(game(), invited.wait_timer * 1000));
        view.getAcceptMiniGameIntent().observe(this, intent -> {
            GlobalSocketEngine.INSTANCE.sendAccept(invited.game_type, invited.invite_user_id, "");
            renderData(new MiniGameEvent.EmptyEvent());
        });
        view.getRefuseMiniGameIntent().observe(this, intent -> renderData(new MiniGameEvent.EmptyEvent()));
    }

    /** The lobby's game of the invitation's type, or one made from the invitation. */
    private MiniGameItem game() {
        for (MiniGameItem item : LobbyDataStock.getInstance().mMiniGameItems) {
            if (TextUtils.equals(item.type, invited.game_type)) {
                return item;
            }
        }
        MiniGameItem item = new MiniGameItem();
        item.type = invited.game_type;
        item.icon = invited.icon;
        item.name = invited.name;
        return item;
    }
}
