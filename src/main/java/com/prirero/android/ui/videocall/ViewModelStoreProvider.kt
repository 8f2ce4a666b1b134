/*
 * Returns the view-model store of the value the wrapped provider yields. That value must be a
 * ViewModelStoreOwner, or the cast throws.
 */
package com.prirero.android.ui.videocall

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProvider: () -> Any?) : () -> Any? {
    override fun invoke(): Any {
        return (ownerProvider() as ViewModelStoreOwner).viewModelStore
    }
}
