/*
 * Holds a game-over result: the win history, the final game data and the players in the room. Its
 * query methods read the nested game_data.gameOver. isWin and isTie swallow any exception, such as
 * a missing game_data or gameOver, and return false, and overReason returns null in that case. The
 * nested level and score classes carry rating changes, and each toString prints its fields for
 * logging.
 */
package com.cybemex.lib_common.old.model.minigamemodel;

import android.text.TextUtils;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.util.ArrayList;
import java.util.HashMap;

import app.util2.CommonUtils;

import app.callback2.ActionModel;

public class MiniGameOver implements ActionModel {

    /**
     * overReason compares winReason against this exact text.
     */
    private static final String USER_GIVE_IP = "user give up";

    public MiniGameOverHistoryData history_data;
    public MiniGameOverGameData game_data;

    /**
     * A map of room users keyed by an Integer.
     */
    public HashMap<Integer, EnterRoomResult.EnterRoomUserItem> users;


    /**
     * Returns the win count recorded for user_id in history_data.winCounts, or 0 when no item
     * matches. history_data must not be null, or the field access throws.
     */
    public int getScoreFromHistory(final String user_id) {
        // A one-element array is used because the lambda cannot assign to a local variable, but it
        // can write into an array element.
        int[] count = new int[]{0};
        CommonUtils.forEach(history_data.winCounts, item -> {
            if (TextUtils.equals(item.user_id, user_id)) {
                // Every match overwrites the last one, so if one user appears twice, the last
                // item's count wins.
                count[0] = item.count;
            }
        });
        return count[0];
    }


    /**
     * Holds a player's rating for one game type: score and levelInfo are strings, while level
     * holds the numeric val, star and score.
     */
    public static class LevelInfo implements ActionModel {

        public String gameType;
        public String score;
        public String levelInfo;

        public Level level;

        @Override
        public String toString() {
            return "LevelInfo{" +
                    "levelInfo='" + levelInfo + '\'' +
                    ", gameType='" + gameType + '\'' +
                    ", score='" + score + '\'' +
                    ", level=" + level +
                    '}';
        }
    }

    public static class Level implements ActionModel {

        public int val;
        public int star;
        public int score;

        @Override
        public String toString() {
            return "Level{" +
                    "val=" + val +
                    ", star=" + star +
                    ", score=" + score +
                    '}';
        }
    }

    /**
     * Holds the rating before the change, with val and star but no score. ScoreData pairs it with
     * the new LevelInfo and the difference in changeVal.
     */
    public static class OldLevel implements ActionModel {
        public int val;
        public int star;

        @Override
        public String toString() {
            return "OldLevel{" +
                    "val=" + val +
                    ", star=" + star +
                    '}';
        }
    }

    /**
     * msg and otherMsg start empty, so toString and readers see "" instead of null until they are
     * set.
     */
    public static class ScoreData implements ActionModel {

        public LevelInfo levelInfo;
        public OldLevel oldLevelInfo;
        public int changeVal;
        public String msg = "";
        public String otherMsg = "";

        @Override
        public String toString() {
            return "ScoreData{" +
                    "levelInfo=" + levelInfo +
                    ", oldLevelInfo=" + oldLevelInfo +
                    ", changeVal=" + changeVal +
                    ", msg='" + msg + '\'' +
                    ", otherMsg='" + otherMsg + '\'' +
                    '}';
        }
    }

    public static class MiniGameOverHistoryData implements ActionModel {
        public int totalCount;
        public ArrayList<MiniGameOverHistoryDataItem> winCounts;
    }

    public static class MiniGameOverHistoryDataItem implements ActionModel {
        public int count;
        public String user_id;
    }

    public static class MiniGameOverGameData implements ActionModel {
        public boolean is_replay;
        public int game_id;
        public String gameState;
        public MiniGameOverDetail gameOver;
    }

    public static class MiniGameOverDetail implements ActionModel {
        public String winUserId;
        public String winReason;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so isWin(null) returns true when winUserId is
     * also null. A null game_data or gameOver throws inside the try, and the method returns false.
     */
    public boolean isWin(String user_id) {
        try {
            return TextUtils.equals(user_id, game_data.gameOver.winUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the localized opponent-gave-up text only when winReason is exactly USER_GIVE_IP. Any
     * other reason, or missing data, returns null.
     */
    public String overReason() {
        try {
            if (TextUtils.equals(game_data.gameOver.winReason, USER_GIVE_IP)) {
                return OnlineStatusFormatter.getLocalizedString(R.string.mini_game_v2_opponent_give_up);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null or empty winUserId counts as a tie. If game_data or gameOver is missing, the result
     * is false, not a tie.
     */
    public boolean isTie() {
        try {
            return TextUtils.isEmpty(game_data.gameOver.winUserId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
