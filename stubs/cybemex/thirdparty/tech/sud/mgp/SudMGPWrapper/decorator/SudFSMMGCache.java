/*
 * Stand-in for the Sud engine wrapper's cache of the game's reported state (the Sud engine is not
 * rebuilt here): the captain, the game state (2: playing), who is in and who is ready.
 */
package cybemex.thirdparty.tech.sud.mgp.SudMGPWrapper.decorator;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SudFSMMGCache {
    public String captainUserId;
    public int gameState;
    public final Set<String> playerInSet = new LinkedHashSet<>();
    private final Set<String> playerReadySet = new HashSet<>();

    public void onPlayerIn(String userId, boolean isIn) {
        if (isIn) {
            playerInSet.add(userId);
        } else {
            playerInSet.remove(userId);
            playerReadySet.remove(userId);
        }
    }

    public void onPlayerReady(String userId, boolean isReady) {
        if (isReady) {
            playerReadySet.add(userId);
        } else {
            playerReadySet.remove(userId);
        }
    }

    public boolean playerIsIn(String userId) {
        return userId != null && playerInSet.contains(userId);
    }

    public boolean playerIsReady(String userId) {
        return userId != null && playerReadySet.contains(userId);
    }
}
