/*
 * Creates a ViewModelProvider that keeps a reference to its store, so the caller can clear every
 * ViewModel in it on demand.
 */
package net.pelredex;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class StoreViewModelProvider extends ViewModelProvider {

    public ViewModelStore store;

    public StoreViewModelProvider(@NonNull ViewModelStoreOwner owner, @NonNull Factory factory) {
        this(owner.getViewModelStore(), factory);
    }

    public StoreViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        super(store, factory);
        this.store = store;
    }

    /**
     * Clearing calls onCleared on the stored models, and nulling the field makes repeated calls do
     * nothing.
     */
    public void clear() {
        if (this.store != null) {
            this.store.clear();
            this.store = null;
        }
    }
}
