/*
 * Looks up a ViewModelStore on demand from whatever owner currently returns.
 */
package com.prirero.android.ui.livestream

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val owner: () -> Any?,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A null or non-owner result throws.
        return (owner() as ViewModelStoreOwner).viewModelStore
    }
}
