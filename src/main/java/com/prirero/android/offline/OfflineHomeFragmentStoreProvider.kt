package com.prirero.android.offline

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OfflineHomeFragmentStoreProvider(
    private val initialState: () -> Any,
) : Function0<ViewModelStore> {
    /**
     * initialState runs on every call. A result that is not a ViewModelStoreOwner throws
     * ClassCastException.
     */
    override fun invoke(): ViewModelStore {
        return (initialState() as ViewModelStoreOwner).viewModelStore
    }
}
