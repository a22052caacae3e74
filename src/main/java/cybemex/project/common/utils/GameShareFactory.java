/*
 * Holds the values for a game-result share in a mutable Builder: game type, player name, win flag,
 * image URL and message, each set and read through plain accessors, with the player name shortened
 * as it is stored.
 */
package cybemex.project.common.utils;

import android.text.TextUtils;

public class GameShareFactory {

    public static class Builder {
        private String gameType;
        private String userName;
        private boolean isWin;
        private String imageUrl;
        private String gameMessage;

        public String getGameType() {
            return gameType;
        }

        public void setGameType(String gameType) {
            this.gameType = gameType;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * Null or empty names are stored as "", and names longer than four characters keep their
         * first four plus "...", so "Alexander" becomes "Alex..." while "Anna" is kept unchanged.
         */
        public void setUserName(String userName) {
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            } else {
                if (userName.length() > 4) {
                    userName = userName.substring(0, 4) + "...";
                }
            }
            this.userName = userName;
        }

        public boolean isWin() {
            return isWin;
        }

        public void setWin(boolean win) {
            isWin = win;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getGameMessage() {
            return gameMessage;
        }

        public void setGameMessage(String gameMessage) {
            this.gameMessage = gameMessage;
        }


    }
}
