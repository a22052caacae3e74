/*
 * Behaves as a plain MutableLiveData but logs when it gains its first active observer and when it
 * loses its last one.
 */
package net.pelredex;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

public class ArchMutableLiveData<T> extends MutableLiveData<T> {

    public static final String LOG_TAG = "ArchMutableLiveData";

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
