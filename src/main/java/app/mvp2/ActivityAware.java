/*
 * A Renderer that is told when an Activity is attached and detached.
 */
package app.mvp2;

import android.app.Activity;

public interface ActivityAware<T extends FamilyMessage> extends Renderer<T> {
    void attach(Activity activity);

    void detach(Activity activity);
}
