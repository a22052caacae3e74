/*
 * Stand-in for the Sud engine wrapper's models of what a game reports (the Sud engine is not
 * rebuilt here): the state names and their JSON bodies, with the fields the app reads.
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.state;

import java.util.List;

public class SudMGPMGState {
    public static final String MG_COMMON_PLAYER_IN = "mg_common_player_in";
    public static final String MG_COMMON_PLAYER_CAPTAIN = "mg_common_player_captain";
    public static final String MG_COMMON_PLAYER_READY = "mg_common_player_ready";
    public static final String MG_COMMON_GAME_STATE = "mg_common_game_state";
    public static final String MG_COMMON_GAME_SETTLE = "mg_common_game_settle";
    public static final String MG_COMMON_SELF_CLICK_GAME_PLAYER_ICON = "mg_common_self_click_game_player_icon";

    public static class MGCommonPlayerIn {
        public boolean isIn;
        public int teamId;
    }

    public static class MGCommonPlayerCaptain {
        public boolean isCaptain;
    }

    public static class MGCommonPlayerReady {
        public boolean isReady;
    }

    /** gameState 0: idle, 1: in the lobby, 2: playing. */
    public static class MGCommonGameState {
        public int gameState;
    }

    public static class MGCommonGameSettle {
        public List<PlayerResult> results;

        public static class PlayerResult {
            public String uid;
            public int rank;
            public int score;
            public int isAI;
        }
    }

    public static class MGCommonSelfClickGamePlayerIcon {
        public String uid;
    }
}
