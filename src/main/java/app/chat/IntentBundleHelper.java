package app.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Carries a Parcelable inside its own Bundle extra, so the intent's other extras can be read
 * without the Parcelable's class being loadable.
 */
public final class IntentBundleHelper {

    private IntentBundleHelper() {
    }

    public static void putBundleParcelable(Intent intent, String key, Parcelable value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, value);
        intent.putExtra(key, bundle);
    }

    /**
     * Null when the intent has no such bundle or the bundle holds nothing under the key.
     */
    public static Parcelable getBundleParcelable(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        Bundle bundle = intent.getBundleExtra(key);
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(IntentBundleHelper.class.getClassLoader());
        return bundle.getParcelable(key);
    }
}
