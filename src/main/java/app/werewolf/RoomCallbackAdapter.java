/*
 * Implements every RoomCallback method with an empty body, so a subclass overrides only the
 * setters it needs.
 */
package app.werewolf;

import match.WereWolfMatchState;

/**
 * 适配器
 */
public class RoomCallbackAdapter implements RoomCallback {

    /**
     * Ignores the room id; none of these methods keep any state.
     */
    @Override
    public void setRoomId(String roomId) {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void setGameConfig(WereWolfMatchState gameConfig) {

    }

    @Override
    public void setPlayerCount(int playerCount) {

    }

    @Override
    public void setAutoPlay(boolean auto) {

    }

    @Override
    public void setShowTips(boolean showTips) {

    }

    @Override
    public void setStartTime(long time) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setEndTime(long time) {

    }
}
