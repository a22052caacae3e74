/*
 * Stand-in for the Sud mini-game engine (an engine: not rebuilt here, and no game runs). load()
 * "loads" a game into a plain empty view and reports it started; what the app tells the game is
 * answered with what the game reports back: a player in (the first one becomes captain), ready,
 * and the game playing once it is started. What only a running game could report (its end, with
 * its result) comes through report(), which the start's `sud STATE {json}` step calls. Reports
 * reach the listener on the main thread; the app answers each through its handle.
 */
package tech.renlefen.mgp.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class SudGameEngine {

    /** What the loaded game reports. */
    public interface Listener {
        void onGameStarted();

        void onGameDestroyed();

        void onGameState(ISudFSMStateHandle handle, String state, String dataJson);

        void onPlayerState(ISudFSMStateHandle handle, String userId, String state, String dataJson);
    }

    /** The app's answer to one report, kept for the game. */
    public static class Handle implements ISudFSMStateHandle {
        public String answer;

        @Override
        public void success(String dataJson) {
            answer = dataJson;
        }

        @Override
        public void failure(String dataJson) {
            answer = dataJson;
        }
    }

    private static final String TAG = "SudGameEngine";
    private static SudGameEngine current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private final String userId;
    public final String roomId;
    public final long gameId;
    public final String config;
    private final View gameView;
    private final Set<String> players = new LinkedHashSet<>();
    private String captain;
    private int gameState = 1;
    private boolean paused;
    private boolean destroyed;

    private SudGameEngine(Activity activity, String userId, String roomId, long gameId, String config, Listener listener) {
        this.userId = userId;
        this.roomId = roomId;
        this.gameId = gameId;
        this.config = config;
        this.listener = listener;
        this.gameView = new FrameLayout(activity);
    }

    /** Loads game gameId for userId in roomId, with the app's game configuration (JSON). */
    public static SudGameEngine load(Activity activity, String userId, String roomId, long gameId, String config, Listener listener) {
        SudGameEngine engine = new SudGameEngine(activity, userId, roomId, gameId, config, listener);
        Log.i(TAG, "game " + gameId + " loaded in room " + roomId + " for " + userId);
        current = engine;
        engine.post(listener::onGameStarted);
        return engine;
    }

    /** The game last loaded and not destroyed, or null. */
    public static SudGameEngine current() {
        return current;
    }

    public View getGameView() {
        return gameView;
    }

    /** What the app tells the game (a state name of SudMGPAPPState and its JSON). */
    public void notifyState(String state, String dataJson) throws Exception {
        Log.i(TAG, "app -> game " + gameId + ": " + state + " " + dataJson);
        JSONObject data = new JSONObject(dataJson == null || dataJson.isEmpty() ? "{}" : dataJson);
        switch (state) {
            case "app_common_self_in": {
                boolean in = data.optBoolean("isIn");
                if (in ? players.add(userId) : players.remove(userId)) {
                    playerReport(userId, "mg_common_player_in", new JSONObject().put("isIn", in).put("teamId", data.optInt("teamId")));
                }
                if (in && captain == null) {
                    captain = userId;
                    playerReport(userId, "mg_common_player_captain", new JSONObject().put("isCaptain", true));
                }
                break;
            }
            case "app_common_self_ready":
                if (players.contains(userId)) {
                    playerReport(userId, "mg_common_player_ready", new JSONObject().put("isReady", data.optBoolean("isReady")));
                }
                break;
            case "app_common_game_start":
                if (gameState != 2 && !players.isEmpty()) {
                    gameState = 2;
                    gameReport("mg_common_game_state", new JSONObject().put("gameState", 2).toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * What the game itself reports (a state name of SudMGPMGState and its JSON). A settle ends the
     * game: it is back in its lobby afterwards.
     */
    public void report(String state, String dataJson) throws Exception {
        gameReport(state, dataJson);
        if (state.equals("mg_common_game_settle")) {
            gameState = 1;
            gameReport("mg_common_game_state", new JSONObject().put("gameState", 1).toString());
        }
    }

    public void pause() {
        paused = true;
    }

    public void play() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (current == this) {
            current = null;
        }
        main.post(listener::onGameDestroyed);
    }

    private void gameReport(String state, String json) {
        Log.i(TAG, "game " + gameId + " reports " + state + " " + json);
        post(() -> listener.onGameState(new Handle(), state, json));
    }

    private void playerReport(String user, String state, JSONObject json) {
        String text = json.toString();
        Log.i(TAG, "game " + gameId + " reports " + state + " of " + user + " " + text);
        post(() -> listener.onPlayerState(new Handle(), user, state, text));
    }

    private void post(Runnable report) {
        main.post(() -> {
            // a destroyed game reports nothing more
            if (!destroyed) {
                report.run();
            }
        });
    }
}
