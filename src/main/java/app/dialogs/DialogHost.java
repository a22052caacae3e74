/*
 * Contract: show a dialog chosen by integer type, and dismiss it.
 */
package app.dialogs;

public interface DialogHost {

    void showDialog(final int dialogType);
    void dismiss();

}
