/*
 * Behaves as a plain LiveData but logs each time it gains its first active observer or loses its
 * last one.
 */
package net.pelredex;

import android.util.Log;

import androidx.lifecycle.LiveData;

public class ArchLiveData<T> extends LiveData<T> {

    public static final String LOG_TAG = "ArchLiveData";

    @Override
    public void onActive() {
        super.onActive();
        Log.i(LOG_TAG, "onActive: ");
    }

    @Override
    public void onInactive() {
        super.onInactive();
        Log.i(LOG_TAG, "onInactive: ");
    }
}
