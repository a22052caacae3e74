/*
 * Base class for mini game event listeners in which every hook has a default body, so a subclass
 * overrides only the events it handles. Each default returns true except onMiniGameSwitchStart and
 * onMiniGameSwitchDone, which return false. The hooks cover server events, game start and game
 * over, page load progress and errors, game switching, and raw messages.
 */
package app.minigame;

import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameLaunch;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameNotify;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameReplay;

public abstract class MiniGameCallbacks {
    public boolean onMiniGameKickOutServer() {
        return true;
    }

    public boolean onMiniGameEnterServer(EnterRoomResult result) {
        return true;
    }

    public boolean onMiniGameOverServer(String gameId, String overInfo) {
        return true;
    }

    public boolean onMiniGameOverServerReady(String gameId) {
        return true;
    }

    public boolean onMiniGameNotifyServer(MiniGameNotify notify) {
        return true;
    }

    public boolean onMiniGameMessage(String eventName, String msg) {
        return true;
    }
    public boolean onMiniGameUserLeaveServer(){
        return true;
    }

    public boolean onMiniGameUserReturnServer(){
        return true;
    }

    public boolean onMiniGameReplayServer(MiniGameReplay miniGameReplay) {
        return true;
    }

    public boolean onMiniGameStartServerReady(String gameId) {
        return true;
    }

    public boolean onMiniGameStartServer(String gameId, String startInfo) {
        return true;
    }

    /**
     * The progress value is passed through as received; no range is applied here.
     */
    public boolean onLoadUrlProgress(String url, int newProgress) {
        return true;
    }

    public boolean onLoadUrlFinish(String url) {
        return true;
    }

    public boolean onLoadUrlError(String url) {
        return true;
    }

    public boolean onMiniGameForceDestroy(String gameId) {
        return true;
    }

    public boolean onMiniGameServerMessage(String eventName, String msg) {
        return true;
    }

    public boolean onMiniGameLoading() {
        return true;
    }

    public boolean onMiniGameMatched() {
        return true;
    }

    /**
     * Defaults to false, unlike most hooks here, so a subclass must override it to answer true.
     */
    public boolean onMiniGameSwitchStart() {
        return false;
    }

    public boolean onMiniGameSwitchLaunch(MiniGameLaunch miniGameLaunch) {
        return true;
    }


    /**
     * Carries what is needed to move to another game: the new URL, an ext string, and the game id
     * and room id.
     */
    public boolean onMiniGameChangeRequired(String newUrl, String ext,String gameId,String roomId) {
        return true;
    }

    public boolean onMiniGameDomShow() {
        return true;
    }

    /**
     * Like onMiniGameSwitchStart, this defaults to false.
     */
    public boolean onMiniGameSwitchDone() {
        return false;
    }
}
