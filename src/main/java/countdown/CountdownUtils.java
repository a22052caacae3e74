package countdown;

/**
 * The wait, in seconds, that a seated player sees on the room's board before leaving is allowed
 * after entering a werewolf room.
 */
public class CountdownUtils {

    /**
     * No wait: a player may leave at once, whatever the number of seated players (the board then
     * shows no countdown).
     */
    public static int getCountdownSeconds(int sitedPositions) {
        return 0;
    }
}
