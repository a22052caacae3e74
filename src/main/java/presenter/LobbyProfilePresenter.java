package presenter;

import android.os.Handler;
import android.os.Looper;

import com.cybemex.lib_common.old.model.UserInfoResult;

import api.ApiManager;
import cybemex.project.voice.lobby.render.view.LobbyUserProfileDialog;
import minigame.result.MiniGameEvent;
import mvp.RenderPresenter;

/**
 * Drives the lobby's user card (LobbyUserProfileDialog): it loads the user shown and hands the
 * card its mini game states; the two kinds (a user's card, an invitation received) differ in
 * what the card's buttons do.
 */
public abstract class LobbyProfilePresenter extends RenderPresenter<LobbyUserProfileDialog, MiniGameEvent> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Loads the user from the server and shows them on the card (while it is attached). */
    protected void loadUser(String userId) {
        ApiManager.getUserInfo(userId, (result, error) -> mainHandler.post(() -> onUserLoaded(result, error)));
    }

    protected void onUserLoaded(UserInfoResult result, Exception error) {
        if (error == null && result != null) {
            renderData(new MiniGameEvent.UserInfoEvent(result));
        }
    }

    @Override
    public void onDetachView(LobbyUserProfileDialog renderView) {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
