// Stand-in for the old Android support library's ActionBar (android.support.v7; see
// AppCompatActivity here): the toolbar set as the screen's action bar, with the call uCrop's crop
// screen makes on it.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class ActionBar {
    private final Toolbar toolbar;
    private CharSequence title;

    ActionBar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    /** Hides the toolbar's own title (and gives it back). */
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        if (!showTitle && title == null) {
            title = toolbar.getTitle();
            toolbar.setTitle(null);
        } else if (showTitle && title != null) {
            toolbar.setTitle(title);
            title = null;
        }
    }
}
