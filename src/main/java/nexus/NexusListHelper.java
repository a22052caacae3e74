package nexus;

import android.app.Activity;

import cybemex.relationship.IntimaciesListActivity;

/**
 * Opens a user's relationships (intimacies) list, as JS asks with ACTION_OPEN_NEXUS_LIST.
 */
public class NexusListHelper {
    public static void open(Activity activity, String userId) {
        if (activity != null) {
            IntimaciesListActivity.Companion.start(activity, userId);
        }
    }
}
