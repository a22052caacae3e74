/*
 * Stand-in for the Sud engine wrapper's models of what the app tells a game (the Sud engine is not
 * rebuilt here): the state names the app sends, and the AI players the app may add.
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state;

import java.util.ArrayList;
import java.util.List;

public class SudMGPAPPState {
    public static final String APP_COMMON_SELF_IN = "app_common_self_in";
    public static final String APP_COMMON_SELF_READY = "app_common_self_ready";
    public static final String APP_COMMON_GAME_START = "app_common_game_start";

    public static class AIPlayers {
        public List<String> userIds = new ArrayList<>();
    }
}
