/*
 * Callback reporting a confirm-or-cancel outcome with an integer value.
 */
package app.werewolf.vote;

public interface ResultListener {
    void onResult(boolean confirmed, int value);
}
