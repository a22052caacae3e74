package match;

import java.util.Map;

/**
 * One row of the werewolves' kill selection: the member's seat, look and role, whether the local
 * player picked it, and which wolf (key, 0-based) aims at which seat (value, 0-based).
 * {@link #position} is 1-based like the members' seats; {@link #id} is the 0-based seat that is
 * sent to the server.
 */
public class KillMemberData {

    public int id;

    public int position;

    public String name;

    public String head;

    public String role;

    public boolean selected;

    public boolean canKill = true;

    public boolean isDead;

    public String deadReason;

    public boolean isLover;

    public boolean isSheriff;

    public Map<Integer, Integer> killPositions;

    public KillMemberData() {
    }

    /**
     * @param seat 0-based seat of the member
     * @param canKill false for the wolves' own seats
     */
    public KillMemberData(String name, int seat, boolean canKill) {
        this.name = name;
        this.id = seat;
        this.position = seat + 1;
        this.canKill = canKill;
    }
}
