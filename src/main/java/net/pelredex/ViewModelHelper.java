/*
 * Builds a provider on a new standalone ViewModelStore. Its models are cleared only when clear()
 * is called on that provider.
 */
package net.pelredex;

import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

public class ViewModelHelper extends ViewModelProviders {

    @MainThread
    public static StoreViewModelProvider create() {
        return new StoreViewModelProvider(new ViewModelStore(), new ViewModelFactory());
    }
}
