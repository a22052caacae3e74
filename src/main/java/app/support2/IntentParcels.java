/*
 * Reads and writes Parcelable intent extras, preferring a nested Bundle stored under the "bundle"
 * extra. Reads fall back to a top-level extra when no such bundle exists, while writes always end
 * up in the nested bundle, creating it if needed.
 */
package app.support2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

public class IntentParcels {

    /**
     * Returns null for a null intent; with a "bundle" extra present, only that bundle is searched,
     * never the top-level extras.
     */
    public static <T extends Parcelable> T getParcelable(Intent intent, String key) {
        if (null != intent) {
            Bundle bundleExtra = intent.getBundleExtra("bundle");
            if (bundleExtra != null) return bundleExtra.getParcelable(key);
            else return intent.getParcelableExtra(key);
        }
        return null;
    }

    public static void putParcelable(Intent intent, String key, Parcelable parcelable) {
        // A null intent or value is silently ignored.
        if (null == intent || null == parcelable) return;

        Bundle bundleExtra = intent.getBundleExtra("bundle");
        if (bundleExtra != null) {
            bundleExtra.putParcelable(key, parcelable);
        } else {
            bundleExtra = new Bundle();
            bundleExtra.putParcelable(key, parcelable);
        }
        // Stores the bundle again under "bundle", so a newly created one is attached to the
        // intent.
        intent.putExtra("bundle", bundleExtra);
    }

}
