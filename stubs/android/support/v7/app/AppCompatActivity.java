// Stand-in for the old Android support library's AppCompatActivity (android.support.v7), which
// the uCrop 2.2.0 package's crop screen (UCropActivity) is built on: the served support AARs
// cannot go beside the app's AndroidX ones (the same resources twice), so the crop screen's base
// class is the AndroidX FragmentActivity with the support action bar calls the screen makes: its
// toolbar is kept as the "action bar" and the options menu is asked for again on request.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar actionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        actionBar = toolbar == null ? null : new ActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
