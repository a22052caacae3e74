/*
 * Click listener base with an enabled flag, true by default, that subclasses check in onClick.
 */
package app.card;

import android.view.View;

public abstract class EnableableClickListener implements View.OnClickListener {
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
