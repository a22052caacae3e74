/*
 * Setter-style callbacks receiving room state: id, mode, match config, player count, flags, start
 * and end times.
 */
package app.werewolf;

import match.WereWolfMatchState;

public interface RoomCallback {
    void setRoomId(String roomId);

    void setMode(int mode);

    void setGameConfig(WereWolfMatchState gameConfig);

    void setPlayerCount(int playerCount);

    void setAutoPlay(boolean isAutoPlay);

    void setShowTips(boolean isShowTips);

    void setStartTime(long time);

    void setEnabled(boolean isEnabled);

    void setEndTime(long time);
}
