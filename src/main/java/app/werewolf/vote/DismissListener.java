/*
 * Callback told which timed dialog has just closed.
 */
package app.werewolf.vote;

public interface DismissListener {
    void onDismiss(TimedDialog timedDialog);
}
