package com.prirero.android.offline

import lib.ModelStore
import lib.StoreOwner

class OfflineHomeFragmentStoreProvider(
    private val initialState: () -> Any,
) : Function0<ModelStore> {
    /**
     * initialState runs on every call. A result that is not a StoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): ModelStore {
        return (initialState() as StoreOwner).getViewModelStore()
    }
}
