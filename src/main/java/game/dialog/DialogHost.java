/*
 * Contract for something that can show a dialog for a position and dismiss it.
 */
package game.dialog;

public interface DialogHost {
    void showDialog(int position);
    void dismiss();
}
