package gameaction;

import androidx.annotation.Nullable;

/**
 * Told when a game or room entry starts and when it has ended. afterEnter always runs once after
 * beforeEnter; its text is null or empty on success and the message to show on failure.
 */
public interface EnterCallback {

    void beforeEnter();

    void afterEnter(@Nullable String error);
}
