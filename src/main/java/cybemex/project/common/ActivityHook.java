package cybemex.project.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs at the start of every SafeActivity's onCreate, before super.onCreate. A screen that the
 * system recreates after killing the process would have its fragments rebuilt from the saved
 * state without the data they were opened with; the hook drops that saved fragment state, so
 * each screen builds its fragments anew.
 */
public class ActivityHook {

    public static final ActivityHook instance = new ActivityHook();

    private static final String[] FRAGMENT_STATE_KEYS = {
            "android:support:fragments", "android:fragments"};

    private ActivityHook() {
    }

    public void onCreateHook(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        for (String key : FRAGMENT_STATE_KEYS) {
            savedInstanceState.remove(key);
        }
    }
}
