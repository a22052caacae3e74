/*
 * Visibility and state operations for a share component: show, hide, dismiss, reset and refresh.
 */
package app.rank;

public interface ShareActions {
    void show();
    void hide();
    void dismiss();
    void reset();
    void refresh();
}
