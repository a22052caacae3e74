package app.minigame;

/**
 * Told once a mini game has ended. error is the message to show, or null or empty when the game
 * ended without one.
 */
public interface ResultCallback {
    void onResult(String error);
}
