package com.prirero.android.offline

import androidx.lifecycle.ViewModelStore as ModelStore
import androidx.lifecycle.ViewModelStoreOwner as StoreOwner

class OfflineHomeFragmentStoreProvider(
    private val initialState: () -> Any,
) : Function0<ModelStore> {
    /**
     * initialState runs on every call. A result that is not a StoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): ModelStore {
        return (initialState() as StoreOwner).viewModelStore
    }
}
