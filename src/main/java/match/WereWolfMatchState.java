/*
 * Holds the matchmaking flags of one room: the start mode, pairing, prepare and merge status, and
 * two timestamps. An empty start mode counts as join, never as pair. resetPairing clears only
 * pairing, preparing and the pairing start time, and leaves the start mode, prepareable and
 * merging as they are.
 */
package match;

import android.text.TextUtils;

public class WereWolfMatchState {
    public String startType = "join";
    public boolean pairing = false;
    public boolean prepareable = false;
    public boolean merging = false;
    public boolean preparing = false;
    public long pairStartTime = 0;
    public long updateTime = 0;

    public WereWolfMatchState() {
    }

    public boolean isPair() {
        return TextUtils.equals(startType, "pair");
    }

    public boolean isJoin() {
        return TextUtils.equals(startType, "join") || TextUtils.isEmpty(startType);
    }

    public void resetPairing() {
        this.pairing = false;
        this.preparing = false;
        this.pairStartTime = 0;
    }

    @Override
    public String toString() {
        // The text leaves out pairStartTime and updateTime.
        return "WereWolfRoomMatchState{" +
                "start_type='" + startType + '\'' +
                ", pairing=" + pairing +
                ", prepareable=" + prepareable +
                ", merging=" + merging +
                ", preparing=" + preparing +
                '}';
    }
}
