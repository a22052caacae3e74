/*
 * Declares a view bound to a user's effect, with its position, size, dismiss listener and
 * teardown.
 */
package app.effects;

import android.view.View;

public interface UserEffectView {

    String getUserId();

    View getView();

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void setDismissListener(Runnable onDismissListener);

    void destroy();
}
