/*
 * Common contract for dialogs that close themselves after a countdown.
 */
package app.werewolf.vote;

public interface TimedDialog {

    void showCountdown(int duration, DismissListener listener);

    void dismiss();

    boolean isShowing();
}
