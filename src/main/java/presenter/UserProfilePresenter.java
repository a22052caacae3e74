package presenter;

import android.text.TextUtils;

import com.cybemex.lib_common.old.engine.GlobalSocketEngine;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;
import com.cybemex.lib_datasource.GlobalUserState;

import cybemex.project.voice.lobby.data.LobbyDataStock;
import cybemex.project.voice.lobby.render.view.LobbyUserProfileDialog;
import minigame.result.MiniGameEvent;

/**
 * A lobby user's card: the user, and for another user the lobby's mini games to challenge them
 * with. A tap picks a game, "send" sends the challenge to the lobby (play_mini_game invite) and the
 * card waits; cancel (or the wait running out) takes the challenge back.
 */
public class UserProfilePresenter extends LobbyProfilePresenter {

    /** How long a challenge waits for an answer, in milliseconds. */
    public static final long INVITE_WAIT_MS = 30_000L;

    private final String userId;
    private MiniGameItem selected;

    public UserProfilePresenter(String userId) {
        this.userId = userId;
    }

    @Override
    public void onAttachView(LobbyUserProfileDialog view) {
        loadUser(userId);
        if (TextUtils.equals(userId, GlobalUserState.getGlobalState().getUserId())) {
            return;
        }
        renderData(new MiniGameEvent.ItemListEvent(LobbyDataStock.getInstance().mMiniGameItems));
        view.getSelectIntent().observe(this, this::select);
        view.getSendMiniGameIntent().observe(this, intent -> send());
        view.getCancelMiniGameIntent().observe(this, intent -> cancel());
    }

    private void select(MiniGameItem item) {
        if (item == null) {
            return;
        }
        for (MiniGameItem game : LobbyDataStock.getInstance().mMiniGameItems) {
            game.select = game == item;
        }
        selected = item;
        renderData(new MiniGameEvent.ItemStateEvent(item, true));
    }

    private void send() {
        if (selected == null) {
            return;
        }
        GlobalSocketEngine.INSTANCE.sendInvite(selected.type, INVITE_WAIT_MS / 1000);
        renderData(new MiniGameEvent.ItemTimestampEvent(selected, INVITE_WAIT_MS));
    }

    private void cancel() {
        GlobalSocketEngine.INSTANCE.sendInviteCancel();
        renderData(new MiniGameEvent.ItemListEvent(LobbyDataStock.getInstance().mMiniGameItems));
    }
}
